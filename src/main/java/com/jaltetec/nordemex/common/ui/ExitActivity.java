/*
 * Activity that finishes itself as soon as it is created and shows nothing.
 */
package com.jaltetec.nordemex.common.ui;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.finish();
    }
}

/*
 * Edit-text preference whose summary is its current stored text, read afresh on every getSummary
 * call, so it follows each edit and ignores any separately set summary.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class EditTextSummaryPreference extends EditTextPreference {

    public EditTextSummaryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextSummaryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final CharSequence getSummary() {
        return this.getText();
    }

}

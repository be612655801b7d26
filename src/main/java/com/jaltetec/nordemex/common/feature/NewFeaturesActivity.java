/*
 * Shows a screen with a titled toolbar and an up arrow, and puts one fragment into its content
 * container on first creation. The layout must be inflated before the toolbar can be found. The
 * toolbar must also be installed as the action bar before its home indicator is set.
 */
package com.jaltetec.nordemex.common.feature;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.R;
import com.jaltetec.nordemex.common.ui.BaseActivity;

public class NewFeaturesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_features);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.createLocalizedContext(this, null);

        final Toolbar toolbar = findViewById(R.id.activity_new_features__toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        setTitle(R.string.activity_new_features_title);

        // With saved state present, the fragment manager has already restored the earlier
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
               .add(R.id.activity_new_features__content, new d())
               .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the system back button; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

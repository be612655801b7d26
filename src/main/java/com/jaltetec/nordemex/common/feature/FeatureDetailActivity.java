/*
 * Hosts one feature's fragment under a toolbar with a back arrow, and remembers which orientation
 * the screen had when it was first created. That flag is read from the app_is_landscape resource
 * on a fresh start. It goes into the saved state bundle and is read back after recreation, so it
 * keeps its first value across rotations. onBackPressed compares the stored flag with the current
 * resource value to choose between the normal back path and a plain finish.
 */
package com.jaltetec.nordemex.common.feature;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.R;
import com.jaltetec.nordemex.common.ui.BaseActivity;

public class FeatureDetailActivity extends BaseActivity {

    /**
     * Holds the app_is_landscape value from the first creation, not the current one; it survives
     * recreation through the "key_orientation" bundle entry.
     */
    private boolean wasLandscape;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feature_detail);

        // Runs only above API 25 (N_MR1); on older versions this call is skipped entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.createLocalizedContext(this, null);

        final Toolbar toolbar = findViewById(R.id.activity_feature_detail__toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        setTitle(R.string.activity_feature_detail_title);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one added earlier. Both intent extras are passed on as read, so a
        // missing extra arrives as null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
               .add(R.id.activity_feature_detail__content, b.a((a) getIntent().getSerializableExtra("key_feature"), getIntent().getStringExtra("key_image_transition_name")))
               .commit();

            wasLandscape = getResources().getBoolean(R.bool.app_is_landscape);
        }
        else
            wasLandscape = savedInstanceState.getBoolean("key_orientation");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes back the first-launch value, so a rotation never overwrites it with the current
        // orientation.
        outState.putBoolean("key_orientation", wasLandscape);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same orientation check
        // as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After an orientation change the activity is simply closed instead of running the back transition
        if (wasLandscape == getResources().getBoolean(R.bool.app_is_landscape))
            super.onBackPressed();
        else
            finish();
    }
}

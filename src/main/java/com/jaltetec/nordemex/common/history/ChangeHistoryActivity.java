/*
 * Hosts the change-history screen. It sets up a toolbar with a back arrow and, on first creation
 * only, copies the app-update object from the launching intent under "key_app_update" into the
 * arguments of a new ChangesHistoryFragment. That fragment is placed in the content container. The
 * toolbar's home button delegates to normal back navigation.
 */
package com.jaltetec.nordemex.common.history;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.ui.BaseActivity;

import resources.DrawableIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;

import app.update.AppUpdateInfo;

public class ChangeHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_changes_history);

        // createLocalizedContext is applied to this activity, with a null second argument, only on
        // API levels above N_MR1. Older levels skip it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.createLocalizedContext(this, null);

        Toolbar toolbar = findViewById(ViewIds.activity_changes_history__toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_back);
        }
        setTitle(StringResources.activity_changes_history_title);

        // On recreation the fragment manager restores the existing fragment from saved state.
        // Adding one again here would stack a second copy.
        if (savedInstanceState == null) {
            AppUpdateInfo appUpdate = (AppUpdateInfo) getIntent().getSerializableExtra("key_app_update");
            Bundle arguments = new Bundle();
            arguments.putSerializable("key_app_update", appUpdate);
            Fragment fragment = new ChangesHistoryFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.activity_changes_history__content, fragment)
                    .commit();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}

/*
 * Hosts the change-history screen. It sets up the toolbar with a back arrow and title. On first
 * creation it forwards the AppUpdateInfo from the launching intent to a
 * CustomerPortalChangesHistoryFragment as that fragment's arguments. The home button acts as back.
 */
package com.jaltetec.nordemex.customerportal.history;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

import androidx.appcompat.app.ActionBar;

import app.update.AppUpdateInfo;

public class CustomerPortalChangeHistoryActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changes_history);

        // Runs only on API levels above 25 (N_MR1). It calls
        // BaseApplication.createLocalizedContext with this activity and null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.createLocalizedContext(this, null);

        // binding the toolbar to the activity's action bar
        final Toolbar toolbar = findViewById(R.id.activity_changes_history__toolbar);
        setSupportActionBar(toolbar);

        // show back button on action bar
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        setTitle(R.string.activity_changes_history_title);

        // After recreation the fragment manager restores the fragment together with its arguments,
        // so it is not replaced again.
        if (savedInstanceState == null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction t = fragmentManager.beginTransaction();

            final Intent intent = getIntent();

            // The extra may be absent, which gives null. The fragment then finds null in its
            // arguments and starts an update check itself instead of listing releases.
            final AppUpdateInfo mAppUpdate = (AppUpdateInfo) intent.getSerializableExtra("key_app_update");

            final Bundle args = new Bundle();
            // Passing the value as arguments lets the fragment read it back in onViewCreated,
            // including after the system recreates the fragment.
            args.putSerializable("key_app_update", mAppUpdate);
            final Fragment changesHistoryFragment = new CustomerPortalChangesHistoryFragment();
            changesHistoryFragment.setArguments(args);

            t.replace(R.id.activity_changes_history__content, changesHistoryFragment, null);
            t.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow is handled as back and the event is consumed. Other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
}

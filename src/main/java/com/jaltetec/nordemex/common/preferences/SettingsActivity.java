/*
 * Provides an abstract settings screen: subclasses supply the preference XML through
 * getPreferencesResId and react in onPreferencesLoaded. The activity sets up a toolbar with a back
 * arrow and hosts the nested SettingsFragment, which binds its preferences to the
 * client_persist_config file, wires click listeners, hides the trial onboarding entry outside the
 * BASE subscription and shows the app version. Between onStart and onStop the activity receives
 * changes to that file as its preference-change listener.
 */
package com.jaltetec.nordemex.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.ui.BaseActivity;

import resources.DrawableIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;

import app.common.SettingsPreferenceListener;

import app.serverError.ServerErrorHandler;

import subscription.SubscriptionType;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

public abstract class SettingsActivity
        extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Points at the live fragment: a new one on first creation, the restored one found by tag
     * afterwards.
     */
    public SettingsFragment preferenceFragment;

    public abstract int getPreferencesResId();

    /**
     * Called at the end of onCreatePreferences, once every preference is loaded and wired.
     */
    public abstract void onPreferencesLoaded();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);

        Toolbar toolbar = findViewById(ViewIds.activity_settings__toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setHomeAsUpIndicator(DrawableIds.ic_back);
        }

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // A fresh fragment is added only on first creation; after re-creation the fragment manager
        // has restored it, so it is looked up by the same tag.
        if (savedInstanceState == null) {
            preferenceFragment = new SettingsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(ViewIds.activity_settings__content, preferenceFragment, "main_preference_fragment_tag");
            fragmentTransaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            preferenceFragment = (SettingsFragment) fragmentManager.findFragmentByTag("main_preference_fragment_tag");
        }

        setTitle(StringResources.activity_settings_title);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so changes to the file the fragment's preferences
        // write to reach the activity only while it is started.
        SharedPreferences preferences = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SharedPreferences preferences = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Preference screen for SettingsActivity; it must be hosted by one, since it casts its
     * activity to call getPreferencesResId and onPreferencesLoaded.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Used by SettingsConfigurationCallback to show errors from reconfiguration.
         */
        public final ServerErrorHandler exceptionReporter = new ServerErrorHandler();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this the fragment would not receive onOptionsItemSelected for the toolbar's
            // home item.
            setHasOptionsMenu(true);
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {

                // The toolbar's up arrow acts as back; true marks the item handled, while false
                // leaves other items to other handlers.
                case android.R.id.home: {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                    return true;
                }
                default:
                    return false;
            }
        }

        /**
         * The divider is set once the list exists: setDivider needs the fragment's list view.
         */
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setDivider(null);
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A detached fragment has no activity to read the preference resource from, so nothing
            // is loaded.
            if (getActivity() == null)
                return;

            PreferenceManager preferenceManager = getPreferenceManager();
            // The file name must be set before the XML is loaded so every preference reads and
            // writes client_persist_config, the file the activity listens to.
            preferenceManager.setSharedPreferencesName("client_persist_config");

            if (getActivity() != null) {


                addPreferencesFromResource(((SettingsActivity) getActivity()).getPreferencesResId());

                Preference trialOnBoardingPreference = findPreference(getString(StringResources.preference__trial_onboarding_key));
                hideTrialOnBoarding:
                {
                    // The trial entry is optional in the XML; when present it gets a click
                    // listener only for the BASE subscription and is hidden otherwise.
                    if (trialOnBoardingPreference != null) {

                        BaseApplication application = (BaseApplication) getActivity().getApplication();
                        boolean isSubscriptionTypeBase = application.subscriptionType == SubscriptionType.BASE;

                        if (isSubscriptionTypeBase) {
                            trialOnBoardingPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 0));
                        } else {
                            trialOnBoardingPreference.setVisible(false);
                        }
                    }
                }

                // These keys must exist in the XML: the lookups are used without a null check, so
                // a missing key throws.
                Preference reConfig = findPreference(getString(StringResources.preference__re_config_key));
                reConfig.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));

                Preference shareLog = findPreference(getString(StringResources.preference__share_log_key));
                shareLog.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));

                Preference privacyPolicy = findPreference(getString(StringResources.preference__privacy_policy_key));
                privacyPolicy.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));

                Preference version = findPreference(getString(StringResources.preference__version_key));
                // The summary shows the installed versionName; if the package lookup fails, it
                // stays as the XML defines it.
                try {
                    PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    String versionName = pInfo.versionName;
                    version.setSummary(versionName);
                } catch (PackageManager.NameNotFoundException e) {
                }

                ((SettingsActivity) getActivity()).onPreferencesLoaded();
            }
        }

    }

}

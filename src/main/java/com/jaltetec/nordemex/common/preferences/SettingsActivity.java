package com.jaltetec.nordemex.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.r_2;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.p0_2;

import com.bumptech.glide.manager.u_2;
import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.ui.BaseActivity;

import resources.DrawableIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;

import app.common.SettingsPreferenceListener;

import app.serverError.ServerErrorHandler;

import account.SubscriptionType;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

public abstract class SettingsActivity
        extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public SettingsFragment preferenceFragment;

    public abstract int getPreferencesResId();

    public abstract void onPreferencesLoaded();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);

        Toolbar toolbar = findViewById(ViewIds.activity_settings__toolbar);
        p(toolbar);

        ActionBar actionBar = n();
        if (actionBar != null) {
            actionBar.K(true);

            actionBar.M(DrawableIds.ic_back);
        }

        // Listens to the default preferences for the activity's whole life; the
        // client_persist_config listener is separately tied to onStart and onStop.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // A fresh start adds the fragment; after recreation the restored fragment is found by its
        // tag.
        if (savedInstanceState == null) {
            preferenceFragment = new SettingsFragment();
            FragmentManager fragmentManager = k();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.i(ViewIds.activity_settings__content, preferenceFragment, "main_preference_fragment_tag");
            fragmentTransaction.e(false);
        } else {
            FragmentManager fragmentManager = k();
            preferenceFragment = (SettingsFragment) fragmentManager.C("main_preference_fragment_tag");
        }

        setTitle(StringResources.activity_settings_title);
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        SharedPreferences preferences = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        public final ServerErrorHandler exceptionReporter = new ServerErrorHandler();

        @Override
        public final void A(Bundle savedInstanceState) {
            super.A(savedInstanceState);
            W();
        }

        @Override
        public final boolean H(MenuItem item) {

            switch (item.getItemId()) {

                case android.R.id.home: {
                    if (j() != null)
                        j().onBackPressed();
                    return true;
                }
                default:
                    return false;
            }
        }

        @Override
        public final void f0() {
            if (j() == null)
                return;

            PreferenceManager preferenceManager = this.m0;
            // Points the preference manager at the client_persist_config file, so preferences
            // loaded below read and write there.
            preferenceManager.f = "client_persist_config";
            preferenceManager.c = null;

            if (j() != null) {

                g0(null);

                c0(((SettingsActivity) j()).getPreferencesResId());

                Preference trialOnBoardingPreference = e0(q(StringResources.preference__trial_onboarding_key));
                // Hides the trial onboarding entry for non-BASE subscriptions. For BASE it gets a
                // click listener instead.
                hideTrialOnBoarding:
                {
                    if (trialOnBoardingPreference != null) {

                        BaseApplication application = (BaseApplication) j().getApplication();
                        boolean isSubscriptionTypeBase = application.subscriptionType == SubscriptionType.BASE;

                        if (isSubscriptionTypeBase) {
                            trialOnBoardingPreference.u = new SettingsPreferenceListener(this, 0);
                        } else if (trialOnBoardingPreference.L) {
                            // Hides the preference and tells its adapter about the change.
                            trialOnBoardingPreference.L = false;
                            r_2 adapter = trialOnBoardingPreference.U;
                            // The adapter is updated only if it already holds this preference.
                            if (adapter != null && adapter.f.contains(trialOnBoardingPreference)) {
                                u_2 listener = adapter.j;
                                // A plain preference is removed from the visible list directly. A
                                // group, or the state in which that flag is set, causes a full
                                // resync to be posted instead.
                                if (!(trialOnBoardingPreference instanceof PreferenceGroup) && !listener.r) {
                                    // The flag was set to false above, so the hide branch runs.
                                    boolean visible = trialOnBoardingPreference.L;
                                    p0_2 observable = adapter.a_3;
                                    if (visible) {
                                        // The insert position is the number of visible preferences
                                        // that come before this one in the full list.
                                        int index = -1;
                                        for (Preference preference : (ArrayList<Preference>) adapter.f) {
                                            if (trialOnBoardingPreference.equals(preference)) {
                                                break;
                                            }
                                            if (preference.L) {
                                                index++;
                                            }
                                        }
                                        ArrayList visiblePreferences = adapter.e;
                                        int position = index + 1;
                                        visiblePreferences.add(position, trialOnBoardingPreference);
                                        observable.d(position, 1);
                                    } else {
                                        int size = adapter.e.size();
                                        int index;
                                        // Finds the preference in the visible list; if it is
                                        // absent the loop breaks out of the whole block, so
                                        // nothing is removed.
                                        for (index = 0; index < size && !trialOnBoardingPreference.equals(adapter.e.get(index)); index++) {
                                            if (index == size - 1) {
                                                break hideTrialOnBoarding;
                                            }
                                        }
                                        adapter.e.remove(index);
                                        observable.e(index, 1);
                                    }
                                } else {
                                    r_2 syncAdapter = (r_2) listener.s;
                                    Handler handler = syncAdapter.i;
                                    a1.e syncRunnable = syncAdapter.k;
                                    // Removing before posting keeps at most one pending resync.
                                    handler.removeCallbacks(syncRunnable);
                                    handler.post(syncRunnable);
                                }
                            }
                        }
                    }
                }

                Preference reConfig = e0(q(StringResources.preference__re_config_key));
                // The re-config, share-log, privacy and version preferences must exist in the
                // layout; a missing one throws on the next line.
                reConfig.u = new SettingsPreferenceListener(this, 1);

                Preference shareLog = e0(q(StringResources.preference__share_log_key));
                shareLog.u = new SettingsPreferenceListener(this, 2);

                Preference privacyPolicy = e0(q(StringResources.preference__privacy_policy_key));
                privacyPolicy.u = new SettingsPreferenceListener(this, 3);

                Preference version = e0(q(StringResources.preference__version_key));
                // A lookup failure leaves the version summary unset.
                try {
                    PackageInfo pInfo = j().getPackageManager().getPackageInfo(j().getPackageName(), 0);
                    String versionName = pInfo.versionName;
                    version.w(versionName);
                } catch (PackageManager.NameNotFoundException e) {
                }

                ((SettingsActivity) j()).onPreferencesLoaded();
            }
        }

    }

}

/*
 * One click listener class serves several settings entries, chosen by the action code given at
 * construction. Code 0 opens the trial onboarding screen marked as launched from settings, 1
 * restarts configuration with a callback bound to the fragment, and 2 exports logs using the
 * application's executor and main handler. Any other code opens the privacy policy.
 */
package app.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceClickListener;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.configuration.Configuration;
import com.jaltetec.nordemex.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.nordemex.common.preferences.SettingsActivity;
import com.jaltetec.nordemex.common.preferences.SettingsConfigurationCallback;

import app.common2.AppUtils;

public final class SettingsPreferenceListener implements OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment owner;
    public final int action;

    public SettingsPreferenceListener(SettingsActivity.SettingsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Branches 0 to 2 first check getActivity(), because a fragment that is no longer attached
        // to an activity returns null there and cannot start activities or supply a context.
        switch (action) {
            case 0:
                Fragment fragment = owner;
                if (fragment.getActivity() != null) {
                    // The key_from_settings extra is set to true so the opened screen can tell
                    // that this launch came from settings.
                    fragment.startActivity(new Intent(fragment.getActivity(), TrialOnBoardingActivity.class).putExtra("key_from_settings", true));
                    break;
                }
                break;
            case 1:
                SettingsActivity.SettingsFragment settingsFragment = owner;
                if (settingsFragment.getActivity() != null) {
                    Configuration.reConfiguration(0, settingsFragment.getActivity(), new SettingsConfigurationCallback(settingsFragment));
                    break;
                }
                break;
            case 2:
                Fragment fragment2 = owner;
                if (fragment2.getActivity() != null) {
                    FragmentActivity activity = fragment2.getActivity();
                    // The cast requires the application object to be a BaseApplication, whose
                    // executor and main handler are passed to the export.
                    BaseApplication appInstance = (BaseApplication) activity.getApplication();
                    AppUtils.exportLogs(activity,
                            appInstance.executor,
                            appInstance.mainHandler,
                            "",
                            ".didgahfile.fileprovider");
                    break;
                }
                break;
            default:
                AppUtils.openPrivacyPolicy(owner.getActivity());
        }
        // Returning true marks the click as handled for every action code.
        return true;
    }
}

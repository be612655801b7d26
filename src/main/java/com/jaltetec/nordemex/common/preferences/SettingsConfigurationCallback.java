/*
 * Handles the result of a reconfiguration started from the settings screen. An error is shown
 * through the fragment's exception reporter; on success app data is cleared, the module list is
 * saved on the account, and the worker activity starts as a new task with the current extras plus
 * key_after_re_config.
 */
package com.jaltetec.nordemex.common.preferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.configuration.ConfigurationCallbackWrapper;

import app.nordemex.resources.AppModuleList;

import account.AccountHelper;

import com.jaltetec.nordemex.common.async.ServiceException;

import java.util.ArrayList;

import json.JsonParser;

public final class SettingsConfigurationCallback extends ConfigurationCallbackWrapper {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public SettingsConfigurationCallback(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ServiceException exception) {
        this.settingsFragment.exceptionReporter.showError(this.settingsFragment.getActivity(), exception, "SettingsActivity$ConfigurationCallback.onExceptionOccurred()");
    }

    @Override
    public final void onReConfigurationDone(int requestCode) {
        SettingsActivity.SettingsFragment fragment = this.settingsFragment;
        // Does nothing once the fragment has left its activity.
        if (fragment.getActivity() == null)
            return;
        SettingsActivity activity = (SettingsActivity) fragment.getActivity();

        int i = SettingsActivity.DEFAULT_REQUEST_CODE;
        // The activity stops listening before app data is cleared, so changes the clearing makes
        // to client_persist_config don't reach it as preference changes.
        activity.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(activity);
        ((BaseApplication) fragment.getActivity().getApplication()).clearAppData(false, true);
        FragmentActivity accountActivity = fragment.getActivity();
        if (accountActivity == null) {
            ArrayList accounts = AccountHelper.knownPackages;
        } else {
            Account account = AccountHelper.getAccount(accountActivity);
            if (account != null) {
                // The module list is stored as JSON in the account's user data under
                // config_changed; without an account nothing is saved.
                AccountManager.get(accountActivity).setUserData(account, "config_changed", new JsonParser().toJson(AppModuleList.modules));
            }
        }
        Activity activity1 = fragment.getActivity();
        if (activity1 != null) {
            Intent restartIntent = new Intent(activity1, ((BaseApplication) activity1.getApplication()).getWorkerClass());
            // makeRestartActivityTask makes the worker activity the root of a fresh task, and the
            // settings activity is finished so it does not stay behind.
            Intent launchIntent = Intent.makeRestartActivityTask(restartIntent.getComponent());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (activity1.getIntent().getExtras() != null)
                launchIntent.putExtras(activity1.getIntent().getExtras());
            launchIntent.putExtra("key_after_re_config", true);
            activity1.startActivity(launchIntent);
            activity1.finish();
        }
    }

}

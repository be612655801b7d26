/*
 * Runs queued logout work and then marks the app's configuration as changed for the signed-in
 * account. The intent's "mode" extra selects the logout path. A forced logout happens only while
 * the "force_logout" session flag allows it, and the flag is cleared afterward. A plain logout or
 * remote wipe is skipped when the stored login time still matches the session's. Whatever the
 * mode, the current login time is then saved, and the app's configuration key is added to a JSON
 * list kept in the account's "config_changed" user data.
 */
package com.jaltetec.nordemex.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonConverter;
import session.AccountSession;
import storage.PersistentConfig;

public class CommonService extends JobIntentService
{
    @Override
    public final void onHandleWork(@NonNull Intent intent)
    {
        CommonReceiver.LogoutMode logoutMode = (CommonReceiver.LogoutMode)intent.getSerializableExtra("mode");
        if(logoutMode == CommonReceiver.LogoutMode.FORCE_LOGOUT && AccountSession.readBoolean(this, "force_logout", ((BaseApplication)getApplication()).getConfigurationKey(), true))
        {
            ((BaseApplication)getApplication()).logout(true, true);
            AccountSession.remove(this, ((BaseApplication)getApplication()).getConfigurationKey(), "force_logout");
        }
        else if(logoutMode == CommonReceiver.LogoutMode.LOGOUT || logoutMode == CommonReceiver.LogoutMode.REMOTE_WIPE)
        {
            boolean shouldLogout = true;
            // With no account, shouldLogout stays true, so the logout always runs.
            if(AccountSession.getAccount(this) != null)
            {
                SharedPreferences preferences = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
                String savedLoginTime = preferences.getString("login_time", null);
                // Log out only when the stored login time no longer matches the current session
                shouldLogout = savedLoginTime == null || !savedLoginTime.equals(AccountSession.getLoginTime(this));
            }
            if(shouldLogout)
                ((BaseApplication)getApplication()).logout(true, true);
        }

        // This runs for every mode, including when no logout happened, so the next intent compares
        // against the latest login time.
        String loginTime = AccountSession.getLoginTime(this);
        new PersistentConfig("client_persist_config").save(this, "login_time", loginTime);
        ConfigurationTypes.ConfigurationKey configKey = ((BaseApplication)getApplication()).getConfigurationKey();

        Account account = AccountSession.getAccount(this);
        if(account != null)
        {
            List<ConfigurationTypes.ConfigurationKey> configurationKeys;
            String json = AccountManager.get(this).getUserData(account, "config_changed");
            // Null or empty user data starts an empty list. The parsed array is copied into an
            // ArrayList because the fixed-size list from Arrays.asList would throw on add.
            if(TextUtils.isEmpty(json))
                configurationKeys = new ArrayList<>();
            else
                configurationKeys = new ArrayList<>(Arrays.asList((ConfigurationTypes.ConfigurationKey[])new JsonConverter().fromJson(ConfigurationTypes.ConfigurationKey[].class, json)));
            // The contains check keeps each key once: a stored [A] with key A stays [A], and with
            // key B becomes [A, B].
            if(!configurationKeys.contains(configKey))
                configurationKeys.add(configKey);
            AccountManager.get(this).setUserData(account, "config_changed", new JsonConverter().toJson(configurationKeys));
        }
    }
}

/*
 * Background job that resets app data when the session changed or a forced logout is pending, then
 * marks this app's module as having a changed configuration. Mode 2 clears everything only if the
 * force-logout flag is set for this app's subscription key. Modes 0 and 1 compare the "login_time"
 * value stored in the persist preferences with the account's current login time and clear on a
 * mismatch or when no account exists. In every mode the job then reads the current login time and
 * adds the app's key to the account's "config_changed" list.
 */
package com.jaltetec.nordemex.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import account.AccountHelper;
import json.JsonParser;
import app.nordemex.resources.AppModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonWorker extends Worker
{
    public CommonWorker(Context appContext, WorkerParameters params)
    {
        super(appContext, params);
    }

    @Override
    public Result doWork()
    {
        Context context = getApplicationContext();
        if(context instanceof BaseApplication)
        {
            // 2: force logout, 0 and 1: check login time
            int strategy = getInputData().getKeyValueMap().get("key_mode") instanceof Integer
                                   ? (int) getInputData().getKeyValueMap().get("key_mode")
                                   : 0;

            // The force-logout flag is removed after clearing, so a repeated mode 2 broadcast does
            // nothing until the flag is set again.
            if(strategy == 2
                && AccountHelper.hasModule(context,
                                                        "force_logout",
                                                        ((BaseApplication) context).getSubscriptionKey(),
                                                        true))
            {
                ((BaseApplication) context).clearAppData(true, true);
                AppModule key = ((BaseApplication) context).getSubscriptionKey();
                AccountHelper.removeModule(context, "force_logout", key);
            } else if(strategy == 0
                      || strategy == 1)
            {
                if(AccountHelper.getAccount(context) != null)
                {
                    // Reads the "login_time" value from the "client_persist_config" preferences;
                    // it is null when nothing has been stored yet.
                    String periodicTime = (context == null) ? null : (TextUtils.isEmpty("client_persist_config")
                            ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE))
                            .getString("login_time", null);

                    String MainTime = AccountHelper.getLoginTime(context);
                    // Example: stored "A" and current "B" clears data, and so does a stored null;
                    // equal values keep the data.
                    if(periodicTime == null || !periodicTime.equals(MainTime))
                    {
                        ((BaseApplication) context).clearAppData(true, true);
                    }
                } else
                {
                    ((BaseApplication) context).clearAppData(true, true);
                }
            }
            // Runs for every mode, including values other than 0, 1 and 2, which skip both
            // clearing branches.
            String time = AccountHelper.getLoginTime(context);
            if(context != null)
            {
                new s_2("client_persist_config",
                        3).g(context,
                             "login_time",
                             time);
            }

            // Adds this app's key to the account's "config_changed" JSON list: an empty or missing
            // value starts a new list, and an existing key is not added twice.
            AppModule key = ((BaseApplication) context).getSubscriptionKey();
            if(context != null)
            {
                Account account = AccountHelper.getAccount(context);
                if(account != null)
                {
                    AccountManager manager = AccountManager.get(context);
                    String availableModules = manager.getUserData(account, "config_changed");

                    List<AppModule> MList = TextUtils.isEmpty(availableModules) ? new ArrayList<>() :
                                                    new ArrayList<>(Arrays.asList((AppModule[]) new JsonParser().parse(
                                                            AppModule[].class,
                                                            availableModules)));

                    if(!MList.contains(key))
                    {
                        MList.add(key);
                    }

                    AccountManager.get(context)
                                  .setUserData(account, "config_changed", new JsonParser().toJson(
                                          MList));
                }
            }
        }
        // The job always reports success, also when the application is not a BaseApplication and
        // nothing was done.
        return Result.success();
    }
}

package com.jaltetec.nordemex.base;

// Stand-in (not the product's code) for the maker's base app, another program
// (package com.jaltetec.nordemex.base) that the app needs installed: tests and the start command call
// BaseApp.install(context) inside Robolectric to put in the host the package at its version with
// its launcher activity, the account of type ir.jaltetec.nordemex with its user data, password and
// "Full access" token, the account's authenticator (a getAuthToken with no token logs in to the
// common server again), and the content provider com.jaltetec.nordemex.common.provider
// (CommonProvider). Values come from the "baseApp" part of stubs/data/seed.json.

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import stubs.StubServer;

public final class BaseApp {
    private static final class AccountsForActivities implements Application.ActivityLifecycleCallbacks {
        private final AccountManager accountManager;

        AccountsForActivities(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
            context.setSystemService(Context.ACCOUNT_SERVICE, accountManager);
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * The host's AccountManager with the base app's authenticator behind its account type: asked for
     * a token it no longer has (the app invalidated it after a 401), it logs in to the common server
     * with the account's password and hands out the new session.
     */
    private static final class WithAuthenticator extends AccountManager {
        WithAuthenticator(Context context) {
            super(context, null);
        }

        @Override
        public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
            if (account.type.equals(ACCOUNT_TYPE) && peekAuthToken(account, authTokenType) == null && StubServer.get() != null) {
                String session = StubServer.get().common.logIn(account.name, getPassword(account));
                if (session != null)
                    setAuthToken(account, authTokenType, session);
            }
            return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
        }
    }

    public static final String PACKAGE = "com.jaltetec.nordemex.base";
    public static final String ACCOUNT_TYPE = "ir.jaltetec.nordemex";
    public static final String AUTH_TOKEN_TYPE = "Full access";
    public static final String AUTHORITY = "com.jaltetec.nordemex.common.provider";

    private BaseApp() {
    }

    /** Installs the base app into the Robolectric host and returns its account. */
    public static Account install(Context context) {
        JsonObject seed = StubServer.seed().getAsJsonObject("baseApp");

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.setLongVersionCode(seed.get("versionCode").getAsLong());
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, launch);

        // The accounts live in the system, so every context sees the same ones; Robolectric gives each
        // context its own AccountManager, so the application's (with the authenticator) is handed to
        // the activities.
        AccountManager accountManager = context instanceof Application ? new WithAuthenticator(context) : AccountManager.get(context);
        if (context instanceof Application) {
            ((ShadowContextImpl) Shadow.extract(((Application) context).getBaseContext())).setSystemService(Context.ACCOUNT_SERVICE, accountManager);
            ((Application) context).registerActivityLifecycleCallbacks(new AccountsForActivities(accountManager));
        }
        shadowOf(accountManager).addAuthenticator(ACCOUNT_TYPE);
        Account account = new Account(seed.get("accountName").getAsString(), ACCOUNT_TYPE);
        // JSON values (availableModules, availableVersions, the module lists) are stored as JSON text.
        Bundle userData = new Bundle();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("userData").entrySet())
            userData.putString(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        accountManager.addAccountExplicitly(account, seed.get("password").getAsString(), userData);
        accountManager.setAuthToken(account, AUTH_TOKEN_TYPE, seed.get("authToken").getAsString());

        Robolectric.setupContentProvider(CommonProvider.class, AUTHORITY);
        return account;
    }
}

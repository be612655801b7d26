/*
 * Abstract application base that localizes resources, reads the signed-in account's data and holds
 * state shared across the app. attachBaseContext, onConfigurationChanged and every created
 * activity pass through createLocalizedContext, so each context gets the same locale. onCreate
 * runs in a fixed order: it resets the config-changed and force-logout flags and the static
 * callback state, calls the subclass's initConfig, sets up error reporting, localizes, derives the
 * subscription type from account user data, reads the cache time, and only then registers for
 * activity callbacks. clearAppData is also called from CommonWorker to drop preferences and cached
 * provider data.
 */
package com.jaltetec.nordemex.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import account.AccountHelper;
import subscription.SubscriptionType;
import app.common2.AppUtils;
import json.JsonParser;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.nordemex.resources.AppModule;
import app.support.ErrorReporter;
import com.jaltetec.nordemex.common.version.SoftwareType;
import app.text.StringUtils;

import com.jaltetec.nordemex.common.account.AvailableMobileModulesHolder;
import com.jaltetec.nordemex.common.version.VersionUrls;
import com.jaltetec.nordemex.common.version.Versions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import provider.ProviderContract;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks
{
    // region Constants

    public static final String EMPTY_STRING = "";

    static
    {
        Versions versions = new Versions();
        versions.kernelVersions = new String[]{"V20220531", "V20230523", "V20231204", "V20231206"};
        versions.commonVersions = new String[]{"V20220830", "V20230517", "V20230807", "V20231130"};
    }

    // endregion

    // region Fields

    public SubscriptionType subscriptionType;
    /**
     * Read from the account's "key_cache_time" user data in onCreate; stays null when no account
     * is signed in.
     */
    public String           cacheTime;
    /**
     * Four worker threads shared through the application instance, plus a handler that posts work
     * back onto the main looper.
     */
    public final ExecutorService executor    = Executors.newFixedThreadPool(4);
    public final Handler         mainHandler = StringUtils.createHandler(Looper.getMainLooper());

    // endregion

    // region Static Methods

    public static Context createLocalizedContext(Context baseContext, Configuration newConfig)
    {
        // A launch intent for the base package means that app is installed, so its locale is read
        // through ProviderContract; without it the fixed fa/IRN locale is used.
        Locale locale;
        if(baseContext.getPackageManager().getLaunchIntentForPackage("com.jaltetec.nordemex.base") != null)
            locale = ProviderContract.getLocale(baseContext);
        else
            locale = new Locale("fa", "IRN");

        Locale.setDefault(locale);
        // The language chosen on the login screen picks the portal's resources; the default locale
        // stays the base app's, which the common screens compare on start.
        String language = baseContext.getSharedPreferences("client_persist_config", 0).getString("key_language", null);
        // A null stored language leaves the locale chosen above in place.
        if(language != null)
            locale = new Locale(language);

        Resources res = baseContext.getResources();
        // Copies the current configuration so that only the locale, and possibly uiMode, differ
        // from what the resources already use.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        if(newConfig != null)
        {
            // Carrying the new uiMode over keeps a night-mode change from onConfigurationChanged
            // from being undone by the locale update; with null, the current uiMode stays.
            configuration.uiMode = newConfig.uiMode;
        }
        // The context's own resources are updated in place, which is what callers that ignore the
        // returned context depend on; attachBaseContext instead uses the returned configuration
        // context.
        baseContext.getResources().updateConfiguration(configuration,
                                                       baseContext.getResources().getDisplayMetrics());
        return baseContext.createConfigurationContext(configuration);
    }

    /**
     * After the base app renewed the session: takes its new token.
     */
    public static void afterRestartInit(Application application)
    {
        initAuthToken(application);
    }

    public static void initAuthToken(Application application)
    {
        // Without an application or a signed-in account the method returns and the static auth
        // token keeps its previous value.
        if(application == null)
            return;
        if(AccountHelper.getAccount(application) == null)
            return;

        // The server is configured before the request manager instance is fetched.
        VersionUrls.configureServer(application);

        // Holding the class lock keeps concurrent callers from running getInstance at the same
        // time.
        synchronized(WebRequestManager.class)
        {
            WebRequestManager.getInstance(application);
        }

        Account account = new Account(AccountHelper.getAccountName(application), "ir.jaltetec.nordemex");
        // peekAuthToken only reads the token already cached by AccountManager and never prompts;
        // the formatted value goes into a static field shared by all requests.
        WebRequestManager.authToken =
                WebRequestManager.formatToken(AccountManager.get(application).peekAuthToken(account, "Full access"));
    }

    // endregion

    // region Public Methods

    public void clearAppData(boolean clearPreferences, boolean clearCachedData)
    {
        androidx.emoji2.text.s_2.d(this);
        Uri uri;

        // Wipes the "client_config" preferences; commit writes synchronously, so the values are
        // gone before the cached data below is touched.
        if(clearPreferences)
        {
            SharedPreferences sharedPreferences;
            if(TextUtils.isEmpty("client_config"))
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.this);
            else
                sharedPreferences = getSharedPreferences("client_config", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
        }
        if(clearCachedData)
        {
            // A null selection deletes every row of the configuration and signatures tables.
            uri = ProviderContract.CONFIGURATION_URI;
            getContentResolver().delete(uri, null, null);

            uri = ProviderContract.SIGNATURES_URI;
            getContentResolver().delete(uri, null, null);

            // Each cached list's stored header is set to null so no header still describes data
            // that was just deleted.
            ProviderContract.saveCacheHeader(this, "header_key_hot_keys", null);
            ProviderContract.saveCacheHeader(this, "header_key_priorities", null);
            ProviderContract.saveCacheHeader(this, "header_key_signatures", null);
            ProviderContract.saveCacheHeader(this, "header_key_softwares", null);
            ProviderContract.saveCacheHeader(this, "header_key_staffs", null);
            ProviderContract.saveCacheHeader(this, "header_key_staff_groups", null);
            ProviderContract.saveCacheHeader(this, "header_key_file_types_validation_info", null);
        }
    }

    /**
     * Decision: no account name, no "availableModules" data or an unparsable holder gives BASE; a
     * holder whose subscriptionTypes map is null gives STANDARD; a map without this app's key
     * gives BASE; otherwise the mapped value is used, even if that value is null.
     */
    public void updateSubscriptionType(boolean logEvent)
    {
        AppModule key = getSubscriptionKey();
        String accountName = AccountHelper.getAccountName(this);

        SubscriptionType newSubscriptionType = SubscriptionType.BASE;

        if(!TextUtils.isEmpty(accountName))
        {
            Account account = new Account(accountName, "ir.jaltetec.nordemex");

            AccountManager accountManager = AccountManager.get(this);
            String availableModules = accountManager.getUserData(account, "availableModules");

            if(!TextUtils.isEmpty(availableModules))
            {
                JsonParser parser = new JsonParser();
                AvailableMobileModulesHolder availableMobileModulesHolder =
                        (AvailableMobileModulesHolder) parser.parse(AvailableMobileModulesHolder.class, availableModules);
                if(availableMobileModulesHolder != null)
                {
                    if((availableMobileModulesHolder.subscriptionTypes == null))
                    {
                        newSubscriptionType = SubscriptionType.STANDARD;
                    } else
                    {
                        if(availableMobileModulesHolder.subscriptionTypes.containsKey(key))
                            newSubscriptionType = availableMobileModulesHolder.subscriptionTypes.get(key);
                        else
                            newSubscriptionType = SubscriptionType.BASE;
                    }

                }
            }
        }
        // The field is overwritten on every call, so a signed-out account drops back to BASE.
        subscriptionType = newSubscriptionType;

        // The analytics user property is set only when logging is requested and a type was found.
        if(logEvent && subscriptionType != null)
        {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserProperty("subscription_type",
                                              subscriptionType.getTitle());
        }
    }

    // endregion

    // region Abstract Methods

    public abstract AppModule getSubscriptionKey();

    public abstract String getAppName();

    public abstract SoftwareType getServiceConfig();

    public abstract String getAccountName();

    public abstract Class getWorkerClass();

    public abstract Versions getVersions();

    /**
     * Called from onCreate after the flag reset and before error reporting and the subscription
     * update.
     */
    public abstract void initConfig();

    // endregion

    // region overridden Methods

    @Override
    public void attachBaseContext(Context base)
    {
        // The base context is wrapped before anything else reads resources, so the application
        // starts with the chosen locale.
        super.attachBaseContext(createLocalizedContext(base, null));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // reset config changed and force logout flags
        AccountHelper.migrateModules(this, "config_changed");
        AccountHelper.migrateModules(this, "force_logout");

        // Static callback state is cleared before initConfig or any request can use it.
        StringCallback.instanceCount = 0;
        StringCallback.pendingHandlers.clear();

        initConfig();

        ErrorReporter errorReporter = ErrorReporter.getInstance();
        File reportFolder = getExternalFilesDir(null);
        String androidId = AppUtils.getAndroidId(this);
        String versionCode = AppUtils.getVersionCodeText(this);
        // getExternalFilesDir returns null when external storage is unavailable; the reporter's
        // fields are then left unset, yet reporting is still enabled.
        if(reportFolder != null)
        {
            errorReporter.reportFolder = reportFolder;
            errorReporter.androidId = androidId;
            errorReporter.versionCode = versionCode;
        }
        ErrorReporter.enabled = true;

        // Only the in-place update of this application's resources matters here; the returned
        // context is dropped.
        createLocalizedContext(this, null);

        // Passing true also records the subscription type as an analytics user property.
        updateSubscriptionType(true);

        Account account = AccountHelper.getAccount(this);

        cacheTime = (account == null) ? null :
                        AccountManager.get(this).getUserData(account, "key_cache_time");

        // Registration comes last, so onActivityCreated only ever sees a fully configured
        // application.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system locale, so the app's locale is applied
        // again while keeping the new uiMode.
        createLocalizedContext(this, newConfig);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    // endregion

    // region Implemented Methods

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Localizes each new activity's resources in place; the returned context is not used.
        createLocalizedContext(activity, null);
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }

    // endregion
}

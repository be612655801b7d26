/*
 * Base screen that gates its subclasses behind startup checks. onCreate localizes the context,
 * finishes on a failed app signature check, restores the pending-result and night-mode flags,
 * reattaches restored trial dialogs and restarts if the night mode changed. onStart runs the
 * locale, companion package, account, module and login-state checks in that order. Any failing
 * check shows a dialog or calls restartActivity and ends the chain, so only a full pass reaches
 * the app update check. startActivityForResultFlag, set by startActivityForResult and cleared in
 * onActivityResult, makes onStart skip the chain while a result is pending, and restartActivity
 * carries afterReConfig to the relaunched worker activity.
 */
package com.jaltetec.nordemex.common.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.s_2;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.account.AvailableMobileModulesHolder;
import com.jaltetec.nordemex.common.history.ChangeHistoryActivity;
import com.jaltetec.nordemex.common.onboarding.OnBoardingActivity;
import com.jaltetec.nordemex.common.version.SoftwareType;
import com.jaltetec.nordemex.common.version.VersionUrls;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.nordemex.resources.AppModule;
import app.nordemex.resources.StringResources;

import account.AccountHelper;

import com.jaltetec.nordemex.common.async.ServiceException;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.support.ErrorReporter;

import account.LogoutCallback;

import app.tagged.TaggedWrapper;

import app.trial.TrialCallback;

import app.trial.TrialRegistrationListener;

import androidx.appcompat.app.ActionBar;

import app.dialog2.ActivityClickListener;

import app.text.StringUtils;

import app.common2.AppUtils;

import app.dialog.LogoutDismissListener;

import app.dialog2.CancelListener;

import app.dialog2.AlertDialogFragment;

import app.update.AppUpdateInfo;

import app.update.UpdateDialogFragment;

import app.delegate.TypedDelegate;

import json.JsonParser;

import androidx.appcompat.app.AlertDialog.Builder;

import provider.ProviderContract;

public class BaseActivity extends AppCompatActivity {

    public static final int defaultFlags;

    /**
     * startActivityForResultFlag is true while a result from a started activity is pending.
     * afterReConfig is read from the launch intent and forwarded by restartActivity.
     */
    public boolean startActivityForResultFlag, afterReConfig;
    /**
     * Night-mode bits of uiMode from when the activity was first created, kept across recreation
     * so a mode switch can be detected.
     */
    public int lastNightModeFlag;

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Receives the update check result from onStart, and also any exception from it.
     */
    public final TaggedWrapper appUpdateListener = new TaggedWrapper(11, this);

    static {
        defaultFlags = 0;
    }

    public final TrialCallback dialogListener = new TrialCallback(2, this);

    /**
     * Positive listeners that onCreate reattaches to restored trial dialogs.
     */
    public final ActivityClickListener trialCompleteListener = new ActivityClickListener(this, 1);

    public final ActivityClickListener trialListener = new ActivityClickListener(this, 2);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.createLocalizedContext(BaseActivity.this, null);

        // A failed signature check ends the activity before any state is set up.
        if (!AppUtils.checkAppSignature(BaseActivity.this)) {
            finish();
            return;
        }

        // restartActivity sets this extra on the intent it starts.
        afterReConfig = getIntent().getBooleanExtra("key_after_re_config", false);

        // Restored state keeps the night bits of the earlier instance, while a fresh start records
        // the current ones. So the comparison below can only differ after recreation.
        if (savedInstanceState != null) {
            startActivityForResultFlag = savedInstanceState.getBoolean("key_start_activity_for_result", false);
            lastNightModeFlag = savedInstanceState.getInt("key_last_night_mode_flag");
        } else {
            lastNightModeFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }

        // Dialog fragments restored by the fragment manager are new instances without their
        // listener fields, so their positive listeners are set again here.
        AlertDialogFragment dialogFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial");
        if (dialogFragment != null) dialogFragment.positiveListener = trialListener;

        AlertDialogFragment trialCompleteFragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete");
        if (trialCompleteFragment != null) trialCompleteFragment.positiveListener = trialCompleteListener;

        // Example: saved bits UI_MODE_NIGHT_NO against current bits UI_MODE_NIGHT_YES differ, so
        // the activity task is relaunched.
        if (lastNightModeFlag != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            restartActivity();
        }

        ((BaseApplication) getApplication()).updateSubscriptionType(false);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Mirrors onCreate so the flag also follows the bundle passed here.
        startActivityForResultFlag = savedInstanceState.getBoolean("key_start_activity_for_result", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back in onCreate of the recreated instance.
        outState.putBoolean("key_start_activity_for_result", startActivityForResultFlag);
        outState.putInt("key_last_night_mode_flag", lastNightModeFlag);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skips every check while a started activity's result is pending, so a restart can't drop
        // that result.
        if (startActivityForResultFlag) return;

        String language = "fa";
        String region = "IRN";
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.jaltetec.nordemex.base");
        Locale locale;
        // When the companion package is present, the locale comes from its provider; otherwise a
        // fixed fallback locale is used.
        if (launchIntent != null) {
            locale = ProviderContract.getLocale(BaseActivity.this);
        } else {
            locale = new Locale(language, region);
        }

        // A locale mismatch re-localizes the application context and relaunches, so resources
        // reload in the expected locale.
        if (!Locale.getDefault().equals(locale)) {
            BaseApplication.createLocalizedContext(getApplication(), null);
            restartActivity();
            return;
        }

        // The help activity is exempt from the companion package check.
        if (!(this instanceof NordemexHelpActivity)) {
            boolean isInstalled = false;
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.jaltetec.nordemex.base");
            if (intent != null) {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.jaltetec.nordemex.base", 0);
                    // The package must be launchable and have versionCode 20800 or higher. A
                    // missing package leaves isInstalled false.
                    if (packageInfo.versionCode >= 20800) isInstalled = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

            if (!isInstalled) {
                // Only a launcher start shows the install dialog; any other start relaunches
                // through the worker activity.
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    showUrlDialog("https://www.vendor.example/apps/android/", StringResources.dialog_nordemex_not_installed__message);
                } else {
                    restartActivity();
                }
                return;
            }
        }

        // Each gate shows its own dialog or restarts before it returns false, so onStart just
        // stops here.
        if (!ensureAccount()) return;
        if (!checkAvailableModules()) return;

        if (requiresLogin()) {

            // The name literal is non-empty, so the named preferences file is the one read.
            SharedPreferences sp = TextUtils.isEmpty("client_persist_config")
                    ? PreferenceManager.getDefaultSharedPreferences(this)
                    : getSharedPreferences("client_persist_config", 0);
            String oldLoginTime = sp.getString("login_time", null);
            String newLoginTime = AccountHelper.getLoginTime(BaseActivity.this);
            boolean configChanged = AccountHelper.hasModule(BaseActivity.this, "config_changed", ((BaseApplication) getApplication()).getSubscriptionKey(), false);
            // True on a first run with no stored login time, or after a different login. Example:
            // a stored null with any new time gives true.
            boolean whatChanged = oldLoginTime == null || !oldLoginTime.equals(newLoginTime);
            // Both cases clear the config_changed flag and end in a relaunch.
            if (configChanged || whatChanged) {

                AccountHelper.removeModule(BaseActivity.this, "config_changed", ((BaseApplication) getApplication()).getSubscriptionKey());

                // A new login also drops force_logout, clears app data and sets afterReConfig,
                // which restartActivity forwards to the relaunched activity.
                if (whatChanged) {
                    AccountHelper.removeModule(BaseActivity.this, "force_logout", ((BaseApplication) getApplication()).getSubscriptionKey());
                    ((BaseApplication) getApplication()).clearAppData(true, false);
                    s_2 configPreferences = new s_2("client_persist_config", 3);
                    configPreferences.g(this, "login_time", newLoginTime);
                    afterReConfig = true;
                } else {
                    s_2.d((BaseApplication) getApplication());
                }
                restartActivity();
                return;

            } else {

                // With the login unchanged, a pending force_logout clears app data and both flags,
                // then relaunches.
                if (AccountHelper.hasModule(BaseActivity.this, "force_logout", ((BaseApplication) getApplication()).getSubscriptionKey(), false)) {
                    ((BaseApplication) getApplication()).clearAppData(true, false);
                    AccountHelper.removeModule(BaseActivity.this, "config_changed", ((BaseApplication) getApplication()).getSubscriptionKey());
                    AccountHelper.removeModule(BaseActivity.this, "force_logout", ((BaseApplication) getApplication()).getSubscriptionKey());
                    restartActivity();
                    return;
                }

            }
        }

        // The change history screen skips the update check.
        if (this instanceof ChangeHistoryActivity) return;

        // Checks for an update only when no update dialog is already shown, passing this package's
        // version code.
        if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null) {
            Application application = getApplication();
            TaggedWrapper listener = appUpdateListener;
            try {
                AppUpdateInfo.checkForUpdate(application, listener,
                        application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode, false);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is reported through the same listener as a ServiceException.
                listener.onExceptionOccurred(0, new ServiceException(e));
            }
        }
    }

    /**
     * Returns true when the activity may continue. If login is required and there is no account, a
     * launcher start opens the account chooser under request code 65535, which onActivityResult
     * handles, and any other start relaunches. An account whose account_version user data is
     * missing or below 1 has its app data cleared and is removed, returning false. A non-numeric
     * version is accepted. Example: "0" removes the account, while "2" or "x" passes.
     */
    @SuppressWarnings("deprecation")
    public final boolean ensureAccount() {
        if (this.requiresLogin()) {
            if (AccountHelper.getAccountName(this) == null) {
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    Bundle options = new Bundle();
                    Intent chooseIntent;
                    // API 23 and up use the newer overload. Older versions use the deprecated one,
                    // here with alwaysPromptForAccount set to true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chooseIntent = AccountManager.newChooseAccountIntent(null, null, new String[]{"ir.jaltetec.nordemex"}, null, null, null, options);
                    } else {
                        //noinspection deprecation
                        chooseIntent = AccountManager.newChooseAccountIntent(null, null, new String[]{"ir.jaltetec.nordemex"}, true, null, null, null, options);
                    }

                    // A request code of 0 or more sets startActivityForResultFlag, so onStart
                    // pauses its checks until the chooser returns.
                    startActivityForResult(chooseIntent, 65535);
                } else {
                    restartActivity();
                }

                return false;
            }
        }

        // Reached when login isn't required or an account exists. With no account name, the method
        // returns true.
        String accountName = AccountHelper.getAccountName(this);

        if (!TextUtils.isEmpty(accountName)) {
            Account account = new Account(accountName, "ir.jaltetec.nordemex");
            String accountVersion = AccountManager.get(this).getUserData(account, "account_version");

            if (accountVersion != null) {
                try {
                    if (Integer.parseInt(accountVersion) >= 1) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }

            ((BaseApplication) getApplication()).clearAppData(false, true);
            LogoutCallback listener = new LogoutCallback(this, 13);
            AccountHelper.removeAccount(BaseActivity.this, AccountHelper.getAccountName(BaseActivity.this), listener);
            return false;
        }

        return true;
    }

    /**
     * Returns true when the account's module list lets this app's subscription module run. It
     * reads the availableModules JSON from the account's user data into a map from module to
     * software types, and a missing map, a missing key or an empty list shows the not-available
     * dialog. It then derives a version marker from the software types. That marker decides
     * between continuing, an update dialog, an error dialog or a relaunch.
     */
    public final boolean checkAvailableModules() {

        if (!requiresLogin()) return true;

        AppModule appModule = ((BaseApplication) getApplication()).getSubscriptionKey();

        Map<AppModule, List<SoftwareType>> availableModules = null;

        String accountName = AccountHelper.getAccountName(this);
        if (!TextUtils.isEmpty(accountName)) {
            Account account = new Account(accountName, "ir.jaltetec.nordemex");
            String availableModulesString = AccountManager.get(this).getUserData(account, "availableModules");
            if (!TextUtils.isEmpty(availableModulesString)) {
                AvailableMobileModulesHolder holder = (AvailableMobileModulesHolder) new JsonParser().fromJson(AvailableMobileModulesHolder.class, availableModulesString);
                availableModules = holder.mobileAvailableModules;
            }
        }


        if (availableModules == null || !availableModules.containsKey(appModule)) {
            showErrorDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        List<SoftwareType> softwareTypes = availableModules.get(appModule);

        if (softwareTypes == null || softwareTypes.isEmpty()) {
            showErrorDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        // A type counts as optional if it is anything other than KERNEL or COMMON.
        boolean doHaveOptionalModule = false;
        for (SoftwareType type : softwareTypes) {
            if (type != SoftwareType.KERNEL && type != SoftwareType.COMMON) {
                doHaveOptionalModule = true;
                break;
            }
        }

        // Apart from NORDEMEX, a module with only KERNEL or COMMON types is refused.
        if (!doHaveOptionalModule && ((BaseApplication) getApplication()).getSubscriptionKey() != AppModule.NORDEMEX) {
            showErrorDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        String version = null;
        boolean softwareNotAvailable = false;
        // Null values are skipped, and an empty value marks software as unavailable. When an
        // optional type exists, KERNEL and COMMON values count only toward that empty check. "S"
        // wins and ends the loop, while "C" is kept unless an "S" follows. Example: values C then
        // S give S; values null then C give C.
        for (SoftwareType softwareType : softwareTypes) {
            String kernelSystemValue = com.bumptech.glide.e.y(getApplication(), softwareType);
            if (kernelSystemValue == null) {
                continue;
            }
            if (kernelSystemValue.isEmpty()) {
                softwareNotAvailable = true;
                continue;
            }

            if (doHaveOptionalModule && (softwareType == SoftwareType.KERNEL || softwareType == SoftwareType.COMMON)) {
                continue;
            }

            if (kernelSystemValue.equals("C") || kernelSystemValue.equals("S")) {
                version = kernelSystemValue;
                if (version.equals("S")) {
                    break;
                }
            }
        }

        // With no version marker the check passes unless some value was empty. Even then it passes
        // if the configured server host passes the domain test.
        if (version == null) {
            if (!softwareNotAvailable) return true;
            Application application = getApplication();
            boolean codeOk = false;
            if (application == null || AccountHelper.getAccountName(application) != null) {
                if (application != null && VersionUrls.serverUrl == null) {
                    VersionUrls.configureServer(application);
                }
                if (VersionUrls.serverUrl != null) {
                    try {
                        // A URI without a host makes getHost return null. The resulting exception
                        // is swallowed and codeOk stays false.
                        String host = new URI(VersionUrls.serverUrl).getHost();
                        codeOk = (host.endsWith(".vendor.example") || host.endsWith(".vendor-net.example")) && !host.contains("office");
                    } catch (Exception ignored) {
                    }
                }
            }
            if (codeOk) return true;
        }

        // Launcher starts get a dialog: "S" asks for an app update through a link ending in the
        // app name, "C" asks for a server update, and no marker reports unavailable software.
        // Other starts relaunch.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (version != null) {
                if (version.equals("S")) {
                    int messageId = StringResources.dialog_app_must_update__message;
                    showUrlDialog("https://www.vendor.example/apps/android/" + ((BaseApplication) getApplication()).getAppName() + "/", messageId);
                } else {
                    showErrorDialog(StringResources.dialog_server_must_update__message);
                }
            } else {
                showErrorDialog(StringResources.dialog_software_not_available__message);
            }
        } else {
            restartActivity();
        }

        return false;
    }

    /**
     * Relaunches the application's worker activity as the root of a fresh task, copying the
     * current extras and adding afterReConfig, then finishes this instance. The new instance runs
     * the onStart checks again.
     */
    public final void restartActivity() {
        Intent intent = Intent.makeRestartActivityTask(new Intent(BaseActivity.this, ((BaseApplication) getApplication()).getWorkerClass()).getComponent());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("key_after_re_config", afterReConfig);

        startActivity(intent);
        finish();
    }

    /**
     * Only OnBoardingActivity skips login. Subclasses can override this to opt out of the account
     * and module checks.
     */
    public boolean requiresLogin() {
        return !(this instanceof OnBoardingActivity);
    }

    /**
     * Localizes the base context before the activity uses it, so resources resolve in the app
     * locale from the first read.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        newBase = BaseApplication.createLocalizedContext(newBase, null);
        super.attachBaseContext(newBase);
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Titles go through createClickableText, and a null title stays null. The action bar gets
        // the title when there is one; otherwise it goes to the window title.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title != null ? AppUtils.createClickableText(BaseActivity.this, title.toString()) : null);
        } else {
            super.setTitle(title != null ? AppUtils.createClickableText(BaseActivity.this, title.toString()) : null);
        }
    }

    @Override
    public final void setTitle(int titleId) {
        // Routes through the CharSequence overload.
        setTitle(AppUtils.createClickableText(BaseActivity.this, BaseActivity.this.getString(titleId)));
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Negative request codes expect no result, so they leave the flag unset.
        if (requestCode >= 0) {
            startActivityForResultFlag = true;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so that the next onStart runs its checks again.
        startActivityForResultFlag = false;
        super.onActivityResult(requestCode, resultCode, data);

        // 65535 is the account chooser started by ensureAccount. A chosen account relaunches; a
        // cancelled chooser finishes the activity.
        if (requestCode == 65535 && resultCode == Activity.RESULT_OK) {
            restartActivity();
        } else if (requestCode == 65535) {
            finish();
        } else if (requestCode == 65534 && resultCode == Activity.RESULT_OK) {
            // 65534 with RESULT_OK logs whether the logout succeeded. A launcher start then
            // rechecks the account, and any other start relaunches.
            ErrorReporter.getInstance().log(getLocalClassName() + ".onActivityResult()",
                    data.getBooleanExtra("key_logout_successful", false) ? "logout successful." : "logout failed.");
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                ensureAccount();
            } else {
                restartActivity();
            }
        }
    }

    /**
     * Shows at most one update dialog, keyed by its fragment tag. An exception from show, such as
     * after the state is saved, is ignored.
     */
    public final void showAppUpdateDialog(AppUpdateInfo appUpdateInfo) {
        if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") != null) {
            return;
        }

        UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.newInstance(appUpdateInfo);
        updateDialogFragment.listener = new TypedDelegate(this, appUpdateInfo, 14, false);

        try {
            updateDialogFragment.show(getSupportFragmentManager(), "tag_dialog_app_update");
        } catch (Exception ignored) {
        }
    }

    /**
     * Yes/no dialog for the given message. appName holds the link that callers pass, and it goes
     * to the yes listener. Touches outside the dialog don't dismiss it.
     */
    public final void showUrlDialog(final String appName, int messageId) {
        Builder builder = new Builder(this);

        SpannableString message = AppUtils.createClickableText(this, this.getString(messageId));
        builder.setMessage(message);
        TrialRegistrationListener positiveListener = new TrialRegistrationListener(2, this, appName);
        builder.setPositiveButton(StringResources.dialog__positive_button_title_yes, positiveListener);
        ActivityClickListener negativeListener = new ActivityClickListener(this, 0);
        builder.setNegativeButton(StringResources.dialog__negative_button_title_no, negativeListener);

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new CancelListener(0, this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Single-button dialog. Any dismissal, whether by the button or by cancelling, runs
     * LogoutDismissListener.
     */
    public final void showErrorDialog(int messageId) {
        Builder builder = new Builder(this);

        SpannableString message = AppUtils.createClickableText(this, this.getString(messageId));
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.dialog_software_not_available__button_positive, null);

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new LogoutDismissListener(this, 1));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}

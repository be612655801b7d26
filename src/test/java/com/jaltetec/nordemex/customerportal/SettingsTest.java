/*
 * Tests for the settings screen, log out, re-configuration, trial registration and the dialogs
 * shown when the settings screen is started from the launcher. Most checks go through the app's
 * own objects: the preference fragment, AccountManager user data for the customer1 account, shared
 * preferences and the server's recorded sessions and requests. settings() builds a created-only
 * screen with its fragment attached. started() drains the application's started-activity queue, so
 * each call sees only the activities started since the previous call, and the order of calls
 * matters. yesOfTheLauncherDialog covers both launcher dialogs by returning the address that their
 * Yes button views.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import provider.ProviderContract;
import subscription.SubscriptionType;
import app.dialog2.AlertDialogFragment;
import stubs.Start;

/**
 * Settings, log out and trial registration. The settings screen refuses at the common BaseActivity's
 * signature check; SettingsActivity.onCreate still adds its fragment after that refusal, so what
 * lies behind the check is read from the refused activity (the check is never passed).
 */
public class SettingsTest extends PortalTest {

    private static CustomerPortalSettingsActivity settings() {
        // Only create runs. executePendingTransactions attaches the fragment that onCreate adds,
        // so preferenceFragment can be searched right away.
        CustomerPortalSettingsActivity settings = Robolectric.buildActivity(CustomerPortalSettingsActivity.class).create().get();
        settings.getSupportFragmentManager().executePendingTransactions();
        return settings;
    }

    private static Preference trialEntry(CustomerPortalSettingsActivity settings) {
        return settings.preferenceFragment.findPreference(settings.getString(R.string.preference__trial_onboarding_key));
    }

    private static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** The last activity started of this type (the started list is the application's). */
    private static Intent started(Class<?> type) {
        Intent found = null;
        // The loop empties the whole queue and keeps the last match, or returns null when none
        // matched.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; )
            if (intent.getComponent().getClassName().equals(type.getName()))
                found = intent;
        return found;
    }

    /** Starts the settings from the launcher, checks its dialog's message, taps Yes and returns the address it views. */
    private static String yesOfTheLauncherDialog(int messageId) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Going through start is enough for the dialog to show.
        CustomerPortalSettingsActivity settings = Robolectric.buildActivity(CustomerPortalSettingsActivity.class, launcher).create().start().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(messageId), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Yes starts an ACTION_VIEW intent, and its data string is the page address the tests
        // compare.
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void settingsFromTheDrawerRefusesAtTheSignatureCheck() {
        Start.login("customer1", "Secret#1");
        MainActivity main = (MainActivity) Start.launch();
        // The listener is called directly with the menu item, with no drawer interaction.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.menu_activity_main_navigation__item_settings));
        idle();
        // The intent MainActivity started is used to build the settings activity, since that
        // started activity is not created automatically.
        CustomerPortalSettingsActivity settings = Robolectric.buildActivity(CustomerPortalSettingsActivity.class, started(CustomerPortalSettingsActivity.class)).create().get();
        assertTrue(settings.isFinishing());
        assertEquals(settings.getString(R.string.error_app_signature_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void behindTheCheckTheStartFindsTheBaseAppTakesItsNewLoginOnceThenShowsTheEntries() {
        // The base app is installed (a launcher entry, version 20800) with the account and its modules.
        // Its login is new to this app: the first start clears the app's data and restarts once.
        Start.start(new Intent(app(), CustomerPortalSettingsActivity.class));
        // The restart goes through SplashActivity with key_after_re_config set, and the base app's
        // login time is stored under login_time in client_persist_config.
        assertTrue(started(SplashActivity.class).getBooleanExtra("key_after_re_config", false));
        assertEquals("1735689600000", app().getSharedPreferences("client_persist_config", 0).getString("login_time", null));

        // The next start passes every check and ends with the update check.
        Activity settings = Start.start(new Intent(app(), CustomerPortalSettingsActivity.class));
        // Now the stored login time matches, so no restart is started.
        assertNull(started(SplashActivity.class));
        assertEquals(Arrays.asList("Settings", "Try the full version", "Reload configuration", "Send log file", "Privacy policy", "Log out"),
                Start.texts(settings).subList(0, 6));
        // The update check's answer is stored as key_latest_version.
        waitFor(() -> app().getSharedPreferences("client_config", 0).getInt("key_latest_version", 0) == 520);
    }

    @Test
    public void theTrialEntryIsShownForABaseUserOnly() {
        // The default account is a BASE user. After BASE is replaced by STANDARD in
        // availableModules and the subscription type is refreshed, a newly built screen hides the
        // entry.
        assertTrue(trialEntry(settings()).isVisible());

        Account account = new Account("customer1", "ir.jaltetec.nordemex");
        AccountManager accounts = AccountManager.get(app());
        accounts.setUserData(account, "availableModules", accounts.getUserData(account, "availableModules").replace("BASE", "STANDARD"));
        app().updateSubscriptionType(false);
        assertFalse(trialEntry(settings()).isVisible());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheAppAndReturnsToLogin() {
        Start.login("customer1", "Secret#1");
        // The message of this value is kept before logging out, so the server's session can still
        // be checked once it returns null.
        String token = c_2.o(app()).message;
        // An entry is written first, so the empty check at the end shows that log out cleared
        // client_config.
        app().getSharedPreferences("client_config", 0).edit().putLong("last_check_update", 1L).commit();
        CustomerPortalSettingsActivity settings = settings();
        settings.preferenceFragment.findPreference(settings.getString(R.string.preference__logout_key)).performClick();
        waitFor(() -> c_2.o(app()) == null);
        assertNotNull(started(LoginActivity.class));
        assertFalse(server.portal.hasSession(token));
        assertTrue(app().getSharedPreferences("client_config", 0).getAll().isEmpty());
    }

    @Test
    public void aSessionEndedOnTheServerLogsOutWhenItsErrorIsDismissed() {
        Start.login("customer1", "Secret#1");
        server.portal.endSession(c_2.o(app()).message);
        // The update check ran a moment ago: the main screen goes on to its own calls.
        app().getSharedPreferences("client_config", 0).edit().putLong("last_check_update", System.currentTimeMillis()).commit();
        MainActivity main = (MainActivity) Start.launch();
        // The error dialog appears only after the main screen's request is rejected.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null);
        AlertDialogFragment dialog = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        assertEquals(main.getString(R.string.error_2), dialog.message);
        // LoginActivity is not started while the error is showing. Only dismissing it ends the
        // session and starts login.
        assertNull(started(LoginActivity.class));
        dialog.dismiss();
        idle();
        assertNull(c_2.o(app()));
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void reConfigurationEndsTheCommonSessionClearsDataAndRestarts() {
        CustomerPortalSettingsActivity settings = settings();
        settings.preferenceFragment.findPreference(settings.getString(R.string.preference__re_config_key)).performClick();
        Intent[] restart = new Intent[1];
        // The one-slot array lets the lambda keep the matched intent, since started() drains the
        // queue and a second call would return null.
        waitFor(() -> (restart[0] = started(app().getWorkerClass())) != null);
        assertTrue(restart[0].getBooleanExtra("key_after_re_config", false));
        // Re-configuration removes the common session and marks the account's config_changed data
        // with NORDEMEX.
        assertFalse(server.common.hasSession("5a1d7c0e-common-session-customer1"));
        assertTrue(AccountManager.get(app()).getUserData(new Account("customer1", "ir.jaltetec.nordemex"), "config_changed").contains("NORDEMEX"));
    }

    @Test
    public void registerOnTheTrialPageSendsTheStandardVersionRequest() {
        TrialOnBoardingFragment page = new TrialOnBoardingFragment();
        // The page is hosted on its own, without the settings screen.
        host(page);
        page.views.registerButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first recorded standard-version request begins with the username and a slash.
        assertTrue(server.common.standardRequests().get(0).startsWith("customer1/"));
        assertEquals(page.getString(R.string.light_version_request_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheBaseAppYesOfTheInstallDialogOpensItsPage() {
        // Both the launcher activity and the package are removed, so the start finds no base app
        // and shows the not-installed dialog.
        shadowOf(app().getPackageManager()).removeActivity(new ComponentName("com.jaltetec.nordemex.base", "com.jaltetec.nordemex.base.MainActivity"));
        shadowOf(app().getPackageManager()).removePackage("com.jaltetec.nordemex.base");
        assertEquals("https://www.vendor.example/apps/android/", yesOfTheLauncherDialog(R.string.dialog_nordemex_not_installed__message));
    }

    @Test
    public void anUnsupportedVersionAsksForTheUpdateAndYesOpensTheAppsPage() {
        // The account's common versions are all newer than this app's: it must update.
        Account account = new Account("customer1", "ir.jaltetec.nordemex");
        // The modules are set to KERNEL and COMMON only, and a single common version is given. Yes
        // then opens the portal app's own page, not the general apps page.
        AccountManager.get(app()).setUserData(account, "availableModules", "{\"mobileAvailableModules\": {\"NORDEMEX\": [\"KERNEL\", \"COMMON\"]}}");
        AccountManager.get(app()).setUserData(account, "availableVersions", "{\"commonVersions\": [\"V20990101\"]}");
        assertEquals("https://www.vendor.example/apps/android/customerportal/", yesOfTheLauncherDialog(R.string.dialog_app_must_update__message));
    }

    @Test
    public void aRemoteWipeAnswerRemovesTheAccountAndRestarts() {
        // With remoteWipe set, the common server answers the trial registration with a wipe. The
        // result is no accounts, the account stored as "0", the COMMON_RECEIVER broadcast and a
        // restart through SplashActivity.
        server.common.remoteWipe = true;
        CustomerPortalSettingsActivity settings = settings();
        // The listener is invoked directly with a null dialog, as the trial dialog's positive
        // button would invoke it.
        settings.trialListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent[] restart = new Intent[1];
        waitFor(() -> (restart[0] = started(SplashActivity.class)) != null);
        assertEquals(0, AccountManager.get(app()).getAccountsByType("ir.jaltetec.nordemex").length);
        assertEquals("0", CommonScreensTest.stored(ProviderContract.ACCOUNT_URI, "account"));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(sent -> "com.jaltetec.nordemex.common.COMMON_RECEIVER".equals(sent.getAction())));
    }

    @Test
    public void trialRegistrationOfABaseUserTurnsTheAccountStandard() {
        CustomerPortalSettingsActivity settings = settings();
        settings.trialListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The completion dialog's tag marks success. After it the subscription type is STANDARD,
        // the modules say STANDARD, and a new screen hides the trial entry.
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete") != null);
        assertEquals(SubscriptionType.STANDARD, app().subscriptionType);
        assertTrue(AccountManager.get(app()).getUserData(new Account("customer1", "ir.jaltetec.nordemex"), "availableModules").contains("STANDARD"));
        assertFalse(trialEntry(settings()).isVisible());

        // The server grants one trial per user and module: a second request is refused.
        settings.trialListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The refusal is shown as a snackbar with trial_register_failed.
        waitFor(() -> settings.findViewById(R.id.snackbar_text) != null);
        assertEquals(settings.getString(R.string.trial_register_failed), ((TextView) settings.findViewById(R.id.snackbar_text)).getText().toString());
    }
}

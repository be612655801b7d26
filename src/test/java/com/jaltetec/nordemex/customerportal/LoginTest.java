/*
 * Runs the login screen end to end: next types an identifier and presses Next, and the server's
 * answer decides between the password and the OTP fragment. waitForFragment and landedOn poll
 * until the asynchronous steps show up. The tests cover password and code logins, screens restored
 * mid-flow, an unknown name, a wrong password, sharing the log, empty fields and switching
 * language, which recreates the activity.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.c_2;
import com.goodiebag.pinview.PinView;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LogoutDismissListener;
import app.dialog2.AlertDialogFragment;
import app.login.OtpFragment;
import app.login.PasswordFragment;

public class LoginTest extends PortalTest {

    /**
     * Returns as soon as Next is pressed; callers wait for whichever fragment the server's answer
     * brings.
     */
    private LoginActivity next(String user) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.fragment_login__edit_text_username_phone_no, user);
        click(login, R.id.fragment_login__button_next);
        return login;
    }

    /**
     * isInstance also matches subclasses of the fragment type.
     */
    private static void waitForFragment(LoginActivity login, Class<? extends Fragment> type) {
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    }

    private static String landedOn(LoginActivity login) {
        // Peek only waits without consuming the intent. get then takes it, so a later peek sees
        // only what starts after it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void knownUserLogsInWithPasswordAndLandsOnMain() {
        // A user name with a password leads to the password fragment.
        LoginActivity login = next("customer1");
        waitForFragment(login, PasswordFragment.class);
        type(login, R.id.fragment_auth_password__edit_text_password, "Secret#1");
        click(login, R.id.fragment_auth_password__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(login));
        assertNotNull(c_2.o(login).message);
        // The full name comes from the user info the server returned at login.
        assertEquals("Sara Karimi", c_2.o(login).userInfo.fullName);

        // After a logout the login screen offers the last identifier again.
        new LogoutDismissListener(login, 0).onDismiss(null);
        assertNull(c_2.o(login));
        // A fresh login screen is filled with the identifier used before the logout.
        TextView username = start(LoginActivity.class, new Intent()).findViewById(R.id.fragment_login__edit_text_username_phone_no);
        assertEquals("customer1", username.getText().toString());
    }

    @Test
    public void userByMobileLogsInWithTheCodeSentAndLandsOnMain() {
        // A mobile number leads to the code fragment instead.
        LoginActivity login = next("09120000002");
        waitForFragment(login, OtpFragment.class);
        // Login stays disabled until a code is entered.
        assertFalse(login.findViewById(R.id.fragment_auth_otp__button_login).isEnabled());
        ((PinView) login.findViewById(R.id.fragment_auth_otp__pin_view_otp_container)).setText(server.portal.sentOtp("customer2"));
        click(login, R.id.fragment_auth_otp__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(login));
        assertEquals("Reza Ahmadi", c_2.o(login).userInfo.fullName);
    }

    @Test
    public void loginScreensRestoredAfterTheProcessWasGoneStillLogIn() {
        // Each step goes through restored before it is used: the first screen, the password page,
        // and below the code page.
        LoginActivity login = restored(start(LoginActivity.class, new Intent()));
        type(login, R.id.fragment_login__edit_text_username_phone_no, "customer1");
        click(login, R.id.fragment_login__button_next);
        waitForFragment(login, PasswordFragment.class);
        // The password page has to keep the identifier chosen before it was restored.
        LoginActivity password = restored(login);
        type(password, R.id.fragment_auth_password__edit_text_password, "Secret#1");
        click(password, R.id.fragment_auth_password__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(password));

        // The same check for the code path, restored after the code was sent.
        LoginActivity sent = next("09120000002");
        waitForFragment(sent, OtpFragment.class);
        LoginActivity otp = restored(sent);
        ((PinView) otp.findViewById(R.id.fragment_auth_otp__pin_view_otp_container)).setText(server.portal.sentOtp("customer2"));
        click(otp, R.id.fragment_auth_otp__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(otp));
    }

    @Test
    public void unknownNameShowsTheInvalidUserDialog() {
        // An identifier the server does not know shows a dialog and no next fragment.
        LoginActivity login = next("nobody");
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("tag_invalid_username_dialog") != null);
        AlertDialogFragment dialog = (AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("tag_invalid_username_dialog");
        assertEquals(login.getString(R.string.fragment_login__invalid_username_or_phone_no), dialog.message);
    }

    /** customer1 with a wrong password, up to the server's error. */
    private LoginActivity loginWithAWrongPassword() {
        LoginActivity login = next("customer1");
        waitForFragment(login, PasswordFragment.class);
        type(login, R.id.fragment_auth_password__edit_text_password, "wrong");
        click(login, R.id.fragment_auth_password__button_login);
        // Returns once the server's error dialog is attached.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null);
        return login;
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndKeepsTheUserOut() {
        LoginActivity login = loginWithAWrongPassword();
        AlertDialogFragment dialog = (AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        assertEquals("The password or the code is wrong.", dialog.message);
        // A failed login stores nothing and starts no screen.
        assertNull(c_2.o(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aLongPressOnTheLogoSharesTheLogAFailedLoginWrote() throws IOException {
        // Before any failed login there is no log, so a long press only shows a toast and starts
        // nothing.
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.fragment_login__image_view_logo).performLongClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.activity_settings__message_no_log_file), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // The failed login writes the log, and a new screen's long press then shares it.
        loginWithAWrongPassword();
        LoginActivity again = start(LoginActivity.class, new Intent());
        again.findViewById(R.id.fragment_login__image_view_logo).performLongClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(again).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a SEND intent for a zip.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip is served by the app's FileProvider authority.
        assertEquals("com.jaltetec.nordemex.customerportal.fileprovider", log.getAuthority());
        // Read through the content resolver as a receiving app would. The first entry must be the
        // log text.
        try (ZipInputStream zip = new ZipInputStream(again.getContentResolver().openInputStream(log))) {
            assertEquals("Log.txt", zip.getNextEntry().getName());
        }
    }

    @Test
    public void emptyFieldsKeepTheButtonsOffAndDoneSaysSo() {
        // An empty identifier keeps Next disabled. IME Done with the field empty shows a toast
        // instead of going on.
        LoginActivity login = start(LoginActivity.class, new Intent());
        TextView username = login.findViewById(R.id.fragment_login__edit_text_username_phone_no);
        assertFalse(login.findViewById(R.id.fragment_login__button_next).isEnabled());
        username.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.fragment_login__login_empty_fields), ShadowToast.getTextOfLatestToast());

        type(login, R.id.fragment_login__edit_text_username_phone_no, "customer1");
        click(login, R.id.fragment_login__button_next);
        waitForFragment(login, PasswordFragment.class);
        // The password page follows the same rule with its own message.
        assertFalse(login.findViewById(R.id.fragment_auth_password__button_login).isEnabled());
        ((TextView) login.findViewById(R.id.fragment_auth_password__edit_text_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.fragment_auth_password__empty_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageLinkTogglesTheStoredLanguageAndRecreates() {
        // The controller is kept because after a recreate get() returns the new instance.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity first = controller.get();
        // The screen starts right-to-left, and the first toggle stores "en" and destroys this
        // instance.
        assertEquals(View.LAYOUT_DIRECTION_RTL, first.getResources().getConfiguration().getLayoutDirection());
        click(first, R.id.fragment_login__text_view_language);
        assertEquals("en", language());
        assertTrue(first.isDestroyed());
        assertShownIn(controller.get(), "en", View.LAYOUT_DIRECTION_LTR);
        // A second toggle goes back to "fa" and right-to-left.
        click(controller.get(), R.id.fragment_login__text_view_language);
        assertEquals("fa", language());
        assertShownIn(controller.get(), "fa", View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Checks the recreated activity's first locale and its layout direction together.
     */
    private static void assertShownIn(LoginActivity login, String language, int direction) {
        Configuration configuration = login.getResources().getConfiguration();
        assertEquals(language, configuration.getLocales().get(0).getLanguage());
        assertEquals(direction, configuration.getLayoutDirection());
        // The screen is inflated again in the recreated activity, with its language's resources.
        assertSame(login, login.findViewById(R.id.fragment_login__text_view_language).getContext());
    }

    private static String language() {
        // The language is kept in client_persist_config, separate from client_config; null means
        // nothing was chosen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("client_persist_config", 0).getString("key_language", null);
    }
}

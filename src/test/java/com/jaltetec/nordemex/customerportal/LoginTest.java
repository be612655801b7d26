package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.c_2;
import com.goodiebag.pinview.PinView;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.AlertDialogFragment;
import app.login.OtpFragment;
import app.login.PasswordFragment;

public class LoginTest extends PortalTest {

    private LoginActivity next(String user) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.fragment_login__edit_text_username_phone_no, user);
        click(login, R.id.fragment_login__button_next);
        return login;
    }

    private static void waitForFragment(LoginActivity login, Class<? extends Fragment> type) {
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    }

    private static String landedOn(LoginActivity login) {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void knownUserLogsInWithPasswordAndLandsOnMain() {
        LoginActivity login = next("customer1");
        waitForFragment(login, PasswordFragment.class);
        type(login, R.id.fragment_auth_password__edit_text_password, "Secret#1");
        click(login, R.id.fragment_auth_password__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(login));
        assertNotNull(c_2.o(login).message);
        assertEquals("Sara Karimi", c_2.o(login).userInfo.fullName);
    }

    @Test
    public void userByMobileLogsInWithTheCodeSentAndLandsOnMain() {
        LoginActivity login = next("09120000002");
        waitForFragment(login, OtpFragment.class);
        assertFalse(login.findViewById(R.id.fragment_auth_otp__button_login).isEnabled());
        ((PinView) login.findViewById(R.id.fragment_auth_otp__pin_view_otp_container)).setText(server.portal.sentOtp("customer2"));
        click(login, R.id.fragment_auth_otp__button_login);
        assertEquals(MainActivity.class.getName(), landedOn(login));
        assertEquals("Reza Ahmadi", c_2.o(login).userInfo.fullName);
    }

    @Test
    public void unknownNameShowsTheInvalidUserDialog() {
        LoginActivity login = next("nobody");
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("tag_invalid_username_dialog") != null);
        AlertDialogFragment dialog = (AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("tag_invalid_username_dialog");
        assertEquals(login.getString(R.string.fragment_login__invalid_username_or_phone_no), dialog.message);
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndKeepsTheUserOut() {
        LoginActivity login = next("customer1");
        waitForFragment(login, PasswordFragment.class);
        type(login, R.id.fragment_auth_password__edit_text_password, "wrong");
        click(login, R.id.fragment_auth_password__button_login);
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null);
        AlertDialogFragment dialog = (AlertDialogFragment) login.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        assertEquals("The password or the code is wrong.", dialog.message);
        assertNull(c_2.o(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldsKeepTheButtonsOffAndDoneSaysSo() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        TextView username = login.findViewById(R.id.fragment_login__edit_text_username_phone_no);
        assertFalse(login.findViewById(R.id.fragment_login__button_next).isEnabled());
        username.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.fragment_login__login_empty_fields), ShadowToast.getTextOfLatestToast());

        type(login, R.id.fragment_login__edit_text_username_phone_no, "customer1");
        click(login, R.id.fragment_login__button_next);
        waitForFragment(login, PasswordFragment.class);
        assertFalse(login.findViewById(R.id.fragment_auth_password__button_login).isEnabled());
        ((TextView) login.findViewById(R.id.fragment_auth_password__edit_text_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.fragment_auth_password__empty_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageLinkTogglesTheStoredLanguageAndRecreates() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity first = controller.get();
        click(first, R.id.fragment_login__text_view_language);
        assertEquals("en", language());
        assertTrue(first.isDestroyed());
        click(controller.get(), R.id.fragment_login__text_view_language);
        assertEquals("fa", language());
    }

    private static String language() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("client_persist_config", 0).getString("key_language", null);
    }
}

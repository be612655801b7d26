package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

import org.junit.Test;

import app.login.PasswordFragment;

public class LoginTest extends PortalTest {

    @Test
    public void knownUserLogsInWithPasswordAndLandsOnMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.fragment_login__edit_text_username_phone_no, "customer1");
        click(login, R.id.fragment_login__button_next);
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PasswordFragment));
        type(login, R.id.fragment_auth_password__edit_text_password, "Secret#1");
        click(login, R.id.fragment_auth_password__button_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(c_2.o(login).message);
    }
}

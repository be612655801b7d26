package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.jaltetec.nordemex.customerportal.account.LoginActivity;
import com.jaltetec.nordemex.customerportal.onboarding.OnBoardingActivity;

import org.junit.Test;

import stubs.Start;

public class StartTest extends PortalTest {

    @Test
    public void newInstallShowsTheLoginScreen() {
        // With no stored login, the first screen is the login screen.
        Activity first = Start.launch();
        assertEquals(LoginActivity.class, first.getClass());
    }

    @Test
    public void aStoredLoginOpensTheMainScreenAndAnUpdateShowsItsNewPagesFirst() {
        Start.login("customer1", "Secret#1");
        assertEquals(MainActivity.class, Start.launch().getClass());

        // The last version whose "what's new" pages were seen is older than the pages in the assets.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_persist_config", 0).edit()
                .putString("key_last_on_boarding_version", "500").commit();
        Activity onBoarding = Start.launch();
        assertEquals(OnBoardingActivity.class, onBoarding.getClass());
        // This text is one of the new pages from the assets.
        assertTrue(Start.texts(onBoarding).toString().contains("Rate solved tickets"));
        // Seen once: the next start goes to the main screen.
        assertEquals(MainActivity.class, Start.launch().getClass());
    }
}

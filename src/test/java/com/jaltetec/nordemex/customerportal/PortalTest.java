package com.jaltetec.nordemex.customerportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.Start;
import stubs.StubServer;

/**
 * Runs the app in Robolectric with the base app installed and the stand-in servers up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class PortalTest {
    protected StubServer server;

    @Before
    public void startServer() {
        // A new server for each test and stopped after it, so no state carries over between tests.
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** customer1 logged in, the main screen up with its first answers in (the ads are the last). */
    protected static MainActivity openMain() {
        Start.login("customer1", "Secret#1");
        androidx.emoji2.text.s_2.i(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) Start.launch();
        // The ads are answered last, so waiting for them waits for every first answer.
        waitFor(() -> main.adsLoaded);
        return main;
    }

    /** The fragment in a plain activity: behind the common screens' signature check. */
    protected static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, as AppCompat views need an AppCompat theme when they
        // are created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow, so the fragment's views exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The screen as Android brings it back after its process was gone: a new activity from its saved state. */
    protected static <T extends Activity> T restored(T activity) {
        Bundle state = new Bundle();
        // The state is saved as on process death; the new activity gets the same intent and that
        // bundle, while the old one is left running.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        idle();
        return again;
    }

    protected static void idle() {
        // Runs only the tasks already due; it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        Start.waitFor(condition);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The explicit class name points the intent at the app's own screen.
        return (T) Start.start(intent.setClassName("com.jaltetec.nordemex.customerportal", type.getName()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}

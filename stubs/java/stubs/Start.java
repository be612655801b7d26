// The start command: boots the program in Robolectric as Android does (the Application, then the launcher
// activity the manifest names) with the stand-ins of stubs/ running, and prints what the first screen shows.
//
//     mvn -q test -Dtest=Start                                  (a new install: the login screen)
//     mvn -q test -Dtest=Start -Dstart.login=customer1:Secret#1  (logs in through the login screen first,
//                                                                 then starts the program again)
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.jaltetec.nordemex.customerportal.HostApp;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.login.PasswordFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class Start {

    @Test
    public void start() {
        StubServer.start();
        try {
            String login = System.getProperty("start.login");
            if (login != null && login.contains(":")) {
                login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            }
            Activity first = launch();
            System.out.println("First screen: " + first.getClass().getSimpleName());
            for (String text : texts(first)) {
                System.out.println("  " + text);
            }
        } finally {
            StubServer.stop();
        }
    }

    /** Starts the launcher activity of the manifest and follows the activities it hands on to. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        return activity;
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by password through the login screen, as a user would. */
    public static void login(String user, String password) {
        FragmentActivity login = (FragmentActivity) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.fragment_login__edit_text_username_phone_no)).setText(user);
        login.findViewById(R.id.fragment_login__button_next).performClick();
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PasswordFragment));
        ((TextView) login.findViewById(R.id.fragment_auth_password__edit_text_password)).setText(password);
        login.findViewById(R.id.fragment_auth_password__button_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: the servers answer on other threads. The
     * looper's clock moves on with the real one, so delayed posts (the 500 ms after a progress
     * dialog) run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}

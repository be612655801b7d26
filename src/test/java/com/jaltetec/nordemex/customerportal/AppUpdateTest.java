/*
 * Drives the update check that starts when the main screen opens, with openMain choosing the
 * installed version code. Helpers wait for the dialog by its tag, press its buttons and read the
 * client_config preferences where the check stores its time and the latest version. The tests
 * cover a newer version with its download link, no newer version with the 8-hour wait, Later on an
 * optional and on a forced version, and the change history screen.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.update.UpdateDialogFragment;
import stubs.Start;

public class AppUpdateTest extends PortalTest {
    /**
     * The page the dialog's download choice must open, compared with the data of the started VIEW
     * intent.
     */
    static final String LINK = "https://www.vendor.example/apps/android/customerportal/";

    /**
     * The tag lookup is polled because the check reports asynchronously. After that, idle lets the
     * dialog finish being built before getDialog is read.
     */
    static UpdateDialogFragment updateDialog(Activity activity) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("tag_dialog_app_update") != null);
        idle();
        return (UpdateDialogFragment) fragments.findFragmentByTag("tag_dialog_app_update");
    }

    static String text(UpdateDialogFragment dialog, int id) {
        // Looks in the dialog's own window, because its views are not in the activity's hierarchy.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    static SharedPreferences clientConfig() {
        // The same file and mode (0, private) that AppUpdateHelper reads, so tests can read and
        // move back last_check_update.
        return RuntimeEnvironment.getApplication().getSharedPreferences("client_config", 0);
    }

    @Test
    public void aNewerVersionShowsTheServersChangesAndChoosingALinkOpensIt() {
        // 510 is installed and the server offers 520, so the dialog has to appear.
        MainActivity main = TicketListTest.openMain(510);
        UpdateDialogFragment dialog = updateDialog(main);
        assertEquals("نسخه جدید پورتال مشتریان", text(dialog, R.id.dialog_app_update__text_view_title));
        assertEquals("بهبودها و رفع اشکال", text(dialog, R.id.dialog_app_update__text_view_change_set));
        assertEquals("وب سایت", ((Spinner) dialog.getDialog().findViewById(R.id.dialog_app_update__spinner_downloads)).getSelectedItem().toString());
        // The positive button downloads through the option selected in the spinner, and that
        // option opens the link in a VIEW intent.
        download(main);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        // The version the server offered is kept under key_latest_version.
        assertEquals(520, clientConfig().getInt("key_latest_version", 0));
    }

    @Test
    public void noNewerVersionShowsNothingAndTheNextCheckWaitsEightHours() {
        // With 520 installed nothing is newer. The badge filling in shows that the start finished,
        // so an absent dialog means none will come.
        MainActivity main = TicketListTest.openMain(520);
        waitFor(() -> main.notificationsBadge.getText().length() > 0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update"));
        // The change history item's dot stays hidden when nothing is newer.
        assertEquals(View.INVISIBLE, main.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_changes_history).getActionView().getVisibility());
        long checked = clientConfig().getLong("last_check_update", 0);
        // A check still ran and wrote its time within the last minute.
        assertTrue(System.currentTimeMillis() - checked < 60000);

        // Seven hours on, a start asks nothing before the condition; nine hours on, it asks again.
        clientConfig().edit().putLong("last_check_update", checked - 7 * 3600000L).commit();
        // 7 h is 25,200,000 ms, below AppUpdateHelper's 28,800,000 ms, so checkVersion returns
        // without a request.
        MainActivity later = (MainActivity) Start.launch();
        waitFor(() -> later.notificationsBadge.getText().length() > 0);
        // The unchanged timestamp proves no check ran.
        assertEquals(checked - 7 * 3600000L, clientConfig().getLong("last_check_update", 0));
        clientConfig().edit().putLong("last_check_update", checked - 9 * 3600000L).commit();
        Start.launch();
        // 9 h is 32,400,000 ms, which is past the limit, so the check runs and writes a time at
        // least as late as the first one.
        waitFor(() -> clientConfig().getLong("last_check_update", 0) >= checked);
    }

    @Test
    public void laterRunsTheConditionAndOnAForcedVersionFinishesTheScreen() {
        MainActivity optional = TicketListTest.openMain(510);
        // On an optional version, Later leaves the screen open and the start goes on to load the
        // badge.
        later(optional);
        assertFalse(optional.isFinishing());
        waitFor(() -> optional.notificationsBadge.getText().toString().equals("۳"));

        // Eight hours on, the installed version has fallen below the server's minimum.
        clientConfig().edit().putLong("last_check_update", 0).commit();
        // Time 0 guarantees the 8-hour limit has passed, and version 90 is the one below the
        // minimum.
        TicketListTest.install(90);
        MainActivity forced = (MainActivity) Start.launch();
        later(forced);
        // On the forced version the same Later button closes the screen instead.
        assertTrue(forced.isFinishing());
        // A forced version is asked for again on every start.
        assertEquals(0, clientConfig().getLong("last_check_update", -1));
    }

    /**
     * Negative is Later and positive is download. Both re-find the dialog by tag, so they also
     * work on the history screen.
     */
    static void later(Activity activity) {
        ((AlertDialog) updateDialog(activity).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static void download(Activity activity) {
        ((AlertDialog) updateDialog(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void changeHistoryListsTheServersReleasesWithTheirDates() {
        MainActivity main = TicketListTest.openMain(510);
        // Dismisses the start's dialog first so the drawer can be used.
        later(main);
        ImageView dot = (ImageView) main.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_changes_history).getActionView();
        // The dot appears once the app knows a newer version exists.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        TicketListTest.drawer(main, R.id.menu_navigation_drawer__item_changes_history);
        // Start.start turns the intent that main started into a running history activity.
        Activity history = Start.start(shadowOf(main).getNextStartedActivity());
        // More than 9 texts are needed because subList(1, 10) reads the nine after the first.
        waitFor(() -> Start.texts(history).size() > 9);
        // Newest first, each with its release day in the Persian calendar; only 520 is newer than the installed 510.
        assertEquals(List.of("Version ۰.۵.۲۰", "Released on دوشنبه، ۲۰ اسفند ۱۴۰۳", "New version available", "\t- نظرسنجی پیام ها",
                "Version ۰.۵.۱۰", "Released on چهارشنبه، ۲۶ دی ۱۴۰۳", "\t- ارسال فایل صوتی",
                "Version ۰.۵.۰", "Released on سه‌شنبه، ۱۰ مهر ۱۴۰۳"), Start.texts(history).subList(1, 10));

        // Its menu offers the new version through the same dialog.
        shadowOf(history).clickMenuItem(R.id.menu_fragment_changes_history__item_get_new_version);
        // The menu shows the dialog under the same tag, so the download helper works here
        // unchanged.
        download(history);
        assertEquals(LINK, shadowOf(history).getNextStartedActivity().getDataString());
    }
}

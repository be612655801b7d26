/*
 * Tests the main screen's ticket list against the test server. It covers newest-first order with
 * date header rows and a second page on scroll, a sort order that is remembered across launches,
 * filtering by status or by number, the badges and drawer, the ad card, and a reload while the
 * server is down. openMain and listed set up a logged-in main screen; TicketDetailTest uses them
 * too. rows() flattens the list to titles, with "#" for each header, so a whole list is compared
 * as one List.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.notification2.SyncTask;
import app.ticket2.SortDialogFragment;
import app.ticket2.TicketItem;
import app.ticket2.TicketSortField;
import app.ticket2.TicketStatus;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;
import selection.ViewTypedItem;
import stubs.Start;

public class TicketListTest extends PortalTest {
    /**
     * The first page as rows() returns it: five tickets, each under its own date header, newest
     * first.
     */
    static final List<String> PAGE_1 = List.of("#", "New tax table", "#", "Archive search is slow", "#", "Payslip totals are wrong",
            "#", "Duplicate of payslip issue", "#", "Login page does not open");

    /** customer1 logged in, the app installed at versionCode, the survey of the last solved ticket already seen. */
    static MainActivity openMain(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        install(versionCode);
        Start.login("customer1", "Secret#1");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Stamping the current time as the last survey time stands for having seen the survey of
        // the last solved ticket, as the method comment puts it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("key_last_time_of_ticket_satisfaction", System.currentTimeMillis()).commit();
        return (MainActivity) Start.launch();
    }

    static void install(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the versionCode into Robolectric's mutable package info for the app itself, so
        // code reading the installed version sees this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /** The main screen with no newer version, its first page loaded and the ad card closed (it fills the small screen). */
    static MainActivity listed() {
        MainActivity main = openMain(520);
        waitFor(() -> main.ticketsFragment.ticketItemsView.getItems() != null);
        // Closing the ad card frees the small screen for rows, so more view holders exist for
        // clicks.
        click(main, R.id.fragment_tickets__image_button_close_advertise);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** The list's rows: a ticket's title, "#" for a date header. */
    static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (ViewTypedItem item : main.ticketsFragment.ticketItemsView.getItems())
            rows.add(item instanceof TicketItem ? ((TicketItem) item).title : "#");
        return rows;
    }

    @Test
    public void listShowsTheServersTicketsNewestFirstWithDateHeadersAndLoadsPage2OnScroll() {
        MainActivity main = listed();
        assertEquals(PAGE_1, rows(main));
        // The newest ticket's day (2025-03-04) heads the list in the Persian calendar.
        assertEquals("سه‌شنبه، ۱۴ اسفند ۱۴۰۳", Start.texts(main).get(2));

        main.ticketsFragment.ticketItemsView.getRecyclerView().scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waiting for more than PAGE_1's size plus one means at least one header and one ticket
        // have arrived from page 2. The page adds two tickets with their headers.
        waitFor(() -> rows(main).size() > PAGE_1.size() + 1);
        List<String> both = new ArrayList<>(PAGE_1);
        both.addAll(List.of("#", "Add a signature to letters", "#", "Backup schedule"));
        assertEquals(both, rows(main));
    }

    @Test
    public void sortingByTitleAscendingShowsTheServersOrderAndIsRemembered() {
        MainActivity main = listed();
        shadowOf(main).clickMenuItem(R.id.menu_activity_main__item_ticket_sort);
        idle();
        SortDialogFragment sort = (SortDialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_fragment_ticket_sort_dialog");
        // The spinner position is taken as the ordinal of TicketSortField.TITLE.
        sort.sortFieldSpinner.setSelection(TicketSortField.TITLE.ordinal());
        sort.ascendingRadio.performClick();
        ((AlertDialog) sort.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sorted by title, the rows carry no "#" date headers, so the expected list holds only
        // titles.
        List<String> byTitle = List.of("Add a signature to letters", "Archive search is slow", "Backup schedule",
                "Duplicate of payslip issue", "Login page does not open");
        waitFor(() -> rows(main).equals(byTitle));

        // A new launch shows the same order, so the chosen sort outlives the activity.
        MainActivity again = (MainActivity) Start.launch();
        waitFor(() -> again.ticketsFragment.ticketItemsView.getItems() != null);
        assertEquals(byTitle, rows(again));
    }

    @Test
    public void filteringByStatusOrNumberShowsTheServersAnswerAndClearingRestoresTheList() {
        MainActivity main = listed();
        shadowOf(main).clickMenuItem(R.id.menu_activity_main__item_ticket_filter);
        idle();
        click(main, R.id.fragment_ticket_filter__text_view_status);
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        // The status is picked by its ordinal in TicketStatus, which here is its position in the
        // dialog's list.
        shadowOf(statuses.getListView()).performItemClick(TicketStatus.SOLVED.ordinal());
        shadowOf(main).clickMenuItem(R.id.menu_fragment_ticket_filter__item_apply_filter);
        waitFor(() -> rows(main).equals(List.of("#", "Add a signature to letters", "#", "Backup schedule")));

        // filter clears the form before typing, so the status filter from the step above is
        // dropped and only number 1004 applies.
        filter(main, "1004");
        waitFor(() -> rows(main).equals(List.of("#", "Duplicate of payslip issue")));

        // An empty number after the clear means no filter at all, and the list returns to PAGE_1.
        filter(main, "");
        waitFor(() -> rows(main).equals(PAGE_1));

        // Back from the filter screen: the list's mode and its create button come back.
        shadowOf(main).clickMenuItem(R.id.menu_activity_main__item_ticket_filter);
        idle();
        main.onBackPressed();
        idle();
        assertEquals(MainActivity.DEFAULT_MODE, main.mode);
        assertTrue(main.createItemFab.isOrWillBeShown());
    }

    @Test
    public void aFilterScreenRestoredAfterItsProcessWasGoneStillClears() {
        MainActivity main = listed();
        shadowOf(main).clickMenuItem(R.id.menu_activity_main__item_ticket_filter);
        idle();
        // The activity is rebuilt while the filter screen is up. Clearing must still empty the
        // rebuilt screen's number field.
        MainActivity again = restored(main);
        type(again, R.id.fragment_ticket_filter__edit_text_ticket_number, "1004");
        shadowOf(again).clickMenuItem(R.id.menu_fragment_ticket_filter__item_clear_filter);
        assertEquals("", ((TextView) again.findViewById(R.id.fragment_ticket_filter__edit_text_ticket_number)).getText().toString());
    }

    @Test
    public void badgesShowTheServersCountsAndTheDrawerSwitchesToNotificationsAndMessagesAndBack() {
        MainActivity main = listed();
        // The badges show the server's counts, 3 and 2, in Persian digits.
        assertEquals("۳", main.notificationsBadge.getText().toString());
        assertEquals("۲", main.messagesBadge.getText().toString());

        drawer(main, R.id.menu_activity_main_navigation__item_notifications);
        waitFor(() -> Start.texts(main).contains("Tell us about our support"));
        drawer(main, R.id.menu_activity_main_navigation__item_messages);
        waitFor(() -> Start.texts(main).contains("Planned maintenance"));
        drawer(main, R.id.menu_activity_main_navigation__item_tickets);
        waitFor(() -> main.ticketsFragment.ticketItemsView.getItems() != null && rows(main).equals(PAGE_1));

        // A staff reply reaches the app by a sync: the badge follows the server's new count.
        server.portal.staffReply("t-1002", "Fixed in the next update.");
        // One service instance is passed as both arguments of SyncTask. Running the task fetches
        // again, and the new staff reply raises the notification count from 3 to 4.
        CustomerPortalFirebaseMessagingService service = Robolectric.buildService(CustomerPortalFirebaseMessagingService.class).create().get();
        new SyncTask(service, service).execute();
        waitFor(() -> main.notificationsBadge.getText().toString().equals("۴"));
    }

    @Test
    public void theAdCardOpensItsLinkAndStaysClosedOnceClosed() throws Exception {
        // An https VIEW handler is registered, so the ad card's link has an activity to start.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, https);
        MainActivity main = openMain(520);
        waitFor(() -> main.ticketsFragment.ticketItemsView.getItems() != null);
        click(main, R.id.fragment_tickets__image_view_advertise);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.vendor.example/apps/android/customerportal/", view.getDataString());
        click(main, R.id.fragment_tickets__image_button_close_advertise);
        // The card's visibility is applied in refreshNavigation, so it is called here by hand
        // before checking that the card is gone.
        main.refreshNavigation(); // as the next onStart does
        assertEquals(View.GONE, main.findViewById(R.id.fragment_tickets__card_view_advertise).getVisibility());
    }

    @Test
    public void aReloadThatCannotReachTheServerSaysSoAndKeepsTheRows() {
        MainActivity main = listed();
        server.down();
        // Calling the list listener's onSelectionEnded starts the reload. With the server down,
        // the screen says so and the rows already loaded stay.
        main.ticketsFragment.ticketItemsView.getCustomRecyclerViewListener().onSelectionEnded();
        waitFor(() -> Start.texts(main).contains("No internet connection."));
        assertEquals(PAGE_1, rows(main));
    }

    static void drawer(MainActivity main, int item) {
        // Runs the drawer menu item as a tap would. The idle lets the screen switch.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Opens the filter screen, clears it, types the ticket number and applies. */
    static void filter(MainActivity main, String number) {
        // The clear item runs before typing, so earlier filter values never mix into this one.
        shadowOf(main).clickMenuItem(R.id.menu_activity_main__item_ticket_filter);
        idle();
        shadowOf(main).clickMenuItem(R.id.menu_fragment_ticket_filter__item_clear_filter);
        type(main, R.id.fragment_ticket_filter__edit_text_ticket_number, number);
        shadowOf(main).clickMenuItem(R.id.menu_fragment_ticket_filter__item_apply_filter);
    }
}

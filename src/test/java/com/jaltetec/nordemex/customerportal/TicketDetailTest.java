/*
 * Drives the ticket detail screen with the test server's seeded tickets. It covers the header
 * fields, paged replies, liking a reply, the unread count that opening the replies tab lowers,
 * downloading and opening an attachment, the not-found error, restoring after the process was
 * gone, and the survey and reply box of a solved ticket. The static helpers open a ticket by its
 * id, switch to the replies tab, and read replies from the list's items. Rows are looked up by
 * reply text rather than by index, because headers and other items share the adapter.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.reply.ReplyItem;
import app.reply.ReplyOtherViewHolder;
import app.reply.ReplyViewHolder;
import selection.ViewTypedItem;
import stubs.Start;
import stubs.StubServer;

public class TicketDetailTest extends PortalTest {
    /**
     * The text of the reply in t-1001 that carries the log file. The attachment test finds its row
     * by this text.
     */
    static final String LOG = "The built-in one. Log attached.";

    /** The replies' texts as listed. */
    static List<String> replies(TicketDetailActivity detail) {
        // Only ReplyItem rows count. Before the first load the items are null and the result is an
        // empty list, which the waits treat as "not loaded yet".
        List<String> texts = new ArrayList<>();
        List<ViewTypedItem> items = detail.ticketDetailFragment.repliesRecyclerView.getItems();
        if (items != null)
            for (ViewTypedItem item : items)
                if (item instanceof ReplyItem)
                    texts.add(((ReplyItem) item).text);
        return texts;
    }

    static void repliesTab(TicketDetailActivity detail) {
        TicketDetailFragment fragment = detail.ticketDetailFragment;
        ((TabLayout) detail.findViewById(R.id.fragment_ticket_detail_tab_layout)).getTabAt(fragment.replyTabIndex).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the ticket as a notification does, in the running program (the main screen is up). */
    static TicketDetailActivity open(String ticketId) {
        // An explicit class name in the app's package, with the ticket id under key_ticket_guid.
        Intent intent = new Intent().setClassName("com.jaltetec.nordemex.customerportal", TicketDetailActivity.class.getName());
        TicketDetailActivity detail = (TicketDetailActivity) Start.start(intent.putExtra("key_ticket_guid", ticketId));
        // Drops the screens started before this one, so what this screen starts comes next.
        while (shadowOf(detail).getNextStartedActivity() != null) ;
        return detail;
    }

    /** The position of the reply with this text in the list. */
    static int position(TicketDetailActivity detail, String text) {
        // The index counts every item, not only replies, so it matches the adapter position. A
        // missing text fails with an AssertionError naming it.
        List<ViewTypedItem> items = detail.ticketDetailFragment.repliesRecyclerView.getItems();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof ReplyItem && text.equals(((ReplyItem) items.get(i)).text))
                return i;
        throw new AssertionError(text);
    }

    /** The row of the reply with this text (the replies tab shows it). */
    static ReplyViewHolder holder(TicketDetailActivity detail, String text) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Callers
        // therefore switch to the replies tab first and read only rows that are on screen.
        return (ReplyViewHolder) detail.ticketDetailFragment.repliesRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(position(detail, text));
    }

    @Test
    public void aTicketOpenedFromTheListShowsTheServersFieldsAndRepliesWithPage2OnScroll() {
        // The 25 staff replies join t-1001's three seeded ones, 28 in all, which is more than the
        // 20 that one page shows.
        for (int i = 1; i <= 25; i++)
            server.portal.staffReply("t-1001", "Update " + i);
        MainActivity main = TicketListTest.listed();
        main.ticketsFragment.ticketItemsView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        TicketDetailActivity detail = (TicketDetailActivity) Start.start(shadowOf(main).getNextStartedActivity());
        waitFor(() -> replies(detail).size() > 0);
        // The view texts at indexes 3 to 9 are the header fields in layout order: title, number,
        // the assignee's name, product, two status values and the date in the Persian calendar.
        assertEquals(List.of("Login page does not open", "1001", "Sara Karimi", "Automation", "Active", "In progress", "یکشنبه، ۱۶ دی ۱۴۰۳"),
                Start.texts(detail).subList(3, 10));
        assertTrue(Start.texts(detail).contains("After the update the login page stays blank."));
        List<String> all = new ArrayList<>();
        // Replies are listed newest first: Update 25 down to Update 1, then the three seeded
        // replies. The first page is the first 20 of these.
        for (int i = 25; i >= 1; i--)
            all.add("Update " + i);
        all.addAll(List.of("Thanks, we reproduced it and are preparing a patch.", LOG, "Which browser do you use?"));
        assertEquals(all.subList(0, 20), replies(detail));

        repliesTab(detail);
        // A scroll far past the end asks for the next page. The two seconds of looper time let the
        // request start, and the wait then expects more than 20 replies.
        detail.ticketDetailFragment.repliesRecyclerView.getRecyclerView().scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> replies(detail).size() > 20);
        assertEquals(all, replies(detail));
    }

    @Test
    public void likingAReplyChangesItOnTheServerAndOnScreen() {
        // The main screen is put up first, so the detail screen opens inside a running app, as
        // open's comment says.
        TicketListTest.openMain(520);
        TicketDetailActivity detail = open("t-1002");
        waitFor(() -> replies(detail).size() > 0);
        repliesTab(detail);
        ReplyOtherViewHolder reply = (ReplyOtherViewHolder) holder(detail, "Please send the overtime settings page.");
        reply.likeButton.performClick();
        // The like shows when the button's drawable becomes ic_like_on. The wait covers the round
        // trip to the server.
        waitFor(() -> shadowOf(reply.likeButton.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_on);

        // A second screen loads t-1002 again. It can show the like only if the server stored it.
        TicketDetailActivity again = open("t-1002");
        waitFor(() -> replies(again).size() > 0);
        repliesTab(again);
        ReplyOtherViewHolder reloaded = (ReplyOtherViewHolder) holder(again, "Please send the overtime settings page.");
        assertEquals(R.drawable.ic_like_on, shadowOf(reloaded.likeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openingTheRepliesTabLowersTheUnreadCountTheServerReports() {
        MainActivity main = TicketListTest.listed();
        RecyclerView list = main.ticketsFragment.ticketItemsView.getRecyclerView();
        // Row 9 is not laid out until scrolled to. The 100 ms of looper time lays it out, so its
        // view holder exists for the click.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent opening = shadowOf(main).getNextStartedActivity();
        TicketDetailActivity detail = (TicketDetailActivity) Start.start(opening);
        waitFor(() -> replies(detail).size() > 0);
        repliesTab(detail);
        // each tab's call adds to the result: the replies tab's answer brings the lower count
        waitFor(() -> detail.ticketDetailFragment.markAsReadResponse != null && detail.ticketDetailFragment.markAsReadResponse.count != null
                && detail.ticketDetailFragment.markAsReadResponse.count.unreadCount == 2);
        // Back finishes the detail screen with a result. Handing that result to the main screen
        // sets its badge to 2, shown in Persian digits.
        detail.onBackPressed();
        shadowOf(main).receiveResult(opening, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
        assertEquals("۲", main.notificationsBadge.getText().toString());

        // A freshly launched main screen must show the same count, which it cannot get from the
        // returned result.
        MainActivity next = (MainActivity) Start.launch();
        waitFor(() -> next.notificationsBadge.getText().toString().equals("۲"));
    }

    @Test
    public void tappingAnAttachmentDownloadsTheServersFileAndOpensIt() throws Exception {
        TicketListTest.openMain(520);
        // An activity that takes VIEW intents for text/plain is registered, so the app has
        // something to open the downloaded log with.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Viewer");
        IntentFilter text = new IntentFilter(Intent.ACTION_VIEW);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, text);

        TicketDetailActivity detail = open("t-1001");
        waitFor(() -> replies(detail).size() > 0);
        repliesTab(detail);
        // The first tap downloads the server's file into the app's files; once it is there a tap opens it.
        holder(detail, LOG).fileContainer.performClick();
        // The download lands under the app's files directory, named after the server's file id.
        File file = new File(detail.getFilesDir(), "f-log.txt");
        // The expected bytes are the Base64 of the second file in the seed's portal part, decoded.
        String seeded = StubServer.seed().getAsJsonObject("portal").getAsJsonArray("files").get(1).getAsJsonObject().get("Base64").getAsString();
        byte[] served = Base64.getDecoder().decode(seeded);
        // The wait checks the length only. The short sleep and idle come before the whole file is
        // read and compared byte for byte.
        waitFor(() -> file.length() == served.length);
        Thread.sleep(500);
        idle();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        holder(detail, LOG).fileContainer.performClick();
        // The second tap finds the file present and starts a VIEW intent. Its data is a content
        // URI from the app's FileProvider, not a file path.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://com.jaltetec.nordemex.customerportal.fileprovider/files/f-log.txt", view.getDataString());
    }

    @Test
    public void aTicketTheServerDoesNotKnowShowsTheNotFoundError() {
        TicketListTest.openMain(520);
        // The server does not know t-9999. Its error comes up as a dialog under the error
        // handler's tag, and the idle after the wait lets the dialog build its views before the
        // message is read.
        TicketDetailActivity detail = open("t-9999");
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null);
        idle();
        DialogFragment error = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        assertEquals("The item was not found.", ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aTicketRestoredAfterItsProcessWasGoneLoadsAndShowsItAgain() {
        TicketListTest.openMain(520);
        TicketDetailActivity detail = open("t-1001");
        // The restore happens only after the ticket has loaded once. The restored screen must
        // still load it and show its description and title again.
        waitFor(() -> detail.ticketDetailFragment.ticket != null);
        TicketDetailActivity again = restored(detail);
        waitFor(() -> Start.texts(again).contains("After the update the login page stays blank."));
        assertTrue(Start.texts(again).contains("Login page does not open"));
    }

    @Test
    public void aSolvedTicketOffersItsSurveyAndTakesNoReplies() {
        TicketListTest.openMain(520);
        TicketDetailActivity solved = open("t-1003");
        waitFor(() -> solved.ticketDetailFragment.ticket != null);
        idle();
        // For solved t-1003 the survey menu item is visible and the reply box is gone. Active
        // t-1002 is checked for the opposite below.
        assertTrue(shadowOf(solved).getOptionsMenu().findItem(R.id.menu_fragment_ticket_detail__item_satisfaction_survey).isVisible());
        assertEquals(View.GONE, solved.ticketDetailFragment.sendReplyContainer.getVisibility());

        TicketDetailActivity active = open("t-1002");
        waitFor(() -> active.ticketDetailFragment.ticket != null);
        idle();
        assertFalse(shadowOf(active).getOptionsMenu().findItem(R.id.menu_fragment_ticket_detail__item_satisfaction_survey).isVisible());
        assertEquals(View.VISIBLE, active.ticketDetailFragment.sendReplyContainer.getVisibility());
    }
}

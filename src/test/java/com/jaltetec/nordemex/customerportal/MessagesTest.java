/*
 * Robolectric tests of the customer portal's messages screen, each run against the stub server
 * that PortalTest starts before every test. openMessages switches the main screen's navigation to
 * the messages list and waits for its first rows. open then taps a row by title, starts the detail
 * activity that the tap requested and waits for its detail response. back hands that activity's
 * result to the main screen so the list and badge refresh. Form submissions are checked through
 * the answers the server recorded under the message or poll id, compared as JSON text.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import form.RatingFormField;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.messages.MessageItem;
import app.notification.NotificationItem;
import app.notification.NotificationType;
import selection.ViewTypedItem;
import stubs.Start;

/**
 * The login, main screen and stub server come from PortalTest, so every test here starts from a
 * fresh server state.
 */
public class MessagesTest extends PortalTest {

    MainActivity openMessages() {
        MainActivity main = openMain();
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_activity_main_navigation__item_messages, 0);
        idle();
        // Null and empty are both treated as not loaded yet, so callers only ever see the list
        // after the server's rows are in.
        waitFor(() -> main.messagesFragment.recyclerView.getItems() != null && !main.messagesFragment.recyclerView.getItems().isEmpty());
        return main;
    }

    /** The condition, after the main looper's clock has moved on a little. */
    static boolean later(BooleanSupplier condition) {
        // Each call moves the main looper's clock 100 ms and runs what became due, so a waitFor
        // around it keeps time moving on every poll and delayed posts get their turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.getAsBoolean();
    }

    static List<String> titles(MainActivity main) {
        // Rows other than MessageItem are dropped, so the result holds only message titles, in
        // list order.
        return main.messagesFragment.recyclerView.getItems().stream().filter(i -> i instanceof MessageItem)
                .map(i -> ((MessageItem) i).title).collect(Collectors.toList());
    }

    /** Taps the row of the message with this title and starts the detail screen it asks for. */
    static MessageItem item(MainActivity main, String title) {
        // Returns the first message row with exactly this title; get() throws
        // NoSuchElementException when none matches, which fails the test.
        return (MessageItem) main.messagesFragment.recyclerView.getItems().stream()
                .filter(i -> i instanceof MessageItem && ((MessageItem) i).title.equals(title)).findFirst().get();
    }

    static MessageDetailActivity open(MainActivity main, String title) {
        List<ViewTypedItem> items = main.messagesFragment.recyclerView.getItems();
        int row = 0;
        // Scans for the adapter position of the titled row; with no such row, items.get ends in
        // IndexOutOfBoundsException.
        while (!(items.get(row) instanceof MessageItem && ((MessageItem) items.get(row)).title.equals(title)))
            row++;
        // findViewHolderForAdapterPosition only finds laid-out rows, so the message must be on
        // screen for this click to work.
        main.messagesFragment.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // peek leaves the started intent queued, so back can still take it and match the detail's
        // result to this request.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        MessageDetailActivity detail = (MessageDetailActivity) Start.start(intent);
        // Callers read the loaded text and form, so this waits until the fragment holds its detail
        // response.
        waitFor(() -> detail.messageDetailFragment.detailResponse != null);
        return detail;
    }

    static void back(MainActivity main, Activity detail) {
        // The queued intent identifies the request the result answers, so it is taken before the
        // result is handed back.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // onBackPressed sets the result code and data that receiveResult then passes to the main
        // screen, where the list and badge are updated.
        detail.onBackPressed();
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
    }

    @Test
    public void listShowsTheServersMessagesAndNewOnlyFiltersThem() {
        MainActivity main = openMessages();
        // The titles follow the server's order; the badge text reflects the new messages among
        // them.
        assertEquals(List.of("Planned maintenance", "Training course", "Welcome"), titles(main));
        assertEquals("۲", main.messagesBadge.getText().toString());

        // The same menu item toggles the new-only filter: the first press leaves two of the three
        // titles, the second brings all three back.
        shadowOf(main).clickMenuItem(R.id.menu_fragment_message__item_new_messages);
        waitFor(() -> titles(main).size() == 2);
        assertEquals(List.of("Planned maintenance", "Training course"), titles(main));
        shadowOf(main).clickMenuItem(R.id.menu_fragment_message__item_new_messages);
        waitFor(() -> titles(main).size() == 3);
    }

    @Test
    public void openingAMessageShowsItsTextAndOneTapFormAndLowersTheCount() {
        MainActivity main = openMessages();
        MessageDetailActivity detail = open(main, "Planned maintenance");
        assertEquals("Planned maintenance", detail.getTitle().toString());
        assertTrue(shadowOf(detail.messageDetailFragment.descriptionWebView).getLastLoadDataWithBaseURL().data
                .contains("All servers are down on Friday 22:00-23:00."));
        // Its one-tap form sends the tapped value at once.
        Button yes = detail.messageDetailFragment.formContent.findViewById(R.id.form_select_partial__button_first);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        waitFor(() -> server.portal.answers("11") != null);
        // Message "11" records field 1 with a list holding the tapped option's value 1.
        assertEquals("{\"1\":[1]}", server.portal.answers("11").toString());
        // Returning the detail's result is what lowers the badge and clears the row's isNew flag.
        back(main, detail);
        assertEquals("۱", main.messagesBadge.getText().toString());
        assertFalse(item(main, "Planned maintenance").isNew);
    }

    @Test
    public void aMessageRestoredAfterItsProcessWasGoneLoadsItsTextAgain() {
        // restored saves the detail activity's state and builds a new activity from it, so the
        // text has to arrive through a new detail request.
        MessageDetailActivity detail = restored(open(openMessages(), "Planned maintenance"));
        waitFor(() -> detail.messageDetailFragment.detailResponse != null);
        assertTrue(shadowOf(detail.messageDetailFragment.descriptionWebView).getLastLoadDataWithBaseURL().data
                .contains("All servers are down on Friday 22:00-23:00."));
    }

    @Test
    public void aFormRejectsAnEmptyRequiredFieldAndSendsAFilledOne() {
        MainActivity main = openMessages();
        MessageDetailActivity detail = open(main, "Training course");
        MessageDetailFragment fragment = detail.messageDetailFragment;
        // The form sits in a bottom sheet; it is expanded first, and its last child is the submit
        // button.
        fragment.formContainer.findViewById(R.id.fragment_message_detail__button_expand_collapse).performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheetBehavior.getState());
        View register = fragment.formContent.getChildAt(fragment.formContent.getChildCount() - 1);
        assertEquals("Register", ((Button) register).getText().toString());

        // With the text field empty, the required-field error is shown and nothing is recorded for
        // message "12".
        register.performClick();
        idle();
        assertTrue(Start.texts(detail).contains(detail.getString(R.string.form_field_error__required)));
        assertNull(server.portal.answers("12"));

        ((EditText) fragment.formContent.findViewById(R.id.form_text_field__edit_text_value)).setText("Sara Karimi");
        ((SwitchCompat) fragment.formContent.findViewById(2)).setChecked(true);
        register.performClick();
        waitFor(() -> server.portal.answers("12") != null);
        assertEquals("{\"1\":\"Sara Karimi\",\"2\":[2]}", server.portal.answers("12").toString());
        // the answer comes half a second after the progress dialog
        waitFor(() -> later(() -> fragment.bottomSheetBehavior.getPeekHeight() == 0));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.getState());
    }

    @Test
    public void aPollFromTheNotificationsSendsItsAnswersAndLeavesTheList() {
        MainActivity main = openMessages();
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_activity_main_navigation__item_notifications, 0);
        idle();
        waitFor(() -> main.notificationsFragment.customRecyclerView.getItems() != null);
        List<ViewTypedItem> rows = main.notificationsFragment.customRecyclerView.getItems();
        // The poll is expected at adapter position 1, the same row that the tap below uses.
        assertEquals(NotificationType.POLL, ((NotificationItem) rows.get(1)).type);
        main.notificationsFragment.customRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("poll-1", intent.getStringExtra("key_poll_id"));
        PollActivity poll = (PollActivity) Start.start(intent);
        PollFragment fragment = (PollFragment) poll.getSupportFragmentManager().findFragmentByTag("tag_fragment_poll");
        waitFor(() -> fragment.pollResult != null);
        // Start.texts yields the poll's visible texts in order: the title, the rating prompt, the
        // question, its two options and the send button.
        assertEquals("[Support poll, Please rate our support.\n, Would you recommend us?, Yes, No, Send]", Start.texts(poll).toString());

        // the recommendation is required
        fragment.submitButton.performClick();
        idle();
        // The submit with the required recommendation still unanswered shows the error and sends
        // nothing for "poll-1".
        assertTrue(Start.texts(poll).contains(poll.getString(R.string.form_field_error__required)));
        assertNull(server.portal.answers("poll-1"));

        ((RatingFormField) fragment.fieldViews.get(0)).ratingBar.setRating(4);
        ((RadioButton) fragment.formContent.findViewById(1)).setChecked(true);
        fragment.submitButton.performClick();
        waitFor(() -> later(poll::isFinishing));
        // The rating of 4 is stored for field 1 and the chosen option's value 1 for field 2.
        assertEquals("{\"1\":4,\"2\":[1]}", server.portal.answers("poll-1").toString());
        assertEquals(poll.getString(R.string.fragment_poll__poll_request_successfully), ShadowToast.getTextOfLatestToast());
        // Handing the poll's result to the main screen reloads its notifications, after which no
        // POLL row remains.
        shadowOf(main).receiveResult(intent, shadowOf(poll).getResultCode(), shadowOf(poll).getResultIntent());
        idle();
        assertTrue(main.notificationsFragment.customRecyclerView.getItems().stream()
                .noneMatch(i -> i instanceof NotificationItem && ((NotificationItem) i).type == NotificationType.POLL));
    }

    @Test
    public void aReadMessageLeavesTheNewOnlyList() {
        MainActivity main = openMessages();
        shadowOf(main).clickMenuItem(R.id.menu_fragment_message__item_new_messages);
        waitFor(() -> titles(main).size() == 2);
        back(main, open(main, "Training course"));
        assertEquals(List.of("Planned maintenance"), titles(main));
        // After returning, the read message has left the new-only list and selectedPosition is
        // back to -1.
        assertEquals(-1, main.messagesFragment.selectedPosition);
    }
}

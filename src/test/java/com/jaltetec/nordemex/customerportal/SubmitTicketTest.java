/*
 * Exercises the ticket submit screen against the test server. Each test logs in, opens the screen
 * from the main screen's create button, fills in title, product and description, and submits
 * through the options menu. The checks look at both ends: the last ticket the server stored for
 * c-1, the toast, the result handed back to the main screen, the field error views and the
 * leave-confirmation dialog. The main activity and the intent its create button started are kept
 * in fields, so a later step can deliver the result to that main screen or start a fresh submit
 * screen.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitActivity;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.dialog2.AlertDialogFragment;
import app.ticket2.TicketItem;
import stubs.Start;

public class SubmitTicketTest extends PortalTest {
    /**
     * Set by openSubmit. It later receives the submit screen's result, so its ticket list reloads.
     */
    private MainActivity main;
    /**
     * The intent recorded when the create button was clicked. Start.start replays it to open a
     * fresh submit screen, and it is the request key when the result is handed back.
     */
    private Intent fab;

    /** Logs in, and opens the submit screen from the main screen's create button. */
    private TicketSubmitFragment openSubmit() {
        Start.login("customer1", "Secret#1");
        main = (MainActivity) Start.launch();
        // Robolectric records the activity start instead of running it, so the recorded intent is
        // fetched and launched by hand on the next two lines.
        main.findViewById(R.id.activity_main__create_item_fab).performClick();
        fab = shadowOf(main).getNextStartedActivity();
        TicketSubmitActivity activity = (TicketSubmitActivity) Start.start(fab);
        return activity.ticketSubmitFragment;
    }

    /**
     * Picks the product at index which. The chooser is looked up by its tag
     * "product_choice_dialog", so the idle after the click must run first to let the fragment
     * transaction add it. In the first test, index 1 gives "Payroll".
     */
    private static void chooseProduct(TicketSubmitFragment fragment, int which) {
        fragment.productView.performClick();
        idle();
        AlertDialogFragment choice = (AlertDialogFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("product_choice_dialog");
        // With no view passed, which serves as both the position and the id of the clicked item.
        choice.dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /**
     * Submitting goes through the menu item rather than a button. The idle lets the posted click
     * handling run before the caller checks errors.
     */
    private static void submit(TicketSubmitFragment fragment) {
        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.menu_fragment_ticket_submit__item_submit);
        idle();
    }

    /**
     * The server appends each new ticket, so tests read the newest one as the last element.
     */
    private List<JsonObject> stored() {
        return server.portal.storedTickets("c-1");
    }

    @Test
    public void aNewTicketReachesTheServerAndTopsTheList() {
        TicketSubmitFragment fragment = openSubmit();
        fragment.titleEditText.setText("Printing payslips fails");
        chooseProduct(fragment, 1);
        assertEquals("Payroll", fragment.productView.getText().toString());
        fragment.descriptionEditText.setText("The print button does nothing.");
        submit(fragment);
        Activity activity = fragment.requireActivity();
        // The send is asynchronous and the screen finishes only after the server answers, so the
        // server side is read only after this wait.
        waitFor(activity::isFinishing);

        JsonObject ticket = stored().get(stored().size() - 1);
        assertEquals("Printing payslips fails", ticket.get("Title").getAsString());
        assertEquals("p-2", ticket.get("ProductId").getAsString());
        assertEquals("The print button does nothing.", ticket.get("Description").getAsString());
        // The success toast carries the ticket number the server assigned, so the check reads that
        // number back from the stored ticket.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(ticket.get("TicketNumber").getAsString()));

        // Robolectric does not pass results back on its own. The submit screen's code and intent
        // are handed to the main screen against the intent that started it, and that delivery is
        // what triggers the list reload checked next.
        shadowOf(main).receiveResult(fab, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The list reloads with the new ticket as its first ticket (below its date row).
        waitFor(() -> main.ticketsFragment.ticketItemsView.getItems() != null && main.ticketsFragment.ticketItemsView.getItems().stream().filter(item -> item instanceof TicketItem)
                .findFirst().map(item -> ((TicketItem) item).title.equals("Printing payslips fails")).orElse(false));
    }

    @Test
    public void aTicketWithAnAttachmentCarriesTheUploadedFile() throws Exception {
        TicketSubmitFragment fragment = openSubmit();
        SendReplyTest.installGallery();
        Intent pick = SendReplyTest.chooseFromSheet(fragment.requireActivity(), fragment.addAttachmentButton, 0);
        // The gallery's answer arrives against the pick intent with the gallery's URI as data. The
        // fragment then shows the attachment row with the file's name, screen.png.
        shadowOf(fragment.requireActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(SendReplyTest.Gallery.URI));
        assertEquals(View.VISIBLE, fragment.attachmentContainer.getVisibility());
        assertEquals("screen.png", fragment.attachFileNameView.getText().toString());

        fragment.titleEditText.setText("Logo is blurred");
        chooseProduct(fragment, 0);
        fragment.descriptionEditText.setText("See the screen shot.");
        submit(fragment);
        waitFor(fragment.requireActivity()::isFinishing);

        JsonObject ticket = stored().get(stored().size() - 1);
        assertEquals("Logo is blurred", ticket.get("Title").getAsString());
        // The file is not a field of the ticket itself. It shows up as the FileId of the ticket's
        // first reply, and the server's bytes for that id must equal the UTF-8 text the gallery
        // served.
        String fileId = ticket.getAsJsonArray("Replies").get(0).getAsJsonObject().get("FileId").getAsString();
        assertArrayEquals("PNG screen shot".getBytes(StandardCharsets.UTF_8), server.portal.storedFile(fileId));
    }

    @Test
    public void aSubmitScreenRestoredAfterItsProcessWasGoneKeepsTheInputAndSendsIt() {
        TicketSubmitFragment typed = openSubmit();
        typed.titleEditText.setText("Export is slow");
        // The fragment read from the restored activity is a new instance. Its title therefore
        // proves the typed text came through the saved state.
        TicketSubmitFragment fragment = restored((TicketSubmitActivity) typed.requireActivity()).ticketSubmitFragment;
        assertEquals("Export is slow", fragment.titleEditText.getText().toString());
        // Product and description are entered only on the restored screen, so the ticket that is
        // sent mixes restored input with new input.
        chooseProduct(fragment, 0);
        fragment.descriptionEditText.setText("It takes minutes.");
        submit(fragment);
        waitFor(fragment.requireActivity()::isFinishing);
        assertEquals("Export is slow", stored().get(stored().size() - 1).get("Title").getAsString());
    }

    @Test
    public void anEmptyTitleAndNoProductShowTheFieldErrorsAndSendNothing() {
        TicketSubmitFragment fragment = openSubmit();
        // The count is taken before submitting. The equality check at the end proves nothing
        // reached the server.
        int before = stored().size();
        fragment.descriptionEditText.setText("Only a description");
        submit(fragment);
        assertEquals(View.VISIBLE, fragment.titleErrorView.getVisibility());
        assertEquals(fragment.getString(R.string.fragment_ticket_submit__empty_title_error), fragment.titleErrorView.getText().toString());
        assertEquals(View.VISIBLE, fragment.productErrorView.getVisibility());
        assertEquals(View.GONE, fragment.descriptionErrorView.getVisibility());

        // Typing a title and choosing a product clear their errors; a long title has its own.
        fragment.titleEditText.setText(new String(new char[101]).replace('\0', 'a'));
        // The error is cleared as soon as the text changes, even though 101 characters is over the
        // limit. The length error comes back only at the next submit.
        assertEquals(View.GONE, fragment.titleErrorView.getVisibility());
        chooseProduct(fragment, 0);
        assertEquals(View.GONE, fragment.productErrorView.getVisibility());
        submit(fragment);
        assertEquals(View.VISIBLE, fragment.titleErrorView.getVisibility());
        // The limit shows in the language's digits (Persian here).
        assertEquals(String.format(fragment.getString(R.string.fragment_ticket_submit__long_title_error), "۱۰۰"), fragment.titleErrorView.getText().toString());

        // A failed check keeps the screen open with its input.
        assertFalse(fragment.requireActivity().isFinishing());
        assertEquals(before, stored().size());
    }

    @Test
    public void leavingWithInputAsksFirstAndLeavingEmptyDoesNot() {
        TicketSubmitFragment fragment = openSubmit();
        TicketSubmitActivity activity = (TicketSubmitActivity) fragment.requireActivity();
        fragment.descriptionEditText.setText("Half written");
        // Text in the description alone is enough input for back to ask first instead of
        // finishing.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        AlertDialogFragment confirm = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog");
        assertNotNull(confirm);
        // The positive button confirms leaving, so the screen finishes and the half-written text
        // is dropped.
        confirm.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // Replaying the create button's intent gives an empty screen. Back then finishes at once,
        // with no confirm dialog added.
        TicketSubmitActivity empty = (TicketSubmitActivity) Start.start(fab);
        empty.onBackPressed();
        idle();
        assertNull(empty.getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog"));
        assertTrue(empty.isFinishing());
    }
}

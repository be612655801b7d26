/*
 * Robolectric tests that drive a ticket's reply tab as a user would (typing and tapping send,
 * picking an image, recording a voice note, deleting a failed reply) and then check both the reply
 * row's send state and what the portal server stored for the ticket. Each test starts with
 * openReplies, which waits until the ticket and its reply list have loaded. The tests then read
 * the new reply through newest, at adapter position 0. The inherited server field is read through
 * server.portal and switched with down and up. Attachment tests go through chooseFromSheet, and
 * the image test must call installGallery before the sheet is tapped.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltetec.nordemex.common.ui.VoiceRecorderActivity;
import com.jaltetec.nordemex.common.ui.VoiceRecorderFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.reply.ReplyViewHolder;

import app.dialog2.AddFileBottomSheetDialog;
import app.dialog2.AlertDialogFragment;
import app.reply.ReplyItem;
import app.reply.ReplySendState;
import stubs.Start;

public class SendReplyTest extends PortalTest {

    /** The reply tab of an open ticket, as a new-reply notification opens it, with its replies loaded. */
    private TicketDetailFragment openReplies(String ticketId) {
        // The session is created before the activity exists, so the ticket and reply requests it
        // makes while starting already run as this customer.
        Start.login("customer1", "Secret#1");
        TicketDetailActivity activity = start(TicketDetailActivity.class, new Intent()
                .putExtra("key_ticket_guid", ticketId).putExtra("key_show_reply_tab", true));
        TicketDetailFragment fragment = activity.ticketDetailFragment;
        // Both conditions are needed: a loaded ticket alone can leave the reply list null, and
        // callers read getItems().size() straight after this returns.
        waitFor(() -> fragment.ticket != null && fragment.repliesRecyclerView.getItems() != null);
        return fragment;
    }

    /**
     * The list is ordered newest first, so a reply added by the send button lands at position 0,
     * ahead of any date row it brings with it.
     */
    private static ReplyItem newest(TicketDetailFragment fragment) {
        return (ReplyItem) fragment.repliesRecyclerView.getItem(0);
    }

    /**
     * The last element of this array is the one most recently added, which is how the tests find
     * the reply they just sent.
     */
    private JsonArray storedReplies(String ticketId) {
        return server.portal.storedTicket(ticketId).getAsJsonArray("Replies");
    }

    @Test
    public void aTextReplyReachesTheServerAndShowsAsSent() {
        TicketDetailFragment fragment = openReplies("t-1001");
        fragment.replyEditText.setText("It works again, thanks");
        assertTrue(fragment.sendButton.isEnabled());
        fragment.sendButton.performClick();
        ReplyItem reply = newest(fragment);
        // SENDING is asserted right after the click with no wait, so the row must be added before
        // the request completes, not when it answers.
        assertEquals(ReplySendState.SENDING, reply.sendState);
        waitFor(() -> reply.sendState == ReplySendState.SENT);

        JsonArray replies = storedReplies("t-1001");
        // The stored NoteText must match the typed text exactly, and the reply must also appear
        // among the screen's texts.
        assertEquals("It works again, thanks", replies.get(replies.size() - 1).getAsJsonObject().get("NoteText").getAsString());
        assertTrue(Start.texts(fragment.requireActivity()).contains("It works again, thanks"));
        // A successful send leaves the input empty.
        assertEquals("", fragment.replyEditText.getText().toString());
    }

    @Test
    public void aReplySentWhileTheServerIsDownFailsAndIsResentWhenTheNetworkIsBack() {
        TicketDetailFragment fragment = openReplies("t-1002");
        // The count taken before sending lets the test show that nothing is stored while the
        // server is down and exactly one reply is stored after the resend.
        int stored = storedReplies("t-1002").size();
        server.down();
        fragment.replyEditText.setText("Still wrong in May");
        fragment.sendButton.performClick();
        ReplyItem reply = newest(fragment);
        waitFor(() -> reply.sendState == ReplySendState.SENDING_FAILED);
        assertEquals(stored, storedReplies("t-1002").size());

        server.up();
        // Only this connectivity broadcast is sent after the server comes back, so it is what
        // triggers the resend of the failed reply.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> reply.sendState == ReplySendState.SENT);
        // stored + 1, not more: the resend adds the reply once.
        assertEquals(stored + 1, storedReplies("t-1002").size());
    }

    @Test
    public void aFailedReplyOffersCopyResendAndDeleteAndDeleteDropsItAndItsDay() {
        TicketDetailFragment fragment = openReplies("t-1002");
        // Counted before sending: the failure leaves rows + 2 (the reply plus today's date row),
        // and deleting must bring the count back to rows, so the date row goes with its only
        // reply.
        int rows = fragment.repliesRecyclerView.getItems().size();
        server.down();
        fragment.replyEditText.setText("Lost words");
        fragment.sendButton.performClick();
        ReplyItem reply = newest(fragment);
        waitFor(() -> reply.sendState == ReplySendState.SENDING_FAILED);
        // Today's first reply brought its date row.
        assertEquals(rows + 2, fragment.repliesRecyclerView.getItems().size());

        // Tapping the failed row opens the action dialog. idle lets that fragment transaction run
        // before the lookup by tag.
        fragment.repliesRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        AlertDialogFragment actions = (AlertDialogFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_reply_action");
        // The three items are copy, resend and delete, in that order, so item 2 below is delete.
        assertEquals(3, actions.items.length);
        actions.dialog.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(rows, fragment.repliesRecyclerView.getItems().size());
        assertFalse(fragment.repliesRecyclerView.getItems().contains(reply));
    }

    @Test
    public void aPickedImageIsUploadedStoredAndShownInTheReply() throws Exception {
        TicketDetailFragment fragment = openReplies("t-1001");
        // The picker activity and provider must exist before the sheet is tapped, because
        // chooseFromSheet asserts that an activity was started.
        installGallery();

        // Sheet position 0 is the image choice, which starts an ACTION_OPEN_DOCUMENT intent.
        Intent pick = chooseFromSheet(fragment.requireActivity(), fragment.attachmentButton, 0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // The picked Gallery.URI is handed back as the result. The app then reads the name, size
        // and type through Gallery.query and the bytes through Gallery.openFile.
        shadowOf(fragment.requireActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.URI));
        ReplyItem reply = newest(fragment);
        waitFor(() -> reply.sendState == ReplySendState.SENT);

        JsonArray replies = storedReplies("t-1001");
        String fileId = replies.get(replies.size() - 1).getAsJsonObject().get("FileId").getAsString();
        // The server must hold exactly the bytes installGallery wrote, so the upload carries the
        // file unchanged.
        assertArrayEquals("PNG screen shot".getBytes(StandardCharsets.UTF_8), server.portal.storedFile(fileId));
        // The row's attachment takes the server's FileId as its id, and its name comes from the
        // provider's _display_name column.
        assertEquals(fileId, reply.attachment.id);
        assertEquals("screen.png", reply.attachment.fileName);
        // The row shows the file block, its local copy made.
        ReplyViewHolder row = (ReplyViewHolder) fragment.repliesRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.fileContainer.getVisibility());
        assertTrue(reply.attachment.getLocalFile(fragment.requireActivity()).exists());
    }

    @Test
    public void aRecordedVoiceNoteComesBackFromTheRecorderAndIsSent() throws IOException {
        TicketDetailFragment fragment = openReplies("t-1001");
        // Sheet position 3 is the recorder, used with the microphone feature declared and
        // RECORD_AUDIO granted.
        shadowOf(fragment.requireActivity().getPackageManager()).setSystemFeature("android.hardware.microphone", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");

        Intent record = chooseFromSheet(fragment.requireActivity(), fragment.attachmentButton, 3);
        // The started recorder is not run automatically, so the test builds it from the captured
        // intent and later forwards its result by hand.
        VoiceRecorderActivity recorder = Robolectric.buildActivity(VoiceRecorderActivity.class, record).setup().get();
        VoiceRecorderFragment voice = (VoiceRecorderFragment) recorder.getSupportFragmentManager().findFragmentByTag("tag_fragment_voice_recorder");
        // The first click starts recording. The second click below stops it and finishes the
        // activity with RESULT_OK.
        voice.recordButton.performClick();
        assertTrue(voice.isRecording);
        // The microphone's sound, in the file the recorder writes.
        Files.write(voice.outputFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 1, 2, 3});
        voice.recordButton.performClick();
        assertTrue(recorder.isFinishing());
        ShadowActivity finished = shadowOf(recorder);
        assertEquals(Activity.RESULT_OK, finished.getResultCode());

        // The recorder's result intent goes back to the ticket activity under the same request
        // intent that started it.
        shadowOf(fragment.requireActivity()).receiveResult(record, Activity.RESULT_OK, finished.getResultIntent());
        ReplyItem reply = newest(fragment);
        waitFor(() -> reply.sendState == ReplySendState.SENT);
        JsonArray replies = storedReplies("t-1001");
        JsonObject stored = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals(5, server.portal.storedFile(stored.get("FileId").getAsString()).length);
        assertTrue(reply.attachment.fileName.endsWith(".aac"));
    }

    @Test
    public void anEmptyReplyCannotBeSent() {
        TicketDetailFragment fragment = openReplies("t-1001");
        // The button starts disabled. Whitespace-only text keeps it disabled, one visible
        // character enables it, and clearing the text disables it again.
        assertFalse(fragment.sendButton.isEnabled());
        fragment.replyEditText.setText("   ");
        assertFalse(fragment.sendButton.isEnabled());
        fragment.replyEditText.setText("x");
        assertTrue(fragment.sendButton.isEnabled());
        fragment.replyEditText.setText("");
        assertFalse(fragment.sendButton.isEnabled());
    }

    /** Taps the add-file button, then the sheet's item at position, and returns the activity it starts. */
    static Intent chooseFromSheet(FragmentActivity activity, View addFile, int position) {
        // idle after each click lets the sheet show and then lets the started activity be
        // recorded.
        addFile.performClick();
        idle();
        // The sheet is found by its type among the activity's fragments, not by a tag. get() fails
        // the test if no sheet was shown.
        AddFileBottomSheetDialog sheet = (AddFileBottomSheetDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddFileBottomSheetDialog).findFirst().get();
        sheet.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // peek leaves the intent in the queue. The returned intent is what callers pass as the
        // request to receiveResult, and a null here fails the test at once.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** A documents app that opens images, and the image "PNG screen shot" it hands back as Gallery.URI. */
    static void installGallery() throws Exception {
        // One activity is registered whose filter matches the picker intent: ACTION_OPEN_DOCUMENT,
        // the OPENABLE and DEFAULT categories, and any image type.
        ComponentName picker = new ComponentName("com.example.files", "com.example.files.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
        // The authority must equal the one in Gallery.URI so that content reads of that URI reach
        // this provider.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // The file is written after the provider is set up. Its 15 bytes are what query reports as
        // _size and what the upload test compares.
        Files.write(Gallery.file().toPath(), "PNG screen shot".getBytes(StandardCharsets.UTF_8));
    }

    /** Stands in for a documents app that serves one picked image. */
    public static class Gallery extends ContentProvider {
        static final Uri URI = Uri.parse("content://test.gallery/screen.png");

        static File file() {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any projection gets one row: _display_name maps to screen.png, _size to the file
            // length, mime_type to image/png, and any other column to null. For example,
            // {"_display_name", "_size"} yields ["screen.png", 15].
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals("_display_name") ? "screen.png" : projection[i].equals("_size") ? file().length()
                        : projection[i].equals("mime_type") ? "image/png" : null;
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file, read-only.
            return ParcelFileDescriptor.open(file(), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update below report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

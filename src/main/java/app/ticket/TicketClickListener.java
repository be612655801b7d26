/*
 * Handles clicks on the ticket detail screen, with type choosing the action. Type 0 opens the
 * add-file bottom sheet, which is created on first use and kept on the fragment. Type 1 copies the
 * ticket number to the clipboard. Any other type builds a local reply from the edit text, adds it
 * to the list and then sends it.
 */
package app.ticket;

import android.view.View;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import java.util.UUID;

import app.delegate.TypedDelegate;
import app.dialog2.AddFileBottomSheetDialog;
import app.reply.ReplyItem;
import app.reply.ReplySendState;

public final class TicketClickListener implements View.OnClickListener {
    public final TicketDetailFragment fragment;
    public final int type;

    public TicketClickListener(TicketDetailFragment ticketDetailFragment, int i) {
        this.type = i;
        this.fragment = ticketDetailFragment;
    }

    @Override
    public final void onClick(View v7) {
        switch (this.type) {
            case 0:
                TicketDetailFragment ticketDetailFragment = this.fragment;
                // Nothing happens when the fragment has no activity.
                if (ticketDetailFragment.getActivity() != null) {
                    if (ticketDetailFragment.attachmentHandler == null) {
                        // The sheet is built only once and kept in attachmentHandler, so later
                        // clicks reuse the same dialog with sendRetryListener as its host.
                        AddFileBottomSheetDialog addFileBottomSheetDialog = AddFileBottomSheetDialog.create(new int[]{0, 1, 2, 3}, 0);
                        addFileBottomSheetDialog.host = ticketDetailFragment.sendRetryListener;
                        addFileBottomSheetDialog.authoritySuffix = ".fileprovider";
                        ticketDetailFragment.attachmentHandler = addFileBottomSheetDialog;
                    }
                    ticketDetailFragment.attachmentHandler.show(ticketDetailFragment.getActivity().getSupportFragmentManager(), "tag_dialog_add_file_bottom_sheet");
                    return;
                }
                return;
            case 1:
                TicketDetailFragment ticketDetailFragment2 = this.fragment;
                ticketDetailFragment2.copyToClipboard("Ticket Number", R.string.fragment_ticket_main_information_tab__ticket_number_copy_done, ticketDetailFragment2.ticket.ticketNumber);
                return;
            default:
                TicketDetailFragment ticketDetailFragment3 = this.fragment;
                String obj = ticketDetailFragment3.replyEditText.getText().toString();
                ReplyItem replyItem = new ReplyItem();
                replyItem.text = obj;
                // A random UUID serves as both the temporary ticketId and the clientId;
                // SendReplyResultCallback later replaces both with the values from the response.
                replyItem.ticketId = UUID.randomUUID().toString();
                replyItem.author = new TypedDelegate(9);
                replyItem.timestamp = System.currentTimeMillis();
                replyItem.self = true;
                replyItem.sendState = ReplySendState.SENDING;
                replyItem.clientId = replyItem.ticketId;
                // The reply is added to the list before sending, because SendReplyResultCallback
                // finds its row by looking up this same object.
                ticketDetailFragment3.addReplyToList(replyItem);
                ticketDetailFragment3.sendReply(replyItem);
                return;
        }
    }
}

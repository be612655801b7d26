/*
 * Updates the locally added reply in the ticket detail fragment's list once sending ends. On an
 * error it reports it and marks the reply SENDING_FAILED. On a result it copies the first returned
 * reply into the local item, marks it SENT, and prepends any further returned replies with date
 * headers, sharing the fragment's replyKeys set. The row is found by indexOf on the list's items,
 * so the reply passed in must be the very instance that was added to the list.
 */
package app.ticket;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import java.util.ArrayList;
import java.util.List;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.support.ErrorReporter;
import app.reply.DateItem;
import app.reply.ReplyItem;
import app.reply.ReplyItemList;
import app.reply.ReplySendState;
import com.bumptech.glide.d_2;

public final class SendReplyResultCallback extends d_2 {
    public final TicketDetailFragment fragment;
    public final ReplyItem reply;

    public SendReplyResultCallback(TicketDetailFragment ticketDetailFragment, ReplyItem reply) {
        this.fragment = ticketDetailFragment;
        this.reply = reply;
    }

    @Override
    public final void onExceptionOccurred(int i, ServiceException serviceException) {
        ErrorReporter.getInstance().report("TicketDetailFragment$SendReplyCallback.onExceptionOccurred()", serviceException);
        TicketDetailFragment ticketDetailFragment = this.fragment;
        // If the reply is no longer in the list, indexOf gives -1, which is passed to refreshItem
        // unchanged.
        int indexOf = ticketDetailFragment.repliesRecyclerView.getItems().indexOf(this.reply);
        this.reply.sendState = ReplySendState.SENDING_FAILED;
        ticketDetailFragment.repliesRecyclerView.refreshItem(indexOf);
    }

    public final void onSendReplyResult(ReplyItemList replyList) {
        TicketDetailFragment ticketDetailFragment = this.fragment;
        int indexOf = ticketDetailFragment.repliesRecyclerView.getItems().indexOf(this.reply);
        List<ReplyItem> items = replyList.items;
        // A null or empty reply list in the result counts as a failed send.
        if (items == null || items.isEmpty()) {
            this.reply.sendState = ReplySendState.SENDING_FAILED;
            ticketDetailFragment.repliesRecyclerView.refreshItem(indexOf);
            return;
        }
        ReplyItem replyItem = items.get(0);
        ReplyItem reply = this.reply;
        // Fields are copied onto the existing object rather than swapping in the new one, so the
        // row keeps its place and identity; ticketId and clientId are replaced by the values from
        // the response.
        reply.ticketId = replyItem.ticketId;
        reply.text = replyItem.text;
        reply.timestamp = replyItem.timestamp;
        reply.author = replyItem.author;
        reply.reaction = replyItem.reaction;
        reply.attachment = replyItem.attachment;
        reply.self = replyItem.self;
        reply.sendState = ReplySendState.SENT;
        reply.clientId = replyItem.clientId;
        ticketDetailFragment.repliesRecyclerView.refreshItem(indexOf);
        // Replies after the first are new to the list: with 3 returned items, items 1 and 2 are
        // prepended in response order, each preceded by a date header when its date is not yet in
        // replyKeys.
        if (items.size() > 1) {
            ArrayList arrayList = new ArrayList();
            for (int i = 1; i < items.size(); i++) {
                ReplyItem replyItem2 = items.get(i);
                DateItem dateItem = new DateItem(replyItem2);
                if (!ticketDetailFragment.replyKeys.contains(dateItem)) {
                    ticketDetailFragment.replyKeys.add(dateItem);
                    arrayList.add(dateItem);
                }
                arrayList.add(replyItem2);
            }
            ticketDetailFragment.repliesRecyclerView.prependItems(arrayList);
        }
    }
}

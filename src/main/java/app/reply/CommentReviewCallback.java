/*
 * Sends the user's like or dislike for a reply and, on success, writes the server's reaction back
 * into the list. sendRequest posts a review request built from the reply's ticketId and the chosen
 * reaction. onResult maps the returned Review number to a ReplyReaction, then refreshes the
 * clicked row of the ticket detail list and the neighbouring row of the same ticket. Failures go
 * to the delegate under request id 3.
 */
package app.reply;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyReviewResponseModel;

import api.ApiConstants;
import app.delegate.TypedDelegate;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import app.notification2.SyncRequest;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.text.StringUtils;
import selection.ViewTypedItem;

public final class CommentReviewCallback extends NetworkHandler {

    public final ReplyItem item;
    public final FragmentActivity activity;
    public final ReplyReaction reaction;
    public final TypedDelegate target;

    public CommentReviewCallback(ReplyItem item, FragmentActivity context, FragmentActivity activity, ReplyReaction reaction, TypedDelegate target) {
        super(context);
        this.item = item;
        this.activity = activity;
        this.reaction = reaction;
        this.target = target;
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        final ServiceException serviceException = new ServiceException(exception);
        target.onExceptionOccurred(3, serviceException);
    }

    @Override
    public final void onResult(Object obj) {
        // update current item's reaction
        ReplyReviewResponseModel model = (ReplyReviewResponseModel) obj;
        // ReplyReaction.get returns NONE for an out-of-range number, so an unexpected server value
        // clears the reaction instead of throwing.
        ReplyReaction reaction = ReplyReaction.get(model.Review);
        item.reaction = reaction;

        final TypedDelegate delegate = target;
        // The delegate's primary must hold the clicked reply and its secondary the
        // TicketDetailFragment, as these casts require.
        final TicketDetailFragment fragment = (TicketDetailFragment) delegate.secondary;

        // change and update view for clicked item
        int position = fragment.repliesRecyclerView.getItems().indexOf((ReplyItem) delegate.primary);
        fragment.repliesRecyclerView.notifyItemChanged(position);

        // reload the clicked item
        ReplyItem next = (ReplyItem) fragment.repliesRecyclerView.getItem(position);
        // Nothing more is done when getItem returns null for this position.
        if (next == null) return;

        // The partner of a text reply is looked for in the following row and the partner of an
        // attachment reply in the preceding row. For example, a text reply at row 4 checks row 5,
        // and an attachment reply at row 4 checks row 3.
        if (next.attachment == null) {
            position += 1; // next message
        } else {
            position -= 1; // previous message
        }

        ViewTypedItem item = fragment.repliesRecyclerView.getItem(position);
        // The neighbour is updated only if it is a ReplyItem with the same ticketId, so date
        // headers and other tickets' replies are left unchanged.
        if ((item instanceof ReplyItem) && next.ticketId.equals(((ReplyItem) item).ticketId)) {
            ReplyItem typed = (ReplyItem) item;

            // update item's reaction
            typed.reaction = reaction;

            // update view for associated item
            fragment.repliesRecyclerView.notifyItemChanged(position);
        }
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.appendPath(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/comment-review");
        FragmentActivity activity = this.activity;
        String ticketId = item.ticketId;
        // The SyncRequest carries the ticket id and the chosen reaction, which
        // buildReplyReviewRequest turns into the posted body.
        SyncRequest request = new SyncRequest(activity, 1);
        request.id = ticketId;
        request.payload = reaction;

        WebRequestManager.getInstanceForContext(activity)
                .enqueuePostRequest(url, request.buildReplyReviewRequest(), ReplyReviewResponseModel.class, this, this, true);
    }
}

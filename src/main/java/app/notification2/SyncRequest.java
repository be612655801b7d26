/*
 * Builds one of three request models chosen by type: 0 for changes since the last times, 1 for a
 * reply review, any other value for sending a reply. The id and payload fields change meaning with
 * type, and each build method casts the base model to its own class, so callers must use the build
 * method that matches type.
 */
package app.notification2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.sync.model.ChangesRequestModel;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplyReviewRequestModel;
import com.jaltetec.nordemex.customerportal.ticket.model.ReplySendRequestModel;

import app.attachment.AttachmentUploader;
import request.BaseRequestModel;
import app.reply.ReplyItem;
import app.reply.ReplyReaction;
import app.request.BaseRequest;

public final class SyncRequest extends BaseRequest {
    public final int type;
    public String id;
    public Comparable payload;

    @Override
    public final BaseRequestModel createModel() {
        switch (this.type) {
            case 0:
                return new ChangesRequestModel();
            case 1:
                return new ReplyReviewRequestModel();
            default:
                return new ReplySendRequestModel();
        }
    }

    public ChangesRequestModel buildChangesRequest() {
        // For type 0, id holds the notifications last time and payload the messages last time, as
        // a String.
        ChangesRequestModel changesRequestModel = (ChangesRequestModel) super.buildModel();
        changesRequestModel.NotificationsLastTime = this.id;
        changesRequestModel.MessagesLastTime = (String) this.payload;
        return changesRequestModel;
    }

    public ReplyReviewRequestModel buildReplyReviewRequest() {
        ReplyReviewRequestModel replyReviewRequestModel = (ReplyReviewRequestModel) super.buildModel();
        replyReviewRequestModel.AnnotationId = this.id;
        ReplyReaction replyReaction = (ReplyReaction) this.payload;
        // A null reaction sends 0; otherwise the enum's position is sent, so its second constant
        // sends 1.
        replyReviewRequestModel.Type = replyReaction != null ? replyReaction.ordinal() : 0;
        return replyReviewRequestModel;
    }

    public ReplySendRequestModel buildReplySendRequest() {
        ReplySendRequestModel replySendRequestModel = (ReplySendRequestModel) super.buildModel();
        replySendRequestModel.TicketId = this.id;
        ReplyItem replyItem = (ReplyItem) this.payload;
        // payload must be a non-null ReplyItem here, or this line throws.
        replySendRequestModel.Description = replyItem.text;
        AttachmentUploader attachmentUploader = replyItem.attachment;
        // AttachId stays unset when the reply has no attachment.
        if (attachmentUploader != null) {
            replySendRequestModel.AttachId = attachmentUploader.id;
        }
        return replySendRequestModel;
    }

    public SyncRequest(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Fixes type 2 so buildReplySendRequest matches, with the ticket id in id and the reply in
     * payload.
     */
    public SyncRequest(FragmentActivity context, ReplyItem replyItem, String ticketId) {
        super(context);
        this.type = 2;
        this.payload = replyItem;
        this.id = ticketId;
    }
}

/*
 * One chat reply in the ticket list: its author, text or attachment, upload progress, reaction and
 * send state. It also defines the ordering and identity rules it shares with DateItem and footer
 * items.
 */
package app.reply;

import android.text.TextUtils;

import java.util.ArrayList;

import app.attachment.AttachmentUploader;
import app.delegate.TypedDelegate;
import selection.FooterItem;
import selection.ViewTypedItem;

public final class ReplyItem implements ViewTypedItem {
    public long timestamp;
    public boolean self;
    public TypedDelegate author;
    public String text;
    public AttachmentUploader attachment;
    public float progress;

    public String ticketId;
    public String clientId;
    public ReplyReaction reaction;
    public ReplySendState sendState;

    /**
     * Copy is offered only for text replies. Resend and delete appear only after a failed send, so
     * a failed text reply gets all three, in the order COPY, RESEND, DELETE.
     */
    public final ArrayList<ReplyAction> getActions() {
        ArrayList<ReplyAction> actions = new ArrayList<>();
        if (attachment == null) { // text replies can be copied
            actions.add(ReplyAction.COPY);
        }
        if (sendState == ReplySendState.SENDING_FAILED) {
            actions.add(ReplyAction.RESEND);
            actions.add(ReplyAction.DELETE);
        }
        return actions;
    }

    @Override
    public final int compareTo(Object obj) {
        ViewTypedItem that = (ViewTypedItem) obj;
        if (that instanceof ReplyItem) {
            // As in DateItem, the comparison is reversed so newer items come first. A footer
            // always sorts after this reply.
            return Long.compare(((ReplyItem) that).timestamp, this.timestamp);
        } else if (that instanceof DateItem) {
            return Long.compare(((DateItem) that).dayMillis, this.timestamp);
        } else if (that instanceof FooterItem) {
            return -1;
        }
        return 0;
    }

    @Override
    public final int getItemType() {
        // Type 4 is used for the user's own replies and 5 for replies by others.
        return self ? 4 : 5;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity depends on clientId alone, so list lookups still find a reply after its other
        // fields change; two null clientIds count as equal.
        return (o instanceof ReplyItem) && TextUtils.equals(((ReplyItem) o).clientId, this.clientId);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}

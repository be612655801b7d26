package delegate;

import android.os.Handler;
import android.os.Looper;

import com.jaltetec.nordemex.customerportal.ticket.model.ReplyResponseModel;

import app.reply.ReplyItemList;
import app.support.ErrorReporter;
import app.ticket.SendReplyCallback;

/**
 * R8-merged callback of a background task (int kind, target, result). Kind 10: the sent reply's
 * attachment was copied into its local file (or could not be); either way the reply's result is
 * then delivered on the main thread.
 */
public final class TaskCallback {
    public final int kind;
    public final Object target;
    public final Object result;

    public TaskCallback(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    public final void onSuccess() {
        // Only kind 10 is handled; any other kind does nothing.
        switch (kind) {
            case 10:
                SendReplyCallback sendReplyCallback = (SendReplyCallback) target;
                ReplyItemList replies = new ReplyItemList((ReplyResponseModel) result);
                // The reply list is built on the calling thread. Only the delivery is posted to
                // the main thread, where the listener may touch views.
                new Handler(Looper.getMainLooper()).post(() -> sendReplyCallback.callback.onSendReplyResult(replies));
                return;
        }
    }

    public final void onFailure(Exception exception) {
        switch (kind) {
            case 10:
                // The reply itself was sent; only its local copy is missing, so it is opened by
                // download later.
                ErrorReporter.getInstance().logException("SendReplyCallback.copyAttachment()", exception);
                // Reusing the success path means a failed copy still delivers the sent reply to
                // the screen.
                onSuccess();
                return;
        }
    }
}

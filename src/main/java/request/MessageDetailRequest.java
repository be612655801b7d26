/*
 * Builds a request body with PollMessageLoader from the message id and the poll flag, and posts it
 * to messages/view with itself as handler, expecting a MessageModel. The callback then gets the
 * wrapped detail or a ServiceException under request id 0.
 */
package request;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.c_2;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.customerportal.message.model.MessageModel;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import app.messages.MessageCallbacks;
import app.network.WebRequestManager;
import privono.PollMessageLoader;

/**
 * Loads one message, or one poll when poll is set, and hands its detail to the callback.
 */
public final class MessageDetailRequest extends NetworkHandler {
    public final FragmentActivity activity;
    public final String messageId;
    public final MessageCallbacks callback;
    /**
     * The constructor leaves this false. Set it before sendRequest runs, because the body is built
     * there from its current value.
     */
    public boolean poll;

    public MessageDetailRequest(FragmentActivity context, boolean showProgress, FragmentActivity activity, String messageId, MessageCallbacks callback) {
        super(context, showProgress);
        this.activity = activity;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        WebRequestManager.getInstanceForContext(activity).enqueuePostRequest(ApiConstants.BASE_URL + "/messages/view",
                new PollMessageLoader(activity, messageId, poll).buildModel(), MessageModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        callback.onExceptionOccurred(0, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object result) {
        // An answer that parses to null is reported as a failure with code -1, so the callback
        // never receives an empty detail.
        if (result != null)
            callback.onSuccess(new c_2((MessageModel) result));
        else
            callback.onExceptionOccurred(0, new ServiceException("MessageModel is null.", -1));
    }
}

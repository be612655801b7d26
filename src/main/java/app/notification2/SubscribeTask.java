/*
 * Sends the device token to the subscribe endpoint and reports the result to a c_2 callback.
 * sendRequest builds the body through ModelRequestFactory, and then onResult or onRequestFailed
 * calls the callback, the latter passing kind along with the wrapped exception.
 */
package app.notification2;

import android.content.ContextWrapper;

import com.bumptech.glide.c_2;
import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.text.StringUtils;
import app.ui.callback.ModelRequestFactory;

public final class SubscribeTask extends NetworkHandler {
    public final ContextWrapper context2;
    public final int kind;
    public final String token;
    public final c_2 callback;

    @Override
    public final void sendRequest() {
        ContextWrapper contextWrapper = this.context2;
        String url = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/push-notification-service/subscribe");
        WebRequestManager webRequestManagerInstanceForContext = WebRequestManager.getInstanceForContext(contextWrapper);
        ModelRequestFactory requestFactory = new ModelRequestFactory(contextWrapper, 1);
        // The token is placed in entityId before the subscribe request is created from this
        // factory.
        requestFactory.entityId = this.token;
        // This task is passed for both handler arguments.
        webRequestManagerInstanceForContext.enqueueJsonPostRequest(url, requestFactory.createSubscribeRequest(), this, this);
    }

    @Override
    public final void onRequestFailed(Exception exc) {
        ServiceException serviceException = new ServiceException(exc);
        this.callback.onExceptionOccurred(this.kind, serviceException);
    }

    @Override
    public final void onResult(Object obj) {
        String text = (String) obj;
        // Success is reported whatever the response text holds; the cast only requires a String or
        // null.
        this.callback.onSubscribed();
    }

    /**
     * The first context goes to the base handler; context2 is the one the request itself is built
     * and sent with.
     */
    public SubscribeTask(ContextWrapper contextWrapper, c_2 callback, int kind, ContextWrapper context2, String token) {
        super(contextWrapper);
        this.callback = callback;
        this.kind = kind;
        this.context2 = context2;
        this.token = token;
    }
}

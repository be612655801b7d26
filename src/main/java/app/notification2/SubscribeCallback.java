/*
 * Logs the outcome of a push subscription, with kind choosing the log tag for each of three cases:
 * 0, 1, or any other value.
 */
package app.notification2;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.support.ErrorReporter;

public final class SubscribeCallback extends c_2 {
    public final int kind;

    public SubscribeCallback(int kind) {
        // The value passed to super is fixed, so instances differ only by kind.
        super(8);
        this.kind = kind;
    }

    @Override
    public final void onSubscribed() {
        // Every branch logs the same success text; only the tag differs.
        switch (kind) {
            case 0:
                ErrorReporter.getInstance().logInfo("CustomerPortalFirebaseMessagingServiceonTokenRefresh()", "Successfully subscribed.");
                break;
            case 1:
                ErrorReporter.getInstance().logInfo("h".concat(".onSubscribed()"), "Successfully subscribed.");
                break;
            default:
                ErrorReporter.getInstance().logInfo("l".concat(".onSubscribed()"), "Successfully subscribed.");
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int i, ServiceException serviceException) {
        // The int argument is ignored; kind 0 logs the exception itself, while any other kind logs
        // a fixed failure message and drops the exception.
        switch (kind) {
            case 0:
                ErrorReporter.getInstance().logException("CustomerPortalFirebaseMessagingService.onTokenRefresh()", serviceException);
                break;
            case 1:
                ErrorReporter.getInstance().logError("h".concat(".onExceptionOccurred()"), "Failed to subscribe.");
                break;
            default:
                ErrorReporter.getInstance().logError("l".concat(".onExceptionOccurred()"), "Failed to subscribe.");
                break;
        }
    }
}

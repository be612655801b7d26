/*
 * Tells the server to drop this device's push token, then starts fetching a token again through
 * the messaging service. sendRequest posts the token for the activity; on success onResult logs
 * and calls fetchToken with the same callback, and on failure the callback gets code 1 with the
 * wrapped exception.
 */
package app.notification2;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.UnsubscribeCallback;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;
import com.jaltetec.nordemex.customerportal.sync.model.UnsubscribeRequestModel;

import api.ApiConstants;
import app.dialog.DismissPolicy;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.support.ErrorReporter;
import app.text.StringUtils;

public final class UnsubscribeTask extends NetworkHandler {
    public final FragmentActivity activity;
    public final UnsubscribeCallback settings;

    @Override
    public final void sendRequest() {
        String url = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/push-notification-service/unsubscribe");
        FragmentActivity activity = this.activity;
        WebRequestManager webRequestManagerInstanceForContext = WebRequestManager.getInstanceForContext(activity);
        // The token comes from d_2.t for this activity and is the only field set on the request
        // model.
        String token = com.bumptech.glide.d_2.t(activity);
        UnsubscribeRequestModel unsubscribeRequestModel = new UnsubscribeRequestModel();
        unsubscribeRequestModel.token = token;
        webRequestManagerInstanceForContext.enqueueJsonPostRequest(url, unsubscribeRequestModel, this, this);
    }

    @Override
    public final void onRequestFailed(Exception exc) {
        ServiceException serviceException = new ServiceException(exc);
        // The code passed is 1 for every failure.
        this.settings.onExceptionOccurred(1, serviceException);
    }

    @Override
    public final void onResult(Object obj) {
        String text = (String) obj;
        // The response text is not inspected; any result counts as success.
        final UnsubscribeCallback unsubscribeCallback = this.settings;
        ErrorReporter.getInstance().logInfo("CustomerPortalSettingsActivity.unsubscribe()", "Unsubscribed successfully.");
        CustomerPortalFirebaseMessagingService.fetchToken(unsubscribeCallback);
    }

    /**
     * The first activity and the dismiss policy go to the base handler; the second activity is
     * used to get the token and send the request.
     */
    public UnsubscribeTask(FragmentActivity fragmentActivity, DismissPolicy dismissPolicy, UnsubscribeCallback unsubscribeCallback, FragmentActivity fragmentActivity2) {
        super(fragmentActivity, dismissPolicy);
        this.settings = unsubscribeCallback;
        this.activity = fragmentActivity2;
    }
}

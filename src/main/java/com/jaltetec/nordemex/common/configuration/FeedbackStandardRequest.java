/*
 * Sends a standard feedback request to the common service and tells the callback once the server
 * answers. The request is tagged with the app's module when the application supplies one.
 * processData does not read the response; only its arrival matters. Failures reach the callback as
 * a ServiceException.
 */
package com.jaltetec.nordemex.common.configuration;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.RequestDisplayMode;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.nordemex.resources.AppModule;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.version.VersionUrls;

public final class FeedbackStandardRequest extends StringCallback {

    public final Configuration.ConfigurationCallback callback;
    public final FragmentActivity activity;
    public final int requestId;

    public FeedbackStandardRequest(FragmentActivity errorHandlerActivity, RequestDisplayMode displayMode, FragmentActivity activity, Configuration.ConfigurationCallback callback, int requestId) {
        super(errorHandlerActivity, displayMode, 0);

        this.activity = activity;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest() {
        String url;
        AppModule module = null;
        // Only a BaseApplication can supply the module. Any other Application type, or a null
        // subscription key, sends the URL without a query string.
        if (activity.getApplication() instanceof BaseApplication)
            module = ((BaseApplication) activity.getApplication()).getSubscriptionKey();

        String baseUrl = VersionUrls.serverUrl;
        // The module is sent by its enum ordinal. For example, the constant at position 3 yields
        // "?Module=3", so reordering the AppModule constants changes what the server receives.
        url = VersionUrls.commonUrl + "/feedback/feedback/standardNordemexMobileRequest" + (module != null ? "?Module=" + module.ordinal() : "");
        WebRequestManager.getInstanceForContext(activity).enqueueCallbackRequest(url, this, this);
    }

    @Override
    public final void processData(Object response) {

        // Only the requestId is passed on; the response content is not used.
        callback.onStandardRequestSent(requestId);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        final ServiceException serviceException = new ServiceException(exception);
        // The failure is wrapped so the callback sees the same ServiceException type as the other
        // configuration requests.
        callback.onExceptionOccurred(requestId, serviceException);
    }
}

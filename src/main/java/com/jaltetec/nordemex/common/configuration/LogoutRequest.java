/*
 * Calls the kernel service's mobile logout endpoint with the DISMISS_AUTOMATICALLY display mode.
 * When the server answers, it tells the callback that reconfiguration is done. Failures reach the
 * callback as a ServiceException.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.RequestDisplayMode;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.text.StringUtils;

import com.jaltetec.nordemex.common.version.VersionUrls;

public final class LogoutRequest extends StringCallback {

    public final Configuration.ConfigurationCallback callback;
    public final int requestId;
    public final Context context;

    public LogoutRequest(Context errorHandlerContext, Context context, Configuration.ConfigurationCallback callback, int requestId) {
        super(errorHandlerContext, RequestDisplayMode.DISMISS_AUTOMATICALLY, 0);

        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest() {

        String baseUrl = VersionUrls.serverUrl;
        // This path is appended to VersionUrls.kernelUrl, not to the commonUrl used by the
        // configuration request.
        String logoutUrl = StringUtils.append(new StringBuilder(), VersionUrls.kernelUrl, "/mobile/authentication/logout");
        // No response class is given here, unlike the GET requests that parse a model.
        WebRequestManager.getInstanceForContext(context).enqueueListenerRequest(logoutUrl, this, this);
    }

    @Override
    public final void processData(Object response) {

        // The callback gets onReConfigurationDone rather than a logout-specific event, so a
        // finished logout counts as the end of reconfiguration.
        callback.onReConfigurationDone(requestId);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        ServiceException serviceException = new ServiceException(exception);
        // The failure is wrapped so the callback receives the same exception type as on the other
        // requests.
        callback.onExceptionOccurred(requestId, serviceException);
    }
}

package listener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.jaltetec.nordemex.common.configuration.FeedbackStandardRequest;

import app.network.ErrorLoadListener;
import app.network.StringCallback;
import app.network.WebRequestManager;

/**
 * Error listener of a text request: a same-host redirect is sent again to its new address (mode 2
 * through enqueueCallbackRequest, mode 3 through enqueueListenerRequest); any other error goes to
 * the error callback.
 */
public final class RequestErrorListener implements ErrorListener {
    public final WebRequestManager manager;
    public final StringCallback errorCallback;
    public final StringCallback successCallback;
    public final int mode;

    public RequestErrorListener(WebRequestManager manager, StringCallback errorCallback, StringCallback successCallback, int mode) {
        this.manager = manager;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 2 resends through enqueueCallbackRequest, which needs both callbacks to be
        // FeedbackStandardRequest. The cast happens only when a redirect occurs.
        if (mode == 2) {
            WebRequestManager.handleRedirect(error, errorCallback, url -> manager.enqueueCallbackRequest((String) url,
                    (FeedbackStandardRequest) successCallback, (FeedbackStandardRequest) errorCallback));
        } else {
            // Every other mode resends through ErrorLoadListener. In both branches, errors that
            // are not redirects go to errorCallback.
            WebRequestManager.handleRedirect(error, errorCallback, new ErrorLoadListener(manager, successCallback, errorCallback));
        }
    }
}

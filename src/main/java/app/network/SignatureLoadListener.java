/*
 * Volley error listener for JSON posts of a BaseRequestModel. On a failure it builds a
 * ClientDataListener holding the model and both handlers. It then passes that listener, the error
 * and the error handler to WebRequestManager.handleRedirect. The ClientDataListener re-posts the
 * model once it receives a string.
 */
package app.network;

import app.dialog.NetworkHandler;
import request.BaseRequestModel;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class SignatureLoadListener implements ErrorListener {
    public final BaseRequestModel requestModel;
    public final NetworkHandler successHandler;
    public final NetworkHandler errorHandler;
    public final WebRequestManager webRequestManager;

    /**
     * Takes the error handler first and the success handler second; the ClientDataListener built
     * below receives the success handler first.
     */
    public SignatureLoadListener(NetworkHandler errorCallback, NetworkHandler successCallback,
                          WebRequestManager webRequestManager, BaseRequestModel baseRequestModel) {
        this.webRequestManager = webRequestManager;
        this.errorHandler = errorCallback;
        this.requestModel = baseRequestModel;
        this.successHandler = successCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError networkResponse) {
        BaseRequestModel requestModel = this.requestModel;
        NetworkHandler successCallback = this.successHandler;
        NetworkHandler errorCallback = this.errorHandler;
        ClientDataListener clientFactory = new ClientDataListener(successCallback, errorCallback,
                this.webRequestManager, requestModel);
        WebRequestManager.handleRedirect(networkResponse, this.errorHandler, clientFactory);
    }
}

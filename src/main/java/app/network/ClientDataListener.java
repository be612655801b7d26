/*
 * Second step of a redirected JSON post. When handed a string result, it enqueues a JSON POST
 * through the stored WebRequestManager, passing that string first, then the saved request model
 * and the success and error handlers. SignatureLoadListener creates it with the handlers it was
 * given.
 */
package app.network;

import app.dialog.NetworkHandler;
import request.BaseRequestModel;
import functions.ResultHandler;

public final class ClientDataListener implements ResultHandler {
    public final WebRequestManager webRequestManager;
    public final BaseRequestModel requestModel;
    public final NetworkHandler successHandler;
    public final NetworkHandler errorHandler;

    /**
     * Takes the success handler first, which is the opposite order to SignatureLoadListener's
     * constructor.
     */
    public ClientDataListener(NetworkHandler successCallback, NetworkHandler errorCallback,
                       WebRequestManager webRequestManager, BaseRequestModel baseRequestModel) {
        this.webRequestManager = webRequestManager;
        this.requestModel = baseRequestModel;
        this.successHandler = successCallback;
        this.errorHandler = errorCallback;
    }

    @Override
    public final void onResult(Object obj) {
        String appVersion = (String) obj;

        BaseRequestModel requestModel = this.requestModel;
        NetworkHandler successCallback = this.successHandler;
        NetworkHandler errorCallback = this.errorHandler;

        this.webRequestManager.enqueueJsonPostRequest(appVersion, requestModel, successCallback,
                errorCallback);
    }
}

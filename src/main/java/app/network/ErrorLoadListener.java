/*
 * When handed a string result, enqueues a listener request through the stored WebRequestManager.
 * It passes the string first and the two stored StringCallbacks as the success and error handlers,
 * and keeps no other state.
 */
package app.network;

import functions.ResultHandler;

public final class ErrorLoadListener implements ResultHandler {
    public final WebRequestManager webRequestManager;
    public final StringCallback successCallback;
    public final StringCallback errorCallback;

    public ErrorLoadListener(WebRequestManager webRequestManager, StringCallback successCallback,
                      StringCallback errorCallback) {
        this.webRequestManager = webRequestManager;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onResult(Object obj) {
        String appVersion = (String) obj;

        StringCallback successCallback = this.successCallback;
        StringCallback errorCallback = this.errorCallback;
        this.webRequestManager.enqueueListenerRequest(appVersion, successCallback, errorCallback);
    }
}

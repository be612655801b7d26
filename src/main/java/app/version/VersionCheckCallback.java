package app.version;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;

import app.login.LoginRequest;
import app.ui.callback.LoginCallback;

/**
 * What VersionCheckTask goes on with: the login to send once a version is chosen, and the login
 * screen's callback, which also gets the version check's errors.
 */
public final class VersionCheckCallback {
    public final FragmentActivity activity;
    public final LoginRequest loginRequest;
    public final LoginCallback loginCallback;

    public VersionCheckCallback(FragmentActivity activity, LoginRequest loginRequest, LoginCallback loginCallback) {
        this.activity = activity;
        this.loginRequest = loginRequest;
        this.loginCallback = loginCallback;
    }

    /**
     * Version-check errors reach the login screen's callback like login errors do. requestId is
     * passed on unchanged.
     */
    public void onExceptionOccurred(int requestId, ServiceException exception) {
        loginCallback.onExceptionOccurred(requestId, exception);
    }
}

/*
 * Runs the first authentication request. sendRequest posts the identifier, the stored credentials
 * and the device's ANDROID_ID to /auth-step1, and the outcome comes back through onResult or
 * onRequestFailed. A body is turned into an ApiResponse whose status is decoded through AuthStatus
 * and handed to the callback, while a failure, a null body or an unknown status each reach
 * onExceptionOccurred with the stored request code.
 */
package app.login;

import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.response.ApiResponse;
import app.text.StringUtils;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.account.model.AuthResultModel;
import com.jaltetec.nordemex.customerportal.account.model.LoginRequestModel;

public final class AuthStep1Task extends NetworkHandler {
    public final c_2 callback;
    public final FragmentActivity activity;
    public final LoginRequest authResult;
    public final int requestCode;

    public AuthStep1Task(
            FragmentActivity context,
            FragmentActivity activity,
            LoginRequest authResult,
            c_2 callback,
            int requestCode
    ) {
        super(context);
        this.activity = activity;
        this.authResult = authResult;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.appendPath(new StringBuilder(), ApiConstants.BASE_URL, "/auth-step1");
        WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(this.activity);
        LoginRequestModel requestModel = new LoginRequestModel();
        // The request's OTP field takes authResult.password and its Password field takes
        // authResult.token, the same mapping AuthStep2Task uses.
        requestModel.Identifier = this.authResult.username;
        requestModel.OTP = this.authResult.password;
        requestModel.Password = this.authResult.token;
        requestModel.DeviceId = Settings.Secure.getString(
                this.activity.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        webRequestManager.enqueuePostRequest(
                url,
                requestModel,
                AuthResultModel.class,
                this,
                this,
                true
        );
    }

    @Override
    public final void onRequestFailed(Exception e) {
        // Handle exceptions
        ServiceException serviceException = new ServiceException(e);
        this.callback.onExceptionOccurred(this.requestCode, serviceException);
    }

    @Override
    public final void onResult(Object result) {
        // Handle the response
        AuthResultModel model = (AuthResultModel) result;
        ApiResponse authResultModel = null;
        if (model != null) {
            authResultModel = new ApiResponse(1);
            authResultModel.status = AuthStatus.get(model.Status);
        }
        // Both checks are needed: a null body leaves authResultModel null, and a Status with no
        // matching AuthStatus, say 7, leaves status null; either case becomes a ServiceException
        // with code -1.
        if (authResultModel != null && authResultModel.status != null)
            this.callback.x(authResultModel);
        else {
            ServiceException serviceException = new ServiceException("Invalid result or status", -1);
            this.callback.onExceptionOccurred(this.requestCode, serviceException);
        }
    }
}

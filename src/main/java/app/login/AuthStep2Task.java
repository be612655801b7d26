/*
 * Runs the second authentication request and, on success, builds the session in a ResponseHolder.
 * The useOtp flag picks the endpoint, /auth-step2-otp for the code path and /auth-step2-login for
 * the password path, while the body is built from the same LoginRequest fields as step one plus
 * the device's ANDROID_ID. onResult copies the token and profile into the holder, passes the
 * products and subjects to AppUtils, and hands the holder to the callback's D method; failures go
 * to onExceptionOccurred with request code 0.
 */
package app.login;

import android.provider.Settings;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import app.common2.AppUtils;
import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.user.UserProfile;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.account.model.LoginRequestModel;
import com.jaltetec.nordemex.customerportal.account.model.LoginResponseModel;
import com.jaltetec.nordemex.customerportal.user.model.UserInfoModel;

public final class AuthStep2Task extends NetworkHandler {
    public final c_2 callback;
    public final boolean useOtp;
    public final FragmentActivity activity;
    public final LoginRequest authResult;

    public AuthStep2Task(
            FragmentActivity context,
            boolean useOtp,
            FragmentActivity activity,
            LoginRequest authResult,
            c_2 callback
    ) {
        super(context);
        this.useOtp = useOtp;
        this.activity = activity;
        this.authResult = authResult;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        // Example: with useOtp true the URL is BASE_URL followed directly by /auth-step2-otp.
        String url = new StringBuilder()
                .append(ApiConstants.BASE_URL)
                .append(useOtp ? "/auth-step2-otp" : "/auth-step2-login")
                .toString();

        WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(this.activity);
        LoginRequestModel requestModel = new LoginRequestModel();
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
                LoginResponseModel.class,
                this,
                this,
                true
        );
    }

    @Override
    public final void onRequestFailed(Exception e) {
        // Handle exceptions
        ServiceException serviceException = new ServiceException(e);
        // Request code 0 is fixed here because this task keeps no request code of its own.
        this.callback.onExceptionOccurred(0, serviceException);
    }

    @Override
    public final void onResult(Object result) {
        // Handle the response
        LoginResponseModel model = (LoginResponseModel) result;

        // As in step one, a response without a body or UserInfo is reported as a failure.
        if (model == null || model.UserInfo == null) {
            // Routing through onRequestFailed wraps the message in a ServiceException, so the
            // callback sees it the same way as a network error.
            onRequestFailed(new Exception("Empty login response"));
            return;
        }
        ResponseHolder loginResponse = new ResponseHolder();
        // The holder's message field carries the session token, and its userInfo field carries the
        // profile built below.
        loginResponse.message = model.token;
        UserInfoModel userInfoModel = model.UserInfo;
        // Only five profile fields are copied; anything else in UserInfoModel is dropped.
        UserProfile userProfile = new UserProfile();
        userProfile.fullName = userInfoModel.FullName;
        userProfile.jobTitle = userInfoModel.JobTitle;
        userProfile.level = userInfoModel.Level;
        userProfile.avatar = userInfoModel.Avatar;
        userProfile.email = userInfoModel.Email;
        loginResponse.userInfo = userProfile;

        AppUtils.collectResults(model.Products);
        AppUtils.collectResultsFromArray(model.Subjects);

        // The identifier is offered again on the login screen.
        new s_2("client_persist_config", 3).g(this.activity, "key_last_username", this.authResult.username);
        // The callback runs last, after the lists and the identifier have been handed off.
        this.callback.D(loginResponse);
    }
}

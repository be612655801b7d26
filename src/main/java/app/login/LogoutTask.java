/*
 * Posts a logout request to /logout carrying the token that d_2.t returns for the activity, and
 * calls the ClearSessionCallback's clearSession whether the server answers or the request fails.
 */
package app.login;

import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import request.BaseRequestModel;
import app.network.WebRequestManager;
import app.text.StringUtils;
import com.bumptech.glide.d_2;
import com.jaltetec.nordemex.customerportal.ClearSessionCallback;
import com.jaltetec.nordemex.customerportal.account.model.LogoutRequestModel;
import com.jaltetec.nordemex.customerportal.account.model.LogoutResponseModel;

public final class LogoutTask extends NetworkHandler {
    public final FragmentActivity activity;
    public final ClearSessionCallback logoutCallback;

    public LogoutTask(FragmentActivity context, FragmentActivity activity, ClearSessionCallback cb) {
        super(context);
        this.activity = activity;
        this.logoutCallback = cb;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.appendPath(new StringBuilder(), ApiConstants.BASE_URL, "/logout");
        WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(this.activity);
        String token = d_2.t(this.activity);
        // The model is held through its BaseRequestModel type, which is where the token field is
        // set.
        BaseRequestModel requestModel = new LogoutRequestModel();
        requestModel.token = token;
        webRequestManager.enqueuePostRequest(
                url,
                requestModel,
                LogoutResponseModel.class,
                this,
                this,
                true
        );
    }

    @Override
    public final void onRequestFailed(Exception e) {
        ServiceException serviceException = new ServiceException(e);
        // Failure ends in the same call as success, so a failed request still leads to
        // clearSession.
        this.logoutCallback.clearSession();
    }

    @Override
    public final void onResult(Object result) {
        LogoutResponseModel logoutResponseModel = (LogoutResponseModel) result;
        this.logoutCallback.clearSession();
    }
}

/*
 * Uploads a new avatar and applies the returned image URL. sendRequest builds the body through
 * ModelRequestFactory from the string given as base64 and posts it to /change-avatar. onResult
 * casts the callback's fragment to ProfileFragment, so the task only works when started from that
 * screen; it then puts the new URL into the holder returned by c_2.o and passes that holder on
 * under key_login_response. It also updates the fragment's own profile and redraws the avatar
 * view, while failures go to the callback with the stored request code.
 */
package app.login;

import android.graphics.Bitmap;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.text.StringUtils;
import app.ui.callback.LoginCallback;
import app.ui.callback.ModelRequestFactory;
import app.user.UserProfile;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;
import com.jaltetec.nordemex.customerportal.profile.model.ChangeAvatarResponseModel;

public final class ChangeAvatarTask extends NetworkHandler {
    public final LoginCallback callback;
    public final FragmentActivity activity;
    public final int requestCode;
    public final String avatarPath;

    public ChangeAvatarTask(FragmentActivity context, boolean shouldShowDialog, FragmentActivity activity,
                            String base64, LoginCallback callback, int requestCode
    ) {
        super(context, shouldShowDialog);
        this.activity = activity;
        this.avatarPath = base64;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.appendPath(new StringBuilder(), ApiConstants.BASE_URL, "/change-avatar");
        WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(this.activity);
        ModelRequestFactory requestFactory = new ModelRequestFactory(this.activity, 0);
        requestFactory.entityId = this.avatarPath;
        webRequestManager.enqueuePostRequest(
                url,
                requestFactory.createChangeAvatarRequest(),
                ChangeAvatarResponseModel.class,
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
        ChangeAvatarResponseModel model = (ChangeAvatarResponseModel) result;
        // Only the Avatar field is carried over into a fresh model; a null body leaves it null,
        // and onResult then returns without touching the UI.
        ChangeAvatarResponseModel changeAvatarResponse = null;
        if (model != null) {
            changeAvatarResponse = new ChangeAvatarResponseModel();
            changeAvatarResponse.Avatar = model.Avatar;
        }
        ProfileFragment profileFragment = (ProfileFragment) this.callback.fragment;
        if (profileFragment.getActivity() == null || changeAvatarResponse == null)
            return;
        // The upload dialog is dismissed only for request code 1; other codes leave it as it is.
        if (this.requestCode == 1)
            profileFragment.uploadDialog.dismiss();

        FragmentActivity activity = profileFragment.getActivity();
        String newAvatarUrl = changeAvatarResponse.Avatar;
        // The stored holder is rewritten only when it and its profile both exist, so a missing
        // session skips straight to the on-screen update.
        if (activity != null) {
            ResponseHolder loginResponse = c_2.o(activity);
            if (loginResponse != null) {
                UserProfile userProfile = loginResponse.userInfo;
                if (userProfile != null) {
                    userProfile.avatar = newAvatarUrl;
                    new s_2(null, 3)
                            .f(activity, "key_login_response", loginResponse);
                }
            }
        }
        UserProfile userInfo = profileFragment.userInfo;
        userInfo.avatar = newAvatarUrl;
        // The bitmap is rebuilt after the assignment so it comes from the profile that already
        // holds the new avatar.
        Bitmap bitmap = userInfo.createAvatarBitmap(profileFragment.getActivity());
        profileFragment.avatarView.setImageBitmap(bitmap);
    }
}

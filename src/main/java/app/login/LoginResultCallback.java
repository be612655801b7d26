/*
 * Finishes the login for either the OTP screen (type 0) or the password screen (any other type),
 * reading that fragment's progressDialog, loginResponse and loadingState. On success it dismisses
 * the dialog, passes loginResponse on under key_login_response, requests the Firebase messaging
 * token with a RefreshListener attached, and then closes the login activity and opens
 * MainActivity. On failure it dismisses the dialog and hands the ServiceException to the
 * fragment's ServerErrorDialogFactory.
 */
package app.login;

import android.content.Intent;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.c_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.jaltetec.nordemex.common.async.ServiceException;
import com.google.firebase.messaging.FirebaseMessaging;
import callbacks.RefreshListener;
import com.jaltetec.nordemex.customerportal.MainActivity;

public final class LoginResultCallback extends c_2 {
    public final int type;
    public final Fragment fragment;

    public LoginResultCallback(int type, Fragment fragment) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onProductsLoaded() {

        switch (type)
        {
            case 0:
                // The cast relies on type 0 being paired with an OtpFragment, which is how
                // OtpFragment creates this callback.
                OtpFragment otpFragment = (OtpFragment) this.fragment;
                if (otpFragment.getActivity() != null) {
                    if (otpFragment.progressDialog != null)
                        try {
                            otpFragment.progressDialog.dismiss();
                        } catch (Exception ignore) {
                        }
                    new s_2(null, 3)
                            .f(otpFragment.getActivity(), "key_login_response", otpFragment.loginResponse);
                    // Runs the token task on the messaging executor and refreshes once it completes
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RefreshListener(19, this));
                    // Finishing the login activity before opening MainActivity takes it off the
                    // back stack, so back does not return to the login screens.
                    otpFragment.getActivity().finish();
                    otpFragment.startActivity(new Intent(otpFragment.getActivity(), MainActivity.class));
                }
                return;
            default:
                PasswordFragment passwordFragment = (PasswordFragment) this.fragment;
                if (passwordFragment.getActivity() != null) {
                    if (passwordFragment.progressDialog != null)
                        try {
                            passwordFragment.progressDialog.dismiss();
                        } catch (Exception ignore) {
                        }
                    new s_2(null, 3)
                            .f(passwordFragment.getActivity(), "key_login_response", passwordFragment.loginResponse);
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RefreshListener(20, this));
                    passwordFragment.getActivity().finish();
                    passwordFragment.startActivity(new Intent(passwordFragment.getActivity(), MainActivity.class));
                }
                return;

        }

    }

    @Override
    public final void onExceptionOccurred(int requestCode, ServiceException serviceException) {

        switch (type){
            case 0:
                OtpFragment otpFragment = (OtpFragment) this.fragment;
                if (otpFragment.progressDialog != null)
                    try {
                        otpFragment.progressDialog.dismiss();
                    } catch (Exception ignore) {
                    }
                // The third argument is a tag made by prefixing the shared method name with a
                // letter, h for this screen and l for the password screen.
                otpFragment.loadingState.showError(
                        otpFragment.getActivity(),
                        serviceException,
                        "h".concat("$ProductCallback.onExceptionOccurred()")
                );
                return;
            default:
                PasswordFragment passwordFragment = (PasswordFragment) this.fragment;
                if (passwordFragment.progressDialog != null)
                    try {
                        passwordFragment.progressDialog.dismiss();
                    } catch (Exception ignore) {
                    }
                passwordFragment.loadingState.showError(
                        passwordFragment.getActivity(),
                        serviceException,
                        "l".concat("$ProductCallback.onExceptionOccurred()")
                );
                return;


        }

    }

}

/*
 * Handles login-flow API callbacks for the fragment chosen by kind: 0 profile (errors only), 1
 * OTP, 2 password, 3 login. x handles a plain response. For OTP it restarts the countdown. For the
 * login screen it routes on AuthStatus to an error dialog, the password screen or the OTP screen,
 * then hides the keyboard and closes the progress dialog. D stores the login response on the OTP
 * or password screen and starts a products load, and onExceptionOccurred closes any progress
 * dialog and shows the error through that fragment's helper.
 */
package app.ui.callback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common2.AppUtils;
import app.dialog2.AlertDialogFragment;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.login.AuthStatus;
import app.login.LoginFragment;
import app.login.OtpFragment;
import app.login.PasswordFragment;
import app.login.ResponseHolder;
import app.product.ProductsLoadTask;
import app.response.ApiResponse;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;

public final class LoginCallback extends com.bumptech.glide.c_2 {
    /**
     * Must match the fragment's class: 0 ProfileFragment, 1 OtpFragment, 2 PasswordFragment, and
     * in the error path any other value LoginFragment.
     */
    public final int kind;
    public final Fragment fragment;

    public LoginCallback(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // com.bumptech.glide.c_2
    public void x(ApiResponse response) {
        switch (kind) {
            case 1:
                // A new code was sent: the countdown restarts, the counter and hint appear and the
                // resend button is hidden.
                OtpFragment otp = (OtpFragment)fragment;
                otp.countDownTimer.start();
                otp.counterView.setVisibility(View.VISIBLE);
                otp.hintView.setVisibility(View.VISIBLE);
                otp.resendButton.setVisibility(View.GONE);
                return;
            case 3:
                LoginFragment l = (LoginFragment)fragment;
                if (l.getActivity() == null) return;
                // A null status skips routing, and statuses not listed below cause no navigation;
                // in both cases the keyboard and progress dialog are still handled.
                AuthStatus s = (AuthStatus) response.status;
                if (s != null)
                    switch (s) {
                    case INVALID:
                        if (l.getActivity() == null) break;
                        AlertDialogFragment d = new AlertDialogFragment();
                        d.titleRes = R.string.error;
                        d.title = null;
                        d.message = l.getActivity().getString(R.string.fragment_login__invalid_username_or_phone_no);
                        d.negativeTextRes = 0;
                        d.negativeText = l.getActivity().getString(R.string.ok);
                        d.negativeListener = null;
                        d.cancelable = true;
                        d.show(l.getActivity().getSupportFragmentManager(), "tag_invalid_username_dialog");
                        break;
                    case CAN_LOGIN_WITH_PASSWORD:
                        if (l.getActivity() == null) break;
                        FragmentManager fm = l.getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Arguments are enter, exit, popEnter, popExit, so only entering and
                        // popping back are animated.
                        ft.setCustomAnimations(R.anim.login_slide_in, 0, 0, R.anim.login_slide_out);
                        PasswordFragment passwordFragment = new PasswordFragment();
                        Bundle bundle = new Bundle();
                        // The login request travels to the next screen under key_auth_result, and
                        // the back-stack entry lets Back return to the login screen.
                        bundle.putSerializable("key_auth_result", l.loginRequest);
                        passwordFragment.setArguments(bundle);
                        ft.replace(R.id.activity_login__fragment_container, passwordFragment, "tag_fragment_auth_password");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case CAN_LOGIN_WITH_OTP:
                    // Both statuses lead to the same OTP screen, so a code already sent is entered
                    // there as well.
                    case OTP_ALREADY_SENT:
                        if (l.getActivity() == null) break;
                        fm = l.getActivity().getSupportFragmentManager();
                        ft = fm.beginTransaction();
                        ft.setCustomAnimations(R.anim.login_slide_in, 0, 0, R.anim.login_slide_out);
                        OtpFragment f = new OtpFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("key_auth_result", l.loginRequest);
                        f.setArguments(bundle);
                        ft.replace(R.id.activity_login__fragment_container, f, "tag_fragment_auth_otp");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    }
                // Runs after every status, including null.
                app.common2.AppUtils.hideKeyboard(l.getActivity());
                if (l.progressDialog != null) {
                    try {
                        l.progressDialog.dismiss();
                    } catch (Exception ignore) { }
                }
                return;
        }
    }

    @Override // com.bumptech.glide.c_2
    public void D(ResponseHolder result) {
        switch (kind) {
            case 1:
                OtpFragment o = (OtpFragment)fragment;
                // The response is kept on the fragment before loading starts, and its message is
                // passed to the products load task with mode 3 here and 2 for the password screen.
                o.loginResponse = result;
                String mbs = result.message;
                if (o.getActivity() != null) {
                    androidx.fragment.app.FragmentActivity fa = o.getActivity();
                    // Started only while attached; otherwise the response is stored but nothing
                    // loads.
                    new ProductsLoadTask(fa, fa, o.resultCallback, 3, mbs).start();
                }
                return;
            case 2:
                PasswordFragment p = (PasswordFragment)fragment;
                p.loginResponse = result;
                String mbs2 = result.message;
                if (p.getActivity() != null) {
                    androidx.fragment.app.FragmentActivity fa = p.getActivity();
                    new ProductsLoadTask(fa, fa, p.passwordCallback, 2, mbs2).start();
                }
        }
    }

    @Override // com.bumptech.glide.c_2
    public final void onExceptionOccurred(int type, ServiceException error) {
        String tag;
        switch (kind) {
            // Listed first but only taken after cases 0, 1 and 2 fail to match, so only kind 3 or
            // other values reach the LoginFragment cast. The tag becomes, for example,
            // "q$AccountCallback.onExceptionOccurred()".
            default:
                LoginFragment l = (LoginFragment)fragment;
                if (l.progressDialog != null) {
                    try {
                        l.progressDialog.dismiss();
                    } catch (Exception ignore) { }
                }
                tag = "q".concat("$AccountCallback.onExceptionOccurred()");
                l.inputHelper.showError(l.getActivity(), error, tag);
                return;
            case 2:
                PasswordFragment p = (PasswordFragment)fragment;
                if (p.progressDialog != null) {
                    try {
                        p.progressDialog.dismiss();
                    } catch (Exception ignore) {}
                }
                tag = "l".concat("$AccountCallback.onExceptionOccurred()");
                p.loadingState.showError(p.getActivity(), error, tag);
                return;
            case 1:
                OtpFragment o = (OtpFragment)fragment;
                if (o.progressDialog != null) {
                    try {
                        o.progressDialog.dismiss();
                    } catch (Exception ignore) {}
                }
                tag = "h".concat("$AccountCallback.onExceptionOccurred()");
                o.loadingState.showError(o.getActivity(), error, tag);
                break;
            case 0: // Profile
                ProfileFragment pf = (ProfileFragment)fragment;
                // Only type 1 closes the upload dialog. The type is appended to the tag, for
                // example "ProfileFragment.changeAvatar(): 1".
                if (type == 1)
                    pf.uploadDialog.dismiss();
                pf.uploadRequester.showError(pf.getActivity(), error, "ProfileFragment.changeAvatar(): " + type);
        }
    }
}

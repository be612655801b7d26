/*
 * Click handler for the OTP screen's buttons, chosen by action. Action 0 resends the code by
 * running AuthStep1Task with the fragment's stored request and loginCallback. Action 1 shows the
 * shared progress dialog, copies the entered pin into the request and runs AuthStep2Task in OTP
 * mode, and any other value hides the keyboard and goes back. The first two paths read authResult,
 * pinView and progressDialog straight from the fragment, so those must be set before a click
 * arrives.
 */
package app.login;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common2.AppUtils;
import app.dialog2.ProgressDialogFragment;
import com.jaltetec.nordemex.customerportal.R;

public final class AuthOtpClickListener implements View.OnClickListener {
    public final int action;
    public final OtpFragment fragment;

    public AuthOtpClickListener(OtpFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (this.fragment.getActivity() == null)
                    return;
                FragmentActivity activity = this.fragment.getActivity();
                LoginRequest authResult = this.fragment.authResult;
                // The activity is passed twice, once as the handler's context and once for the
                // request itself, and request code 1 is what the callback receives if this step
                // fails.
                AuthStep1Task authStep1Task = new AuthStep1Task(activity, activity, authResult, this.fragment.loginCallback, 1);
                authStep1Task.startRequest();
                return;
            case 1:
                if (this.fragment.getActivity() == null)
                    return;
                AppUtils.hideKeyboard(this.fragment.getActivity());
                String otp = this.fragment.pinView.getValue();
                if (this.fragment.getActivity() != null) {
                    // The dialog is created once and kept on the fragment, so later attempts reuse
                    // it and LoginResultCallback can dismiss it.
                    if (this.fragment.progressDialog == null) {
                        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                        progressDialog.setTitle(this.fragment.getString(R.string.progress_dialog_title));
                        this.fragment.progressDialog = progressDialog;
                    }
                    // A failing show is ignored so the request below is still sent.
                    try {
                        this.fragment.progressDialog.show(
                                this.fragment.getActivity().getSupportFragmentManager(),
                                "tag_progress_dialog"
                        );
                    } catch (Exception ignore) {
                    }
                }
                // The pin travels in the password field, which AuthStep2Task sends as the
                // request's OTP value.
                this.fragment.authResult.password = otp;
                FragmentActivity activity2 = this.fragment.getActivity();
                LoginRequest authResult2 = this.fragment.authResult;
                // Passing true selects the /auth-step2-otp endpoint.
                AuthStep2Task task = new AuthStep2Task(activity2, true, activity2, authResult2, this.fragment.loginCallback);
                task.startRequest();
                return;
            default:
                if (this.fragment.getActivity() == null)
                    return;
                AppUtils.hideKeyboard(this.fragment.getActivity());
                this.fragment.getActivity().onBackPressed();
        }
    }

}

/*
 * Screen where the user enters the one-time code for the identifier passed in its arguments under
 * key_auth_result. The fragment is retained and keeps its inflated root view, so a recreated
 * activity gets the same instance and views back. Its fields are shared with helper classes:
 * AuthOtpClickListener reads authResult, pinView and progressDialog, OtpCountDownTimer drives
 * hintView, counterView and resendButton, and LoginResultCallback dismisses the dialog and passes
 * on loginResponse. setButtonEnabled switches the login button between its active and inactive
 * look.
 */
package app.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common2.AppUtils;
import app.dialog.ServerErrorDialogFactory;
import app.dialog2.ProgressDialogFragment;
import app.notification2.SubscribeCallback;
import androidx.core.content.ContextCompat;
import app.ui.callback.LoginCallback;
import app.menu.TypedWrapper;
import com.jaltetec.nordemex.customerportal.R;
import com.goodiebag.pinview.PinView;

public class OtpFragment extends Fragment {
    public final ServerErrorDialogFactory loadingState = new ServerErrorDialogFactory();

    /**
     * The timer is created along with the fragment and lives as long as it does; onViewCreated is
     * what starts it.
     */
    public final OtpCountDownTimer countDownTimer = new OtpCountDownTimer(this);
    public final LoginCallback loginCallback = new LoginCallback(1, this);
    public final LoginResultCallback resultCallback = new LoginResultCallback(0, this);
    public final SubscribeCallback progressHelper = new SubscribeCallback(1);

    public View rootView;
    public TextView hintView;
    public TextView counterView;
    public Button loginButton;
    public Button resendButton;
    public Button backButton;
    public PinView pinView;

    public ResponseHolder loginResponse;
    public ProgressDialogFragment progressDialog;
    public LoginRequest authResult;

    public static final int TYPE_DEFAULT = 0;

    public OtpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps authResult, the dialog and the timer across configuration changes, and
        // the listener check in onViewCreated relies on that.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only once lets the retained fragment return the same view, with its listeners
        // still attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auth_otp, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.authResult = (LoginRequest) bundle.getSerializable("key_auth_result");
            TextView phoneNumberView = rootView.findViewById(R.id.fragment_auth_otp__edit_text_phone_no);
            // This expects the argument to hold a LoginRequest with a username, shown through
            // AppUtils.toPersianDigits.
            phoneNumberView.setText(AppUtils.toPersianDigits(this.authResult.username));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.hintView = view.findViewById(R.id.fragment_auth_otp__text_view_otp_hint);
        this.counterView = view.findViewById(R.id.fragment_auth_otp__text_view_otp_counter);
        this.loginButton = view.findViewById(R.id.fragment_auth_otp__button_login);
        this.resendButton = view.findViewById(R.id.fragment_auth_otp__button_resend_code);
        this.backButton = view.findViewById(R.id.fragment_auth_otp__button_back);
        this.pinView = view.findViewById(R.id.fragment_auth_otp__pin_view_otp_container);
        // Listeners and the timer are set on a fresh start or a new view, so reused views restored
        // from state do not get them again.
        if (savedInstanceState == null || !this.loginButton.hasOnClickListeners()) {
            setButtonEnabled(false);
            this.countDownTimer.start();
            this.hintView.setVisibility(View.VISIBLE);
            this.counterView.setVisibility(View.VISIBLE);
            this.resendButton.setVisibility(View.GONE);
            this.pinView.setPinViewEventListener(new TypedWrapper(27, this));
            this.resendButton.setOnClickListener(new AuthOtpClickListener(this, 0));
            this.loginButton.setOnClickListener(new AuthOtpClickListener(this, 1));
            this.backButton.setOnClickListener(new AuthOtpClickListener(this, 2));
        }
        // Called on every view creation with the current activity, even when the listeners are
        // already in place.
        this.loadingState.updateErrorDialog(getActivity());
    }


    public final void setButtonEnabled(boolean enabled) {
        if (getActivity() == null)
            return;
        // Disabled uses a color resource for the text and enabled uses plain white; the check
        // above skips both when detached, because the color lookup needs the activity.
        this.loginButton.setTextColor(enabled ? Color.WHITE : ContextCompat.getColor(getActivity(), R.color.login_button_auth_opt_inactive_text_color));
        this.loginButton.setEnabled(enabled);
    }
}

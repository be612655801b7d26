/*
 * Screen where the user types a password for the identifier passed under key_auth_result and
 * submits it to the second auth step. The fragment is retained and reuses its root view, and
 * listeners are attached only while the login button has none, so a returning view is not wired
 * twice. The login button starts disabled, and EditorActionListener checks that enabled state
 * before it submits. submitLogin shows the shared progress dialog, stores the typed password in
 * authResult.token and runs AuthStep2Task with loginCallback, and LoginResultCallback later reads
 * progressDialog and loginResponse.
 */
package app.login;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.o2_2;
import androidx.fragment.app.Fragment;

import app.common2.AppUtils;
import app.dialog.ServerErrorDialogFactory;
import app.dialog2.ProgressDialogFragment;
import app.listener.TouchListener;
import app.notification2.SubscribeCallback;
import androidx.core.content.ContextCompat;
import app.ui.callback.LoginCallback;
import app.menu.TypedWrapper;
import com.jaltetec.nordemex.customerportal.R;

public class PasswordFragment extends Fragment {
    public final ServerErrorDialogFactory loadingState = new ServerErrorDialogFactory();
    public final LoginCallback loginCallback = new LoginCallback(2, this);
    public final LoginResultCallback passwordCallback = new LoginResultCallback(1, this);
    public final o2_2 textWatcher = new o2_2(2, this);
    public final SubscribeCallback progressHelper = new SubscribeCallback(2);

    public View rootView;
    public EditText passwordEdit;
    public Button loginButton;
    public Button backButton;

    public ResponseHolder loginResponse;
    public TypedWrapper gestureDetector;
    public ProgressDialogFragment progressDialog;
    public LoginRequest authResult;

    public static final int TYPE_DEFAULT = 0;

    public PasswordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auth_password, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.authResult = (LoginRequest) bundle.getSerializable("key_auth_result");
            TextView usernameTextView = rootView.findViewById(R.id.fragment_auth_password__edit_text_username);
            usernameTextView.setText(String.valueOf(this.authResult.username));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.passwordEdit = view.findViewById(R.id.fragment_auth_password__edit_text_password);
        this.loginButton = view.findViewById(R.id.fragment_auth_password__button_login);
        this.backButton = view.findViewById(R.id.fragment_auth_password__button_back);

        // Checking the button's listeners rather than savedInstanceState means a reused root view
        // keeps its original wiring.
        if (!this.loginButton.hasOnClickListeners()) {
            // Only the field listeners depend on an attached activity; the buttons are wired
            // either way.
            if (getActivity() != null) {
                EditorActionListener actionListener = new EditorActionListener(0, this);
                // The TypedWrapper holds a GestureDetector in its target field, which is cast back
                // below to attach the double-tap listener.
                this.gestureDetector = new TypedWrapper(getActivity(), new GestureDetector.SimpleOnGestureListener());
                DoubleTapListener doubleTapListener = new DoubleTapListener(this);
                TouchListener touchListener = new TouchListener(3, this);
                this.passwordEdit.addTextChangedListener(textWatcher);
                this.passwordEdit.setOnEditorActionListener(actionListener);
                ((GestureDetector) this.gestureDetector.target).setOnDoubleTapListener(doubleTapListener);
                this.passwordEdit.setOnTouchListener(touchListener);
            }
            this.loginButton.setOnClickListener(new AuthBackClickListener(this, 0));
            // Starting disabled means the Done key shows the empty-fields toast instead of
            // submitting, as EditorActionListener checks this state.
            setButtonEnabled(false);
            this.backButton.setOnClickListener(new AuthBackClickListener(this, 1));
        }
        this.loadingState.updateErrorDialog(getActivity());
    }


    /**
     * Reached from the login button and from the Done key; it returns early when detached, because
     * the dialog and AuthStep2Task both need the activity.
     */
    public final void submitLogin() {
        if (getActivity() == null)
            return;
        AppUtils.hideKeyboard(getActivity());
        if (getActivity() != null) {
            if (this.progressDialog == null) {
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                progressDialog.setTitle(this.getString(R.string.progress_dialog_title));
                this.progressDialog = progressDialog;
            }
            try {
                this.progressDialog.show(this.getActivity().getSupportFragmentManager(), "tag_progress_dialog");
            } catch (Exception ignore) {
            }
        }
        // The password goes into token, which AuthStep2Task sends as the request's Password field,
        // and false selects /auth-step2-login.
        this.authResult.token = this.passwordEdit.getText().toString();
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        AuthStep2Task authStep2Task = new AuthStep2Task(activity, false, activity, this.authResult, this.loginCallback);
        authStep2Task.startRequest();
    }

    /**
     * Checks getContext because both colors are looked up from it: the theme's colorOnPrimary when
     * enabled and an inactive color resource otherwise.
     */
    public final void setButtonEnabled(boolean enabled) {
        if (this.getContext() == null)
            return;
        this.loginButton.setEnabled(enabled);
        this.loginButton.setTextColor(enabled ? AppUtils.getThemeColor(this.getContext(), R.attr.colorOnPrimary) : ContextCompat.getColor(this.getContext(), R.color.login_button_inactive_text_color));
    }


}

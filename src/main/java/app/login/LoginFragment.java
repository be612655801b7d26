/*
 * Login screen fragment that shows a username field, a next button and a language switch, and
 * pre-fills the last stored username. On submit it hides the keyboard, shows a progress dialog and
 * starts a version check that carries a new LoginRequest and the login callback. The fragment is
 * retained across activity recreation and reuses its inflated view unless the activity is changing
 * configuration. Clicks reach it through LoginClickListener, which calls submitLogin for the next
 * button.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.o2_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;

import app.dialog.ServerErrorDialogFactory;
import app.ui.callback.LoginCallback;
import app.support.ErrorReporter;
import app.version.VersionCheckCallback;
import app.dialog2.ProgressDialogFragment;
import app.version.VersionCheckTask;
import app.common2.AppUtils;

public class LoginFragment extends Fragment {
    public static final int REQUEST_CODE = 0;

    public Button nextButton;
    public EditText usernameEditText;
    public TextView languageTextView;
    public View logoImageView;

    /**
     * Refreshed against the current activity each time a view is created.
     */
    public final ServerErrorDialogFactory inputHelper = new ServerErrorDialogFactory();
    public ProgressDialogFragment progressDialog;
    /**
     * Replaced with a new request on every submit.
     */
    public LoginRequest loginRequest;

    public View rootView;
    /**
     * Built once per fragment instance; since the fragment is retained, the same callback outlives
     * activity recreation.
     */
    public final LoginCallback loginCallback = new LoginCallback(3, this);

    public final o2_2 textWatcher = new o2_2(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps rootView, progressDialog and loginRequest when the activity is
        // recreated, and onCreate is not called again for it.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps its content, such as typed text, instead of inflating the
        // layout again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_login, container, false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated activity, e.g. after the language toggle, gets a view in its own locale.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            rootView = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be looked up first because the condition below reads nextButton.
        initializeViewControls(view);

        // Listeners and the last username are set on a fresh start or new view. After a restore, the
        // views keep their saved state.
        if (savedInstanceState == null || !nextButton.hasOnClickListeners()) {
            logoImageView.setOnLongClickListener(new ShareLongClickListener(this));

            Context context = getActivity();
            String lastUsername = null;
            if (context != null) {
                // Reads the same preferences file as the language switch; when no username is
                // stored, null is passed to setText, which leaves the field empty.
                lastUsername = (TextUtils.isEmpty("client_persist_config")
                        ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences("client_persist_config", 0))
                        .getString("key_last_username", null);
            }

            usernameEditText.setOnEditorActionListener(new EditorActionListener(1, this));
            // The watcher is added before setText, so it also sees the pre-filled username.
            usernameEditText.addTextChangedListener(textWatcher);
            usernameEditText.setText(lastUsername);

            nextButton.setOnClickListener(new LoginClickListener(this, 0));

            // Action 1 is any non-zero action, which selects the language toggle in
            // LoginClickListener.
            languageTextView.setOnClickListener(new LoginClickListener(this, 1));
        }

        // Runs on every view creation, whether or not listeners were set above.
        inputHelper.updateErrorDialog(getActivity());
    }

    /**
     * Each ID must exist in fragment_login; findViewById returns null otherwise, and the first use
     * of that view then fails.
     */
    private void initializeViewControls(View view) {
        logoImageView = view.findViewById(R.id.fragment_login__image_view_logo);
        languageTextView = (TextView) view.findViewById(R.id.fragment_login__text_view_language);
        usernameEditText = (EditText) view.findViewById(R.id.fragment_login__edit_text_username_phone_no);
        nextButton = (Button) view.findViewById(R.id.fragment_login__button_next);
    }

    public final void submitLogin() {
        // Without an activity there is no keyboard, dialog host or context for the request, so
        // nothing happens.
        if (getActivity() == null) {
            return;
        }

        AppUtils.hideKeyboard(getActivity());

        if (getActivity() != null) {
            // Created lazily once, then reused for later submits by the retained fragment.
            if (progressDialog == null) {
                ProgressDialogFragment dialog = new ProgressDialogFragment();
                dialog.setTitle(getString(R.string.progress_dialog_title));
                progressDialog = dialog;
            }
            try {
                // show can throw, for example IllegalStateException after the activity has saved
                // its state; the exception is swallowed so the login request still starts.
                progressDialog.show(getActivity().getSupportFragmentManager(), "tag_progress_dialog");
            } catch (Exception e) {
                // ignore
            }
        }

        String username = usernameEditText.getText().toString();
        // Only the username is set here; password and token stay null.
        loginRequest = new LoginRequest();
        loginRequest.username = username;

        FragmentActivity activity = getActivity();
        // The task gets the activity and a VersionCheckCallback that holds the request and
        // loginCallback; startRequest begins the check.
        new VersionCheckTask(
                activity,
                new VersionCheckCallback(
                        activity,
                        loginRequest,
                        loginCallback),
                activity).startRequest();
    }
}

/*
 * Keyboard action handler for the two credential fields, picked by type: 0 treats the owner as a
 * PasswordFragment and any other value as a LoginFragment. On the Done action it submits when that
 * screen's button is enabled and otherwise shows the screen's empty-fields toast, consuming the
 * event either way. Other actions return false so the system handles them.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.customerportal.R;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int type;

    public final Fragment owner;

    public EditorActionListener(int type,  Fragment owner){
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (type){
            case 0 :
                // The cast fails at runtime if type and owner don't match, so callers must pair 0
                // with a PasswordFragment and any other type with a LoginFragment.
                PasswordFragment passwordFragment = (PasswordFragment) owner;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (passwordFragment.loginButton.isEnabled()) {
                        passwordFragment.submitLogin();
                    } else {
                        Toast.makeText(passwordFragment.getActivity(), R.string.fragment_auth_password__empty_fields, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            default:

                LoginFragment loginFragment = (LoginFragment) owner;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (loginFragment.nextButton.isEnabled()) {
                        loginFragment.submitLogin();
                    } else {
                        Toast.makeText(loginFragment.getActivity(), R.string.fragment_login__login_empty_fields, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
        }

    }


}

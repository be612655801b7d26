package androidx.appcompat.widget;

import android.text.Editable;

import app.common2.EmptyTextWatcher;
import app.login.LoginFragment;
import app.login.PasswordFragment;

/**
 * The login screens' text watcher (an app class that R8 placed in this library package): the
 * submit button is enabled only while the watched field holds text. kind 2 watches the password
 * field, kind 3 the username field.
 */
public final class o2_2 extends EmptyTextWatcher {
    public final int kind;
    public final Object target;

    public o2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs on every edit, so clearing the field disables the button again. Every kind
        // other than 2 reads target as LoginFragment.
        switch (kind) {
            case 2:
                ((PasswordFragment) target).setButtonEnabled(s.length() > 0);
                return;
            default:
                ((LoginFragment) target).nextButton.setEnabled(s.length() > 0);
        }
    }
}

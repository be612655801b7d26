/*
 * Click handler for the password screen's two buttons: action 0 submits the login through the
 * fragment, and any other action hides the keyboard and triggers the activity's back handling.
 */
package app.login;

import android.view.View;

import app.common2.AppUtils;

public final class AuthBackClickListener implements View.OnClickListener {
    public final int action;
    public final PasswordFragment fragment;

    public AuthBackClickListener(PasswordFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg0) {
        switch (action)
        {
            case 0:

                this.fragment.submitLogin();
                return;
            default:
                // A detached fragment is skipped, since both the keyboard call and the back call
                // need its activity.
                if (this.fragment.getActivity() == null)
                    return;
                AppUtils.hideKeyboard(this.fragment.getActivity());
                this.fragment.getActivity().onBackPressed();

        }

    }

}

package trial;

import android.view.View;

import com.jaltetec.nordemex.common.configuration.Configuration;
import com.jaltetec.nordemex.common.onboarding.trial.TrialOnBoardingFragment;

import app.trial.TrialCallback;

/**
 * The trial onboarding screen's buttons: kind 0 closes it as Back does, kind 1 asks the server for
 * the standard version.
 */
public final class TrialButtonListener implements View.OnClickListener {
    public final TrialOnBoardingFragment fragment;
    public final int kind;

    public TrialButtonListener(TrialOnBoardingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A click can arrive after the fragment is detached. getActivity is null then, and the
        // click is dropped.
        if (fragment.getActivity() == null)
            return;
        switch (kind) {
            case 0:
                fragment.getActivity().onBackPressed();
                return;
            // Every kind other than 0 sends the request.
            default:
                Configuration.sendStandardVersionRequest(0, fragment.getActivity(), new TrialCallback(0, fragment));
        }
    }
}

package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;
import com.jaltetec.nordemex.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.nordemex.common.ui.VoiceRecorderFragment;

import app.common2.AppUtils;
import app.listener.DialogClickListener;
import app.nordemex.resources.StringResources;

/**
 * R8-merged back-press callback of the app (Object target, int kind), placed by R8 in this library
 * package. Kind 1: back in CKEditorFragment asks before the text is dropped; 2: back in
 * TrialOnBoardingFragment (not opened from settings) goes on to the app's main screen; 3: back in
 * VoiceRecorderFragment asks before leaving a recording.
 */
public final class f0_2 extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public f0_2(Object target, int kind) {
        // Enabled from the start, so it takes every back press while it is registered.
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        // Other kinds swallow the press without doing anything.
        switch (kind) {
            case 1: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                // The dialog is shown under "tag_confirm_dialog", where onViewCreated finds it
                // again after a recreation.
                AppUtils.showConfirmDialog((AppCompatActivity) fragment.getActivity(), StringResources.confirm_loosing_data_after_exit_string, new DialogClickListener(0, fragment));
                return;
            }
            case 2:
                ((TrialOnBoardingFragment) target).openMainScreen();
                return;
            case 3:
                ((VoiceRecorderFragment) target).confirmAndExit();
                return;
        }
    }
}

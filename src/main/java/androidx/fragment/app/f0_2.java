package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.jaltetec.nordemex.common.ui.VoiceRecorderFragment;

/**
 * R8-merged back-press callback of the app (Object target, int kind), placed by R8 in this library
 * package. Kind 3: back in VoiceRecorderFragment asks before leaving a recording.
 */
public final class f0_2 extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public f0_2(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 3:
                ((VoiceRecorderFragment) target).confirmAndExit();
                return;
        }
    }
}

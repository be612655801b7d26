package androidx.appcompat.widget;

import android.animation.Animator;
import android.view.View;

import ticket.satisfaction.SatisfactionSurveyFragment;

/**
 * R8-merged Animator.AnimatorListener of the app (int kind, Object target), placed by R8 in this
 * library package. Kind 8: the survey form has slid up after the first rating, so the options,
 * the description and the send button show.
 */
public final class c_2 implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Other kinds ignore the end of their animations.
        switch (kind) {
            case 8:
                SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) target;
                // Shown only at the end so the fields do not appear while the form is still
                // sliding. A cancelled animation also reports its end, so they show then too.
                fragment.optionsContainer.setVisibility(View.VISIBLE);
                fragment.descriptionEdit.setVisibility(View.VISIBLE);
                fragment.sendButton.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}

/*
 * Animation listener for an ExpandableTextView that acts only when the animation ends.
 */
package app.dialog2;

import android.animation.Animator;

import com.jaltetec.nordemex.common.ui.ExpandableTextView;

public final class ExpandAnimatorListener implements Animator.AnimatorListener {
    /**
     * The view whose state is reset, fixed at construction.
     */
    public final ExpandableTextView view;

    public ExpandAnimatorListener(ExpandableTextView expandableTextView) {
        this.view = expandableTextView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ExpandableTextView expandableTextView = this.view;
        // Both steps run on every end callback, so interceptTouch is false whenever an animation
        // has ended.
        expandableTextView.clearAnimation();
        expandableTextView.interceptTouch = false;
    }
}

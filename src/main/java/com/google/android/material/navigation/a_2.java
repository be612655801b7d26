package com.google.android.material.navigation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * An app listener that R8 placed in this library package. Kind 5: an ExpandableTextView's height
 * follows its open or close animation.
 */
public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View target;

    public a_2(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Integer values, as ofInt does. Any other value type fails this
        // cast. Kind is not read, so every instance behaves the same.
        target.getLayoutParams().height = (int) animation.getAnimatedValue();
        // The new height only takes effect after a new layout pass.
        target.requestLayout();
    }
}

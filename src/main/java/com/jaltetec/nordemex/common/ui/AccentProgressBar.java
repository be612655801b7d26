/*
 * A ProgressBar that, before Lollipop, tints both its indeterminate and its progress drawables
 * with the theme's colorAccent. Each constructor calls the tint routine after the superclass has
 * built the drawables, so the filter lands on whatever drawables the style produced.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.jaltetec.nordemex.common.R;

public class AccentProgressBar extends ProgressBar {

    public AccentProgressBar(Context context) {
        super(context);
        applyAccentColor();
    }

    public AccentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAccentColor();
    }

    public AccentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAccentColor();
    }

    private void applyAccentColor() {
        // On Lollipop and later this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorAccent});
            // If colorAccent can't be resolved, the default 0 is used, which is transparent. With
            // SRC_IN that would make the drawable invisible.
            final int accentColor = typedArray.getColor(0, 0);
            typedArray.recycle();
            // Either drawable may be null depending on the style, so each is checked on its own;
            // SRC_IN keeps the drawable's shape and replaces its color.
            if (getIndeterminateDrawable() != null)
                getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            if (getProgressDrawable() != null)
                getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        }
    }
}

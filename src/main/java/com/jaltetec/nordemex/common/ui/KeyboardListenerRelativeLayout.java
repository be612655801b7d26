/*
 * A RelativeLayout whose constructors defer to the matching RelativeLayout constructors and whose
 * measurement is the superclass's own.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import components.RelativeKeyboardVisibilityChangeListener;

public class KeyboardListenerRelativeLayout extends RelativeLayout {

    public KeyboardListenerRelativeLayout(Context context) {
        super(context);
        new Rect();
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Rect();
    }

    /**
     * Final, so subclasses cannot change measuring; both specs are passed unchanged to
     * RelativeLayout.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnKeyboardVisibilityChangeListener(@Nullable RelativeKeyboardVisibilityChangeListener listener) {

    }
}

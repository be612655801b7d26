/*
 * A TabLayout with the theme's colorPrimary as its background, unselected tab text in the
 * tabBarUnSelectedTextColor resource and selected tab text in white. Every constructor applies
 * these after the superclass has finished. They therefore replace any background or tab text
 * colors set through XML attributes.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.jaltetec.nordemex.common.R;
import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
        applyTheme();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        final TypedArray typedArray = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimary});
        // Defaults to 0, a transparent background, if colorPrimary isn't found in the theme.
        final int primaryColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        setBackgroundColor(primaryColor);
        // The first argument is the normal (unselected) color and the second is the selected
        // color.
        setTabTextColors(ContextCompat.getColor(getContext(), R.color.tabBarUnSelectedTextColor), ContextCompat.getColor(getContext(), android.R.color.white));
    }
}

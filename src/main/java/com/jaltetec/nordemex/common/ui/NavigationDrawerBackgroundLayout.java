package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import callbacks.RefreshListener;

import selection.ThemeAttrIds;
import app.nordemex.resources.ConfigIds;
import resources.DrawableIds;

import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

/**
 * LinearLayout whose background is either a tablet drawable or a diagonal theme-color gradient. On
 * phones it also installs an insets listener.
 */
public class NavigationDrawerBackgroundLayout extends LinearLayout {

    public static final int DEFAULT_COLOR = 0;
    public Drawable backgroundDrawable = null;

    public NavigationDrawerBackgroundLayout(Context context) {
        super(context);
        applyBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground();
    }

    public final void applyBackground() {
        // Reads the three theme colors. A missing color falls back to 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{
                ThemeAttrIds.colorPrimary
                , ThemeAttrIds.colorPrimaryDark
                , ThemeAttrIds.colorAccent
        });
        int colorPrimary = typedArray.getColor(0, DEFAULT_COLOR);
        int colorPrimaryDark = typedArray.getColor(1, DEFAULT_COLOR);
        int colorAccent = typedArray.getColor(2, DEFAULT_COLOR);
        typedArray.recycle();
        // The background is built only once. Later calls reuse the same drawable.
        if (backgroundDrawable == null) {
            boolean localeIsRtl = getResources().getBoolean(ConfigIds.locale_is_rtl);
            // Tablets use a fixed header drawable, except in the named package, which always gets
            // the gradient.
            if (getResources().getBoolean(ConfigIds.device_is_tablet)
                    && !"com.jaltetec.nordemex.saferemotetool".equals(getContext().getPackageName())) {
                backgroundDrawable = ContextCompat.b(getContext(), DrawableIds.background_navigation_drawer_header);
            } else {
                // night mode
                if ((getContext().getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES) {
                    backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            localeIsRtl
                                    ? new int[]{colorPrimaryDark, colorAccent}
                                    : new int[]{colorAccent, colorPrimaryDark});
                }
                // normal mode
                else {
                    backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                            localeIsRtl
                                    ? new int[]{colorPrimaryDark, colorPrimary, colorAccent}
                                    : new int[]{colorAccent, colorPrimary, colorPrimaryDark});
                }
                // Mutates before changing the gradient type and shape, so the changes stay with
                // this drawable.
                backgroundDrawable.mutate();
                ((GradientDrawable) backgroundDrawable).setGradientType(GradientDrawable.LINEAR_GRADIENT);
                ((GradientDrawable) backgroundDrawable).setShape(GradientDrawable.RECTANGLE);
            }
        }
        setBackground(backgroundDrawable);
        // Only non-tablet devices register the listener.
        if (!getResources().getBoolean(ConfigIds.device_is_tablet)) {
            RefreshListener insetsListener = new RefreshListener(15, this);
            ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
        }
    }
}

/*
 * Builds a circular ripple. Its content is a white oval inset by the given padding, and its ripple
 * color comes from the theme's colorControlHighlight attribute. That attribute can resolve to a
 * color resource or to a raw color value, or it can be missing; a missing attribute gives a
 * transparent ripple.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import g0.ContextResources;
import h0.AttributeResolver;
import app.res.Attr;

public abstract class RippleDrawables {
    public static Drawable createRipple(Context context, int padding) {

            return buildRipple(context, padding);

    }

    private static Drawable buildRipple(Context context, int padding) {
        final int MASK_SHAPE = GradientDrawable.OVAL;
        GradientDrawable contentDrawable = new GradientDrawable();
        // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        contentDrawable.setColor(-1);
        contentDrawable.setShape(MASK_SHAPE);
        // The same padding is applied on all four sides; for example, 8 shrinks the oval by 8
        // pixels at each edge.
        InsetDrawable contentDrawableWrapper = new InsetDrawable(contentDrawable, padding, padding, padding, padding);

        int colorControlHighlight = Attr.colorControlHighlight;
        ColorStateList transparent = ColorStateList.valueOf(0);
        TypedValue themeControlHighlight =
                AttributeResolver.resolve(context, colorControlHighlight);
        ColorStateList resolvedHighlight;
        // A resource ID is loaded as a color state list, so stateful selectors keep their states;
        // when there is no resource ID, the raw data is used as a single color.
        if (themeControlHighlight != null) {
            int resourceId = themeControlHighlight.resourceId;
            if (resourceId != 0) {
                resolvedHighlight = ContextResources.getColorStateList(context, resourceId);
            } else {
                resolvedHighlight = ColorStateList.valueOf(themeControlHighlight.data);
            }
        } else {
            resolvedHighlight = null;
        }
        // Covers both a missing attribute and a null from the resource lookup, with transparent
        // (color 0) as the fallback.
        ColorStateList controlHighlight = resolvedHighlight != null ? resolvedHighlight : transparent;
        // With no mask given, the ripple is masked by the content layer, the inset oval, so it
        // stays circular.
        return new RippleDrawable(controlHighlight, null, contentDrawableWrapper);
    }
}

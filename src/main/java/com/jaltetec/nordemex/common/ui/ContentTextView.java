/*
 * Text view that takes its size, color and relative compound drawables from XML on construction.
 * When XML gives none, it falls back to a dimension resource for size and the theme's primary text
 * color for color, and it appends a left-to-right mark to any non-empty text.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import resources.DimensionIds;
import resources.StyleableIds;

import app.common2.AppUtils;

public class ContentTextView extends AppCompatTextView {

    public ContentTextView(Context context) {
        super(context);
        this.applyTextAttributes(null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTextAttributes(attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyTextAttributes(attrs);
    }

    @Override
    public void setHeight(int pixels) {
        // Changes the layout params height rather than the view's own min and max height; the view
        // must already have layout params, since getLayoutParams returns null before it is
        // attached to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = pixels;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text pass through unchanged; otherwise U+200E, the left-to-right mark, is
        // appended, and the concatenation yields a plain String, so spans in the input are not
        // kept.
        super.setText(TextUtils.isEmpty(text) ? text : text + "\u200E", type);
    }

    public final void applyTextAttributes(AttributeSet attrs) {
        int defaultSize = this.getContext().getResources().getDimensionPixelOffset(DimensionIds.content_text_view_default_text_size);

        int[] textSizeAttr = new int[]{android.R.attr.textSize};
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, textSizeAttr);
        int textSize = a.getDimensionPixelSize(0, defaultSize);
        a.recycle();

        int[] textColorAttr = new int[]{android.R.attr.textColor};
        a = this.getContext().obtainStyledAttributes(attrs, textColorAttr);
        // Presence is checked first so the theme color is used only when the XML gives no
        // textColor.
        boolean hasColor = a.hasValue(0);
        a.recycle();

        if (hasColor) {
            a = this.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            // The -1 fallback cannot apply because hasValue already confirmed the attribute.
            setTextColor(a.getColor(0, -1));
            a.recycle();
        } else {
            ColorStateList colorStateList = AppUtils.getThemeColorStateList(getContext(), android.R.attr.textColorPrimary);
            if (colorStateList != null)
                setTextColor(colorStateList);
        }

        // Pixel unit, because textSize was already resolved to pixels above.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The single-argument constructor passes null and skips the drawable step entirely.
        if (attrs != null) {
            a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.ContentTextView);
            Drawable drawableStart = a.getDrawable(StyleableIds.ContentTextView_drawableStartCompat);
            Drawable drawableEnd = a.getDrawable(StyleableIds.ContentTextView_drawableEndCompat);
            Drawable drawableTop = a.getDrawable(StyleableIds.ContentTextView_drawableTopCompat);
            Drawable drawableBottom = a.getDrawable(StyleableIds.ContentTextView_drawableBottomCompat);
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
            a.recycle();
        }
    }
}

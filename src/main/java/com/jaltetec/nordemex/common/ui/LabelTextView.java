package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import resources.DimensionIds;

import app.common2.AppUtils;

/**
 * Text view that applies a default text size and a secondary text color when the layout does not
 * set them, and appends a left-to-right mark to its text.
 */
public class LabelTextView extends AppCompatTextView {

    public LabelTextView(Context context) {
        super(context);
        applyTextAttributes(null);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTextAttributes(attrs);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextAttributes(attrs);
    }

    public final void applyTextAttributes(AttributeSet attrs) {
        // The fallback size is read in whole pixels and applied as a raw pixel size at the end.
        final int defaultTextSize = getContext().getResources().getDimensionPixelOffset(DimensionIds.content_text_view_default_text_size);
        final int textSize;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        textSize = typedArray.getDimensionPixelSize(0, defaultTextSize);
        typedArray.recycle();

        final boolean haveColor;
        TypedArray colorAttrs = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // Checks whether textColor was given at all, so an explicit color is never replaced by the
        // theme's secondary color.
        haveColor = colorAttrs.hasValue(0);
        colorAttrs.recycle();

        if (haveColor) {
            final int textColor;
            TypedArray colorValueAttrs = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            textColor = colorValueAttrs.getColor(0, Color.WHITE);
            colorValueAttrs.recycle();

            this.setTextColor(textColor);
        } else {
            ColorStateList colorStateList = AppUtils.resolveColorStateList(getContext(), android.R.attr.textColorSecondary);
            // If the theme's secondary color cannot be resolved, the inherited color is kept.
            if (colorStateList != null) this.setTextColor(colorStateList);
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Writes into the existing layout params. This throws if the view has no params yet, for
     * example before it is attached to a parent.
     */
    @Override
    public void setHeight(int pixels) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = pixels;
        setLayoutParams(layoutParams);
    }

    /*
     * Appends a left-to-right mark to non-empty text.
     */
    @Override
    public void setText(CharSequence content, TextView.BufferType type) {
        if (!TextUtils.isEmpty(content)) {
            // Converting to a String drops any spans in the content. Null and empty text are
            // passed through unchanged.
            content = content + "\u200e";
        }
        super.setText(content, type);
    }
}

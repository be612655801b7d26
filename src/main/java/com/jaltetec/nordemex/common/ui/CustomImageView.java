/*
 * Image view whose padding comes from XML per side, with dimension-resource defaults for
 * horizontal and vertical sides, while android:padding, when present, overrides all four.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import resources.DimensionIds;

public class CustomImageView extends AppCompatImageView {
    public CustomImageView(Context context) {
        super(context);
        this.applyPadding(null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyPadding(attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyPadding(attrs);
    }

    public final int readDimensionAttribute(AttributeSet attrs, int attrId, int defaultValue) {
        int[] systemAttrs = {attrId};
        // Resolves one attribute to pixels, returning defaultValue when it is absent.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, systemAttrs);
        int value = a.getDimensionPixelSize(0, defaultValue);
        a.recycle();

        return value;
    }

    public final void applyPadding(AttributeSet attrs) {
        int defaultHorizontalPadding = this.getContext().getResources().getDimensionPixelSize(DimensionIds.custom_image_view__horizontal_padding);
        int defaultVerticalPadding = this.getContext().getResources().getDimensionPixelSize(DimensionIds.custom_image_view__vertical_padding);

        int paddingStart = this.readDimensionAttribute(attrs, android.R.attr.paddingStart, defaultHorizontalPadding);
        int paddingEnd = this.readDimensionAttribute(attrs, android.R.attr.paddingEnd, defaultHorizontalPadding);
        int paddingTop = this.readDimensionAttribute(attrs, android.R.attr.paddingTop, defaultVerticalPadding);
        int paddingBottom = this.readDimensionAttribute(attrs, android.R.attr.paddingBottom, defaultVerticalPadding);

        // -1 marks the attribute as not set, so a padding resolving to exactly -1 px counts as
        // absent; with paddingStart 4 px and padding 8 px, all four sides become 8 px.
        int padding = this.readDimensionAttribute(attrs, android.R.attr.padding, -1);
        if (padding != -1) {
            paddingStart = padding;
            paddingEnd = padding;
            paddingTop = padding;
            paddingBottom = padding;
        }

        // setPadding takes left and right, so the start value lands on the left and the end value
        // on the right in either layout direction.
        this.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
}

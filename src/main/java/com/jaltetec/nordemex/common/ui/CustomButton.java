/*
 * A button whose text is always 12sp and colored with the theme's colorAccent, applied from every
 * constructor.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.jaltetec.nordemex.common.R;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        applyStyle();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        // This runs after the superclass has applied the XML attributes, so it overrides any
        // textSize given in a layout. Being in sp, it still scales with the user's font setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        final TypedArray typedArray = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorAccent});
        // Falls back to 0 (transparent) when colorAccent isn't found. The array is recycled once
        // the value has been read.
        final int accentColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        setTextColor(accentColor);
    }
}

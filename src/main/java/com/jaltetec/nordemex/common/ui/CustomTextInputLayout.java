/*
 * Text input layout that, in each constructor and after the superclass finishes its own setup,
 * applies the typeface that AppUtils.getAppTypeface returns for its context.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import app.common2.AppUtils;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
        this.setTypeface(AppUtils.getAppTypeface(getContext()));
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(AppUtils.getAppTypeface(getContext()));
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(AppUtils.getAppTypeface(getContext()));
    }

}

/*
 * Edit text that can show a speech button drawable in its end slot and swallow taps on it.
 * applyAttributes, run by every constructor, enables the button only when
 * show_speech_to_text_button is true and some activity handles a speech-recognition intent. It
 * then places the drawable and records the height of the tap band. onTouchEvent consumes an up
 * event that lands on that drawable instead of passing it on, and every other touch gets the
 * default handling.
 */
package com.jaltetec.nordemex.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.nordemex.resources.ConfigIds;
import resources.DimensionIds;
import resources.DrawableIds;
import resources.StyleableIds;

import widget.CustomEditTextHandler;
import widget.SpeechButtonDrawable;

public class CustomEditText extends AppCompatEditText {

    public boolean showSpeechButton;
    public int speechButtonHeight;

    public CustomEditText(Context context) {
        super(context);
        this.applyAttributes(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        // Vertical tap limit: top padding plus button size, e.g. 16 + 48 = 64 px, so only touches
        // with y at most 64 count.
        this.speechButtonHeight =
                this.getPaddingTop() +
                        this.getResources().getDimensionPixelSize(DimensionIds.custom_edit_text__mic_button_size);

        // read view attributes
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.CustomEditText, 0, 0);
        try {
            // resolveActivity returns null when no installed app handles the intent, which keeps
            // the button off; the && skips that lookup when the attribute is false.
            this.showSpeechButton = a.getBoolean(StyleableIds.CustomEditText_show_speech_to_text_button, false)
                    && (new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(getContext().getPackageManager()) != null);
        } finally {
            a.recycle();
        }

        // read android text size attribute
        int defaultSize = this.getContext().getResources().getDimensionPixelOffset(DimensionIds.custom_edit_text_default_text_size);
        int[] textSizeAttr = new int[]{android.R.attr.textSize};
        a = this.getContext().obtainStyledAttributes(attrs, textSizeAttr);
        int textSize = a.getDimensionPixelSize(0, defaultSize);
        a.recycle();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (this.showSpeechButton) {
            Drawable[] drawables = this.getCompoundDrawablesRelative();
            // Halves the end padding, e.g. 32 px becomes 16, to make room for the drawable in the
            // end slot.
            this.setPaddingRelative(this.getPaddingStart(), this.getPaddingTop(), this.getPaddingEnd() / 2, this.getPaddingBottom());
            SpeechButtonDrawable speechButtonDrawable = new SpeechButtonDrawable(this.getContext(), DrawableIds.ic_mic, this.getPaddingTop());
            // Keeps any existing start, top and bottom drawables and replaces only the end one.
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], speechButtonDrawable, drawables[3]);
        }
    }

    public String getStringText() {
        Editable editable = getText();
        return (editable != null) ? editable.toString() : "";
    }

    public void setCustomEditTextHandler(CustomEditTextHandler customEditTextHandler) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.showSpeechButton) {
            // Only the release of a touch inside the top band is checked; down and move events and
            // lower taps fall through to super.
            if ((event.getAction() == MotionEvent.ACTION_UP) && (event.getY() <= this.speechButtonHeight)) {
                // Direction comes from a locale config resource, not from the view's layout
                // direction.
                boolean isRtl = this.getContext().getResources().getBoolean(ConfigIds.locale_is_rtl);
                // In RTL the end drawable occupies the left slot, so a hit is x within its width.
                // In LTR, x is local while getLeft and getRight are parent coordinates; with left
                // 10, right 310 and a 48 px drawable, x + 10 >= 262 means x >= 252. A hit returns
                // true, so super never sees the up event.
                if (isRtl && (event.getX() <= this.getCompoundDrawables()[0].getBounds().width()))
                    return true;
                else if (!isRtl && (event.getX() + this.getLeft() >= (this.getRight() - this
                        .getCompoundDrawables()[2].getBounds().width())))
                    return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public static int getLastSpeechToTextId() {
        return 0;
    }
}

package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the PIN entry widget of com.goodiebag:pinview, which no registry serves: one
 * digit field that reports to its listener once all PIN_LENGTH digits are typed. It has only the
 * members the app calls.
 */
public class PinView extends EditText {
    /** The layout sets no length; the stand-in server sends codes of this length. */
    public static final int PIN_LENGTH = 5;

    public interface PinViewEventListener {
        void onDataEntered(PinView pinview, boolean fromUser);
    }

    private PinViewEventListener listener;

    /**
     * One text field stands in for the library's layout, which holds a separate box per digit.
     */
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH && listener != null)
                    listener.onDataEntered(PinView.this, true);
            }
        });
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        return getText().toString();
    }
}

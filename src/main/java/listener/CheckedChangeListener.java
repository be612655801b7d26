package listener;

import android.view.View;
import android.widget.CompoundButton;

import form.TypedFormField;

/**
 * A switch (kind 1) or radio button (kind 2) of a form field changed: the field's error goes.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Kinds 1 and 2 share this step, and other kinds do nothing. isChecked is not read, so any
        // change clears the error.
        switch (kind) {
            case 1:
            case 2:
                ((TypedFormField) target).errorView.setVisibility(View.GONE);
        }
    }
}

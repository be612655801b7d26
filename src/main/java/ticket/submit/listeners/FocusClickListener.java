/*
 * Moves input focus to the given EditText when the view is clicked; both branches do the same
 * thing, so kind has no effect.
 */
package ticket.submit.listeners;

import android.view.View;
import android.widget.EditText;

public final class FocusClickListener implements View.OnClickListener {
    public final int kind;

    public final EditText editText;

    public FocusClickListener(EditText editText, int i) {
        this.kind = i;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                editText.requestFocus();
                return;
            default:
                editText.requestFocus();
                return;
        }
    }
}

/*
 * Watches text edits for one of two targets chosen by kind: kind 0 hides a TypedFormField's error,
 * and any other kind toggles a TicketDetailFragment's send button.
 */
package form;

import android.text.Editable;
import android.view.View;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import app.common2.EmptyTextWatcher;

public final class TextChangeWatcher extends EmptyTextWatcher
{
    public final int kind;
    public final Object target;

    public TextChangeWatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable text)
    {
        switch (this.kind)
        {
            case 0 ->
            {
                ((TypedFormField) this.target).errorView.setVisibility(View.GONE);
            }
            default -> {
                // Whitespace-only text counts as empty, which dims the button to 0.54 alpha and
                // disables it.
                boolean isEmpty = text.toString().trim().isEmpty();
                TicketDetailFragment fragment = (TicketDetailFragment) this.target;
                fragment.sendButton.setAlpha(isEmpty ? 0.54f : 1.0f);
                fragment.sendButton.setEnabled(!isEmpty);
            }
        }
    }
}

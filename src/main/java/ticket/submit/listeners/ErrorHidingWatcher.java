/*
 * Hides a ticket form field's error once the user types. Kind 0 hides the fragment's title error
 * view and any other kind hides the description error view. Only non-empty text changes
 * visibility; clearing the field again never brings the error back.
 */
package ticket.submit.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.common2.EmptyTextWatcher;

import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

public final class ErrorHidingWatcher extends EmptyTextWatcher {
    public final int kind;

    public final TicketSubmitFragment fragment;

    public ErrorHidingWatcher(TicketSubmitFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                if (!TextUtils.isEmpty(editable)) {
                    fragment.titleErrorView.setVisibility(View.GONE);
                }
                return;
            default:
                if (!TextUtils.isEmpty(editable)) {
                    fragment.descriptionErrorView.setVisibility(View.GONE);
                }
                return;
        }
    }
}

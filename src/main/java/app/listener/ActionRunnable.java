package app.listener;

import android.view.View;
import android.widget.EditText;

import com.goodiebag.pinview.PinView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import selection.SelectionAdapter;
import selection.SelectionCallback;

/**
 * Like ScrollToTopTask, the kind picks the action and the type target is cast to; index is that
 * action's argument.
 */
public final class ActionRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    /**
     * Arguments come in the order target, index, kind, unlike the field order.
     */
    public ActionRunnable(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Enables and focuses the entry after index, so index + 1 must be a valid entry in
                // r.
                View viewRequestFocus = (EditText) ((PinView) this.target).r.get(this.index + 1);
                viewRequestFocus.setEnabled(true);
                viewRequestFocus.requestFocus();
                break;
            case 1:
                ((i0.b_2) this.target).j(this.index);
                break;
            case 2:
                SelectionAdapter adapter = (SelectionAdapter) this.target;
                int position = this.index;
                SelectionCallback selectionCallback = adapter.callback;
                if (selectionCallback != null) {
                    selectionCallback.onItemSelected(position);
                    break;
                }
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view = (View) sideSheetBehavior.F.get();
                // Does nothing once F no longer holds a view.
                if (view != null) {
                    sideSheetBehavior.z(view, this.index, false);
                    break;
                }
                break;
        }
    }
}

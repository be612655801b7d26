/*
 * Runnable that stores a target object, an index and a kind code, and acts only when the kind is
 * 2. In that case it treats the target as a SelectionAdapter and tells the adapter's callback
 * which position was toggled.
 */
package app.listener;

import android.view.View;
import android.widget.EditText;

import com.goodiebag.pinview.PinView;

import selection.SelectionAdapter;
import selection.SelectionCallback;

public final class ActionRunnable implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                SelectionAdapter adapter = (SelectionAdapter) this.target;
                int position = this.index;
                SelectionCallback selectionCallback = adapter.callback;
                // With no callback set on the adapter, the run does nothing. Any kind other than 2
                // is also a no-op.
                if (selectionCallback != null) {
                    selectionCallback.onItemToggled(position);
                    break;
                }
                break;
        }
    }
}

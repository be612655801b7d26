/*
 * Button handler that cancels the dialog, so its cancel listeners run rather than a plain dismiss.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}

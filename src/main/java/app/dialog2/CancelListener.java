/*
 * Cancel handler whose kind chooses how target is treated: 0 finishes a BaseActivity, 1 clears a
 * PermissionFragment's pending permission lists, and any other value tells an
 * UpdateDialogFragment's listener the dialog went away.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.common.ui.PermissionFragment;

import app.update.UpdateDialogFragment;
import app.update.UpdateDialogListener;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it without a check and a mismatch
     * throws ClassCastException.
     */
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                int flags = BaseActivity.defaultFlags;
                baseActivity.finish();
                return;
            }
            case 1: {
                PermissionFragment permissionFragment = (PermissionFragment) this.target;
                // Nothing is cleared once the fragment has detached from its activity.
                if (permissionFragment.getActivity() != null) {
                    String[] permissions = (String[]) permissionFragment.rationalePermissions.toArray(new String[0]);
                    permissionFragment.rationalePermissions = null;
                    permissionFragment.deniedPermissions = null;
                }
                return;
            }
            default: {
                UpdateDialogListener updateDialogListener = ((UpdateDialogFragment) this.target).listener;
                // A missing listener makes the cancel a no-op.
                if (updateDialogListener != null) {
                    updateDialogListener.onDismissed();
                    return;
                }
                return;
            }
        }
    }
}

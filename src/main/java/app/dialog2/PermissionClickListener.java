/*
 * Dialog button handler for a PermissionFragment, choosing by kind: 0 asks again for the rationale
 * permissions, 1 opens this app's system settings page, and any other value drops the pending
 * lists.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltetec.nordemex.common.ui.PermissionFragment;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PermissionFragment fragment;

    public PermissionClickListener(PermissionFragment permissionFragment, int kind) {
        this.kind = kind;
        this.fragment = permissionFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                PermissionFragment permissionFragment = this.fragment;
                // Every branch does nothing once the fragment has detached from its activity.
                if (permissionFragment.getActivity() != null) {
                    permissionFragment.hasMissingPermission = true;
                    // The array is built before the lists are nulled, because launch needs the
                    // rationale permissions and they are cleared right after.
                    permissionFragment.permissionLauncher.launch((String[]) permissionFragment.rationalePermissions.toArray(new String[0]));
                    permissionFragment.rationalePermissions = null;
                    permissionFragment.deniedPermissions = null;
                    break;
                }
                break;
            }
            case 1: {
                PermissionFragment permissionFragment = this.fragment;
                if (permissionFragment.getActivity() != null) {
                    permissionFragment.rationalePermissions = null;
                    permissionFragment.deniedPermissions = null;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: uri with this app's package name targets the app's details
                    // page.
                    intent.setData(Uri.fromParts("package", permissionFragment.getActivity().getPackageName(), null));
                    // Started from the fragment with its requestCode, so the return from settings
                    // reaches the fragment under that code.
                    permissionFragment.startActivityForResult(intent, permissionFragment.requestCode);
                    break;
                }
                break;
            }
            default: {
                PermissionFragment permissionFragment = this.fragment;
                if (permissionFragment.getActivity() != null) {
                    String[] permissions = (String[]) permissionFragment.deniedPermissions.toArray(new String[0]);
                    // Both lists are cleared, so the pending request is dropped.
                    permissionFragment.rationalePermissions = null;
                    permissionFragment.deniedPermissions = null;
                    break;
                }
                break;
            }
        }
    }
}

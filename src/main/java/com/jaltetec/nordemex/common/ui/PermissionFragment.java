/*
 * Base fragment that runs runtime permission requests and reports back through onPermissionResult.
 * requestPermissionsAndShow sorts missing permissions into a rationale set and a denied set. The
 * denied set goes to the launcher registered in onAttach, and the rationale set is shown in a
 * dialog. When nothing is missing, or below Android M, notifyPermissionsGranted clears both sets
 * and calls onPermissionResult, but only if no extra args were given. Both sets and pendingArgs
 * are fields, so they are shared between a request and its later callbacks.
 */
package com.jaltetec.nordemex.common.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import callbacks.RefreshListener;

import app.nordemex.resources.StringResources;

import java.util.ArrayList;
import java.util.HashSet;

import app.dialog2.AlertDialogFragment;
import app.dialog2.CancelClickListener;
import app.dialog2.CancelListener;
import app.dialog2.PermissionClickListener;

import app.common2.AppUtils;

public abstract class PermissionFragment extends BaseFragment {

    /**
     * Missing permissions for which the system says a rationale should be shown.
     */
    public HashSet rationalePermissions;
    /**
     * Missing permissions for which no rationale is due; these are requested directly through
     * permissionLauncher.
     */
    public HashSet deniedPermissions;
    public ActivityResultLauncher<String[]> permissionLauncher;

    public int requestCode;
    public Object[] pendingArgs;
    public boolean hasMissingPermission;

    public final PermissionClickListener positiveClickListener = new PermissionClickListener(this, 0);
    public final CancelListener cancelClickListener = new CancelListener(1, this);
    public final PermissionClickListener settingsClickListener = new PermissionClickListener(this, 1);
    public final PermissionClickListener dismissListener = new PermissionClickListener(this, 2);

    public PermissionFragment() {
    }

    /**
     * Known permissions are mapped to a localised title, and both read and write variants share
     * one title. Any other permission is inserted into the message as its raw name, for example a
     * contacts permission string.
     */
    public static String getDeniedPermissionMessage(FragmentActivity fragmentActivity, @NonNull String permission) {
        Resources resources = fragmentActivity.getResources();
        String permissionTitle = permission;
        int messageRes = StringResources.fragment_permission__denied_permission_message;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_microphone);
                break;
            case Manifest.permission.CAMERA:
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_camera);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_location);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_external_storage);
                break;
            // These are plain string literals, not Manifest constants, matched by exact text.
            case "android.permission.WRITE_INTERNAL_STORAGE":
            case "android.permission.READ_INTERNAL_STORAGE":
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_internal_storage);
                break;
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                permissionTitle = fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_calendar);
                break;
        }
        return resources.getString(messageRes, permissionTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * the method where access is requested to user
     *
     * @param permissions name of the permissions
     */

    public final void requestPermissionsAndShow(@Size(min = 1) String[] permissions, @Nullable Object... args) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return;

        // Every request uses code 504, which is the value passed to onPermissionResult.
        requestCode = 504;
        // Stored for notifyPermissionsGranted, which calls onPermissionResult only when args are
        // null or empty.
        pendingArgs = args;

        // Before Android M, permissions are granted at install time, so the request is treated as
        // already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null) {
                hasMissingPermission = false;
                for (String permission : permissions) {
                    if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        //request permissions if the permission was not granted
                        if (shouldShowRequestPermissionRationale(permission)) {
                            // Sets are created lazily. This method only adds to them, and
                            // notifyPermissionsGranted resets both to null.
                            if (rationalePermissions == null)
                                rationalePermissions = new HashSet();
                            rationalePermissions.add(permission);
                        } else {
                            if (deniedPermissions == null)
                                deniedPermissions = new HashSet();
                            deniedPermissions.add(permission);
                        }
                    }
                }
            }

            // With nothing missing, the branches below find null sets and neither launches nor
            // shows anything.
            if (AppUtils.isNullOrEmpty(deniedPermissions) && AppUtils.isNullOrEmpty(rationalePermissions)) {
                //permissions have already been granted
                notifyPermissionsGranted(permissions);
            }

            // Denied permissions take precedence: the rationale dialog appears only when none are
            // pending for the launcher.
            if (!AppUtils.isNullOrEmpty(deniedPermissions)) {
                permissionLauncher.launch((String[]) deniedPermissions.toArray(new String[]{}));
            } else if (!AppUtils.isNullOrEmpty(rationalePermissions)) {
                FragmentActivity fragmentActivity2 = getActivity();
                ArrayList<String> alreadyCheckedPermissions = new ArrayList<>(rationalePermissions);
                if (fragmentActivity2 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String permission : alreadyCheckedPermissions) {
                        // One localised line per permission, each ending in a newline.
                        stringBuilder.append(getDeniedPermissionMessage(fragmentActivity2, permission)).append("\n");
                    }
                    AlertDialogFragment af = new AlertDialogFragment();
                    af.cancelable = true;
                    if (cancelClickListener != null) {
                        af.cancelListener = cancelClickListener;
                    }
                    af.message = stringBuilder.toString();
                    af.messageRes = 0;
                    af.positiveText = fragmentActivity2.getString(StringResources.dialog_fragment_permission_rational__button_positive_title);
                    af.positiveListener = positiveClickListener;
                    af.negativeText = fragmentActivity2.getString(StringResources.dialog__negative_button_title_return);
                    af.negativeListener = new CancelClickListener();
                    // only show dialog if a permission rationale exist
                    af.show(fragmentActivity2.getSupportFragmentManager(), "tag_dialog_show_rational_permission");
                }
            }
        } else {
            notifyPermissionsGranted(permissions);
        }
    }

    /**
     * Clearing the sets first means the next request starts from empty sets.
     */
    public final void notifyPermissionsGranted(String[] permissions) {
        rationalePermissions = null;
        deniedPermissions = null;

        if (pendingArgs == null || pendingArgs.length == 0) {
            onPermissionResult(requestCode, permissions);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The result launcher has to be registered before the fragment is created, so this runs
        // while attaching.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RefreshListener(16, this));
    }

    /**
     * if permission was granted to user, this method will be called.
     */
    public abstract void onPermissionResult(int requestCode, @Size(min = 1) String[] permissions);
}

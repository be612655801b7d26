/*
 * Builds an action sheet for adding files from type codes and turns activity results into
 * DocumentFileInfo lists. create fills items and columns, while host supplies the fragment,
 * activity and callbacks used by buildFilesFromResult and startVoiceRecording. For request 500
 * with an empty file, buildFilesFromResult returns null, shows a progress dialog and leaves
 * delivery to resolveFileSize, which calls host.onFileReady once the size is nonzero.
 * resolveFileSize finds that progress dialog again by its tag, so both methods must use the same
 * tag. isInvalidFileType and showInvalidFileTypeError reject unusable names with an alert.
 */
package app.dialog2;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.VoiceRecorderActivity;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;

import app.attachment.ApiConstants;
import app.common2.AppUtils;
import app.common2.DocumentFileInfo;
import resources.DrawableIds;
import app.nordemex.resources.StringResources;

public class AddFileBottomSheetDialog extends ActionBottomSheetDialog {
    /**
     * Appended to the package name to form the FileProvider authority, so package a.b gives
     * a.b.didgahfile.fileprovider; it is also passed to the voice recorder activity.
     */
    public String authoritySuffix = ".didgahfile.fileprovider";
    // Checks so far of a camera file that is still empty.
    private static int emptySizeChecks;
    /**
     * Supplies the fragment, activity, permission requests and the onFileReady callback; must be
     * set before buildFilesFromResult or startVoiceRecording run.
     */
    public ApiConstants host;

    /**
     * types holds type codes 0 to 5; any other value is skipped, so items can be shorter than
     * types.
     */
    public static AddFileBottomSheetDialog create(int[] types, int displayMode) {
        AddFileBottomSheetDialog addFileBottomSheetDialog = new AddFileBottomSheetDialog();
        // displayMode 1 gives one column; mode 0 gives 2 columns for exactly four types (a 2x2
        // grid) and otherwise min(count, 3), so 5 types give 3 and 2 types give 2; any other mode
        // gives 0, which onCreateView treats as a single list. The count uses types.length,
        // skipped codes included.
        addFileBottomSheetDialog.columns = displayMode == 1 ? 1 : displayMode == 0 ? types.length == 4 ? 2 : Math.min(types.length, 3) : 0;
        ArrayList arrayList = new ArrayList();
        for (int type : types) {
            if (type == 0) {
                arrayList.add(new ActionItem(0, DrawableIds.ic_photo, StringResources.bottom_sheet_dialog_add_item__gallery_title));
            } else if (type == 1) {
                arrayList.add(new ActionItem(1, DrawableIds.ic_camera, StringResources.bottom_sheet_dialog_add_item__take_photo_title));
            } else if (type == 2) {
                arrayList.add(new ActionItem(2, DrawableIds.ic_pick_file, StringResources.bottom_sheet_dialog_add_item__pick_file_title));
            } else if (type == 3) {
                arrayList.add(new ActionItem(3, DrawableIds.ic_voice_recorder, StringResources.bottom_sheet_dialog_add_item__voice_recorder_title));
            } else if (type == 4) {
                arrayList.add(new ActionItem(4, DrawableIds.ic_smart_file, StringResources.bottom_sheet_dialog_add_item__smart_file_title));
            } else if (type == 5) {
                arrayList.add(new ActionItem(5, DrawableIds.ic_bottom_sheet_add_item_remove, StringResources.bottom_sheet_dialog_add_item__remove_title));
            }
        }
        addFileBottomSheetDialog.items = arrayList;
        addFileBottomSheetDialog.sheet = addFileBottomSheetDialog;
        return addFileBottomSheetDialog;
    }

    /**
     * Returns true and shows an alert when the name is empty or, with checkExtension, has no dot
     * or ends in one: report.pdf passes, report fails with index -1, and report. fails since index
     * 6 >= length 7 - 1. With no activity it returns false, so nothing is rejected.
     */
    public static boolean isInvalidFileType(FragmentActivity fragmentActivity, String str, boolean checkExtension) {
        if (fragmentActivity == null) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            showInvalidFileTypeError(fragmentActivity, str, true);
            return true;
        }
        if (!checkExtension) {
            return false;
        }
        int dotIndex = str.lastIndexOf(".");
        if (dotIndex < 0 || dotIndex >= str.length() - 1) {
            showInvalidFileTypeError(fragmentActivity, str, true);
            return true;
        }
        str.substring(dotIndex + 1).toLowerCase();
        return false;
    }

    /**
     * unknownType picks between two error strings; a null name is formatted into the message as an
     * empty string.
     */
    public static void showInvalidFileTypeError(FragmentActivity fragmentActivity, String str, boolean unknownType) {
        if (fragmentActivity == null) {
            return;
        }
        String string = fragmentActivity.getResources().getString(unknownType ? StringResources.bottom_sheet_dialog_add_item__error_file_type : StringResources.bottom_sheet_dialog_add_item__error_file_type_extension, TextUtils.isEmpty(str) ? "" : str);
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.message = string;
        alertDialogFragment.messageRes = 0;
        alertDialogFragment.positiveText = fragmentActivity.getResources().getString(StringResources.ok);
        alertDialogFragment.positiveListener = null;
        // In AlertDialogFragment this flag controls closing by a touch outside; the single OK
        // button has no listener, so it only closes the alert.
        alertDialogFragment.cancelable = true;
        alertDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "tag_dialog_invalid_file_type");
    }

    /**
     * Stores the file size and hands the file to host once it is nonzero; otherwise it polls every
     * 500 ms while the size stays 0, for up to 10 s.
     */
    public static void resolveFileSize(FragmentActivity fragmentActivity, DocumentFileInfo documentFileInfo, ApiConstants host) {
        // Found by the tag that buildFilesFromResult showed it under; null when no such dialog is
        // showing.
        ProgressDialogFragment progressFragment = (ProgressDialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");
        long size = 0;
        try {
            // A failing lookup leaves size 0 and documentFileInfo.size unchanged, so the file
            // counts as still empty.
            size = DocumentFile.fromSingleUri(fragmentActivity, Uri.parse(documentFileInfo.uri)).length();
            documentFileInfo.size = size;
        } catch (Exception e) {
        }
        if (size != 0) {
            // Reset so the next file starts counting from zero.
            emptySizeChecks = 0;
            if (progressFragment != null && progressFragment.isShowing()) {
                try {
                    progressFragment.dismiss();
                } catch (Exception e) {
                }
            }
            // For this path the file is delivered only here, since buildFilesFromResult returned
            // null for it.
            host.onFileReady(documentFileInfo);
            return;
        }
        // A camera file still empty after 10 s was not written: the wait ends with a message.
        if (++emptySizeChecks > 20) {
            emptySizeChecks = 0;
            if (progressFragment != null && progressFragment.isShowing()) {
                try {
                    progressFragment.dismiss();
                } catch (Exception e) {
                }
            }
            Toast.makeText(fragmentActivity, StringResources.file_cannot_open, Toast.LENGTH_LONG).show();
            return;
        }
        // The size is not known yet; check again shortly
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.emoji2.text.m_2(fragmentActivity, documentFileInfo, host, 6), 500L);
    }

    /**
     * Returns the files for a finished request, or null when there is no activity, no usable uri,
     * an unknown request code, a rejected name, or a request-500 file still being sized; in that
     * last case the file later goes to host.onFileReady instead.
     */
    public final ArrayList buildFilesFromResult(int requestCode, Intent intent, Uri uri) {
        FragmentActivity activity = this.host.getFragment().getActivity();
        String suffix = this.authoritySuffix;
        ApiConstants host = this.host;
        ArrayList result = null;
        if (activity != null) {
            ArrayList files;
            // Request 500 reads the uri argument rather than the intent and labels the file as
            // JPEG.
            if (requestCode == 500) {
                if (uri != null && uri.getPath() != null) {
                    // A file: uri is swapped for a FileProvider content uri under the package name
                    // plus authoritySuffix before it is wrapped.
                    if ("file".equals(uri.getScheme())) {
                        File file = new File(uri.getPath());
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + suffix, file);
                    }
                    DocumentFileInfo documentFileInfo = new DocumentFileInfo(activity, DocumentFile.fromSingleUri(activity, uri));
                    documentFileInfo.mimeType = "image/jpeg";
                    files = new ArrayList();
                    files.add(documentFileInfo);
                } else {
                    files = null;
                }
            } else if (requestCode == 503) {
                Uri data = intent.getData();
                if (data != null && data.getPath() != null) {
                    if ("file".equals(data.getScheme())) {
                        File file = new File(data.getPath());
                        data = FileProvider.getUriForFile(activity, activity.getPackageName() + suffix, file);
                    }
                    DocumentFileInfo documentFileInfo = new DocumentFileInfo(activity, DocumentFile.fromSingleUri(activity, data));
                    files = new ArrayList();
                    files.add(documentFileInfo);
                } else {
                    files = null;
                }
            } else if (intent != null && (requestCode == 501 || requestCode == 502)) {
                if (intent.getData() != null) {
                    activity.getContentResolver().takePersistableUriPermission(intent.getData(), 1);
                    DocumentFileInfo documentFileInfo = new DocumentFileInfo(activity, DocumentFile.fromSingleUri(activity, intent.getData()));
                    // Names are checked with checkExtension, so a name without an extension
                    // discards the pick and shows the alert.
                    if (isInvalidFileType(activity, documentFileInfo.displayName, true)) {
                        files = null;
                    } else {
                        files = new ArrayList();
                        files.add(documentFileInfo);
                    }
                } else if (intent.getClipData() != null) {
                    ClipData clipData = intent.getClipData();
                    files = new ArrayList(clipData.getItemCount());
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        activity.getContentResolver().takePersistableUriPermission(item.getUri(), 1);
                        DocumentFileInfo documentFileInfo = new DocumentFileInfo(activity, DocumentFile.fromSingleUri(activity, item.getUri()));
                        // One rejected file drops the whole selection
                        if (isInvalidFileType(activity, documentFileInfo.displayName, true)) {
                            files = null;
                            break;
                        }
                        files.add(documentFileInfo);
                    }
                } else {
                    files = null;
                }
            } else {
                files = null;
            }
            if (requestCode == 3 && !AppUtils.isNullOrEmpty(files) && ((DocumentFileInfo) files.get(0)).size == 0) {
                DocumentFileInfo recordedFile = (DocumentFileInfo) files.get(0);
                long recordedSize = intent.getLongExtra("key_voice_recorded_file_size", 0L);
                recordedFile.size = recordedSize;
            }
            // A request-500 file of size 0 or less cannot be handed out yet, so a non-cancelable
            // progress dialog is shown and resolveFileSize waits for the size.
            if (requestCode == 500 && !AppUtils.isNullOrEmpty(files) && ((DocumentFileInfo) files.get(0)).size <= 0) {
                ProgressDialogFragment progressFragment = new ProgressDialogFragment();
                progressFragment.setMessage(activity.getString(StringResources.dialog_add_file__message_preparing_file));
                progressFragment.indeterminate = true;
                // The fragment's dialog may not exist yet, so indeterminate is set on the fragment
                // and, when present, on the dialog too.
                ProgressDialog progressDialog = progressFragment.progressDialog;
                if (progressDialog != null) {
                    progressDialog.setIndeterminate(true);
                }
                progressFragment.cancelable = false;
                // If show or the first size check throws, the exception is dropped and the method
                // still returns null.
                try {
                    progressFragment.show(activity.getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog_progress");
                    resolveFileSize(activity, (DocumentFileInfo) files.get(0), host);
                } catch (Exception e) {
                }
            } else {
                result = files;
            }
        }
        return result;
    }

    /**
     * Checks for a microphone and the RECORD_AUDIO permission, then starts the voice recorder for
     * request 503 with authoritySuffix as an extra; a missing microphone only shows a toast.
     */
    public final void startVoiceRecording() {
        String str = new String[]{".aac"}[0].replace(".", "");
        FragmentActivity activity = this.host.getFragment().getActivity();
        if (isInvalidFileType(activity, str, false)) {
            return;
        }
        boolean hasMicrophone = this.host.getFragment().getActivity() != null ? this.host.getFragment().getActivity().getPackageManager().hasSystemFeature("android.hardware.microphone") : false;
        if (!hasMicrophone) {
            Toast.makeText(this.host.getFragment().getActivity(), StringResources.add_file_bottom_sheet_dialog__error_microphone, 0).show();
            return;
        }
        boolean hasPermission = false;
        if (this.host.getFragment().getActivity() != null) {
            if (ContextCompat.checkSelfPermission(this.host.getFragment().getActivity(), "android.permission.RECORD_AUDIO") == 0) {
                hasPermission = true;
            } else {
                // Without the permission the request goes through host and this call starts
                // nothing, so recording begins only on a later call.
                this.host.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"});
            }
        }
        if (hasPermission) {
            ApiConstants host = this.host;
            if (host == null || host.getFragment().getActivity() == null) {
                return;
            }
            Intent intent = new Intent(this.host.getFragment().getActivity(), (Class<?>) VoiceRecorderActivity.class);
            intent.putExtra("key_authority_suffix", this.authoritySuffix);
            // Started from the host fragment, so the result reaches that fragment with code 503,
            // which buildFilesFromResult handles.
            this.host.getFragment().startActivityForResult(intent, 503);
        }
    }
}

package androidx.emoji2.text;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.attachment.ApiConstants;
import app.attachment.AttachmentUploader;
import app.common2.DocumentFileInfo;
import app.dialog2.AddFileBottomSheetDialog;
import delegate.TaskCallback;

/**
 * R8-merged Runnable of the app (int kind, three targets), placed by R8 in this library package.
 * Kind 3 copies a sent attachment's picked file into its local copy (off the main thread) and
 * reports to a TaskCallback; kind 6 checks a camera photo's size again.
 */
public final class m_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public m_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (kind) {
            case 3: {
                AttachmentUploader attachment = (AttachmentUploader) first;
                FragmentActivity activity = (FragmentActivity) second;
                TaskCallback callback = (TaskCallback) third;
                // Both streams are closed when the block ends, also on failure, before the local
                // file is deleted.
                try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(attachment.remoteFile.uri));
                     OutputStream out = new FileOutputStream(attachment.getLocalFile(activity))) {
                    // Copies in 4096-byte chunks and writes only count bytes of each read, since
                    // the last read is usually short.
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    // A partial copy would be opened as if complete.
                    attachment.getLocalFile(activity).delete();
                    // The callback is called on the thread that runs this task.
                    callback.onFailure(e);
                    return;
                }
                // Success is reported only after both streams are closed.
                callback.onSuccess();
                return;
            }
            case 6:
                AddFileBottomSheetDialog.resolveFileSize((FragmentActivity) first, (DocumentFileInfo) second, (ApiConstants) third);
                return;
        }
    }
}

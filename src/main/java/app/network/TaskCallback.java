/*
 * Bridges worker-side callbacks from a download or upload back into the AsyncTask that started it,
 * casting task according to mode. u answers whether work should stop. B republishes progress
 * through the task's publishProgress so it reaches onProgressUpdate on the UI thread. A and C
 * store the error and result list in the task's fields, where its onPostExecute reads them.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;

import app.attachment.AttachmentUploader;
import app.reply.ReplyItem;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import java.util.ArrayList;

public final class TaskCallback extends com.bumptech.glide.c_2 {
    // 0: task is a DownloadTask, otherwise a ResourceLoadTask
    public final int mode;
    public final AsyncTask task;

    public TaskCallback(AsyncTask task, int mode) {
        super(0);
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final boolean u(int bufferHeader) {
        switch (mode) {
            case 0:
                // For downloads, cancellation means the owning fragment's isStopped flag is set;
                // the argument is ignored.
                return ((TicketDetailFragment) ((DownloadTask) task).holder.fragment).isStopped;
            default:
                // For uploads, the question is passed on to the upload task's own callback.
                return ((ResourceLoadTask) task).callback.u(bufferHeader);
        }
    }

    @Override
    public final void B(float progress) {
        switch (mode) {
            case 0:
                DownloadTask.publish((DownloadTask) task, new Float[]{progress});
                return;
            default:
                ResourceLoadTask.publish((ResourceLoadTask) task, new Float[]{progress});
                return;
        }
    }

    @Override
    public final void A(int bufferHeader, Exception e) {
        switch (mode) {
            case 0:
                ((DownloadTask) task).error = e;
                return;
            default:
                ((ResourceLoadTask) task).error = e;
                return;
        }
    }

    @Override
    public void C(ArrayList fileModels) {
        switch (mode) {
            // Only mode 1 stores a result; downloads have none to keep.
            case 1:
                ((ResourceLoadTask) task).result = fileModels;
                return;
            default:
                //do nothing...
                return;
        }
    }

    public final boolean isCancelled(int bufferHeader) {
        return u(bufferHeader);
    }

    public final void setProgress(float progress) {
        B(progress);
    }

    /**
     * Casts task to DownloadTask, so this throws ClassCastException unless mode is 0.
     */
    public void deleteDownloadedFile() {
        DownloadTask downloadTask = ((DownloadTask) task);
        AttachmentUploader uploader = ((ReplyItem) downloadTask.holder.target).attachment;
        Context appContext = downloadTask.holder.appContext;
        // Without a context nothing is deleted; the getClass call only throws if the reply item
        // has no attachment.
        if (appContext == null)
            uploader.getClass();
        else
            uploader.getLocalFile(appContext)
                    .delete();
    }
}

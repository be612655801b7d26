/*
 * Runs one file download on a background thread by calling WebRequestManager.downloadFile with a
 * mode-0 TaskCallback, which writes progress and errors back into this task. Progress is
 * republished to the UI thread and forwarded to holder.B. On completion, a stored error is
 * reported to the holder with code 4. Otherwise, when updated is true, the reply item's progress
 * is reset to zero and its row is refreshed.
 */
package app.network;

import android.os.AsyncTask;

import app.reply.ReplyItem;
import app.ui.callback.FileCallback;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.io.OutputStream;

public final class DownloadTask extends AsyncTask<Void, Float, Void> {

    public final OutputStream[] streams;
    public final FileCallback holder;
    public final String url;
    public final long maxSize;
    /**
     * Set either by the catch in doInBackground or by TaskCallback.A, and read only in
     * onPostExecute.
     */
    public Exception error;
    public boolean updated;

    public DownloadTask(WebRequestManager manager, String url, FileCallback holder, OutputStream[] streams, long maxSize) {
        updated = false;
        this.url = url;
        this.holder = holder;
        this.streams = streams;
        this.maxSize = maxSize;
    }

    public static void publish(DownloadTask downloadTask, Float[] values) {
        downloadTask.publishProgress(values);
    }

    @Override
    public final Void doInBackground(Void... voids) {
        try {
            WebRequestManager.downloadFile(url, null, new TaskCallback(this, 0), streams, maxSize);
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Float[] values) {
        float progress = values[0];
        holder.B(progress);
    }

    @Override
    public final void onPostExecute(Void result) {
        Exception error = this.error;
        FileCallback callback = holder;
        // The reply row is refreshed only when there is no error and updated has been set to true.
        if (error != null) {
            // The stored exception is not passed on; the holder always gets the same generic
            // message.
            callback.A(4, new Exception("File not downloaded"));
        } else if (updated) {
            ReplyItem item = (ReplyItem) callback.target;
            item.progress = 0.0F;
            CustomRecyclerView list = ((TicketDetailFragment) callback.fragment).repliesRecyclerView;
            // The row is found by its position in the list's items. indexOf returns -1 when the
            // item is no longer in the list.
            list.refreshItem(list.getItems()
                    .indexOf(item));
        }
    }
}

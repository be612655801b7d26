/*
 * Runs WebRequestManager.uploadFiles on a background thread with a mode-1 TaskCallback, which
 * stores progress, errors and the resulting list back into this task. Progress is forwarded to
 * callback.B on the UI thread. On completion, the stored result goes to callback.C, or the error
 * goes to callback.A with requestCode. A RequestCancelledException is dropped silently.
 */
package app.network;

import app.menu.TypedWrapper;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ResourceLoadTask extends AsyncTask<Void, Float, Void> {
    public final FragmentActivity activity;
    public final Pair pair;
    public final ArrayList items;
    public final com.bumptech.glide.c_2 callback;
    public final int requestCode;
    public final TypedWrapper resultHandler;
    public Exception error;
    /**
     * Stays null unless TaskCallback.C assigns it during the upload.
     */
    public ArrayList result;

    /**
     * The manager argument is not stored.
     */
    public ResourceLoadTask(WebRequestManager manager, int id, FragmentActivity activity, Pair fields, ArrayList files, com.bumptech.glide.c_2 callback, TypedWrapper resultHandler) {
        this.requestCode = id;
        this.activity = activity;
        this.pair = fields;
        this.items = files;
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    public static void publish(ResourceLoadTask uploadTask, Float[] values) {
        uploadTask.publishProgress(values);
    }

    @Override
    public final Void doInBackground(Void... voids) {
        try {
            WebRequestManager.uploadFiles(requestCode, activity, pair, items, new TaskCallback(this, 1), resultHandler);
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Float[] values) {
        float progress = values[0];
        callback.B(progress);
    }

    @Override
    public final void onPostExecute(Void result) {
        Exception error = this.error;
        com.bumptech.glide.c_2 callback = this.callback;
        // With no error, C receives whatever result holds, which may still be null.
        if (error == null)
            callback.C(this.result);
        else if (!(error instanceof RequestCancelledException))
            callback.A(requestCode, error);
    }
}

/*
 * Settings wait in fields until onCreateDialog builds the ProgressDialog from them. The title and
 * message setters store the value and, once that dialog exists, also push it to the dialog. Until
 * then, setProgress does nothing and isShowing is false.
 */
package app.dialog2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A modal progress dialog with a title and a message, shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {
    public ProgressDialog progressDialog;
    /**
     * Read only in onCreateDialog, so changing it, style or the cancel flags after the dialog is
     * built has no effect on it.
     */
    public boolean indeterminate = true;
    public boolean cancelable;
    public boolean outsideTouchCancelable;
    public int style = ProgressDialog.STYLE_SPINNER;
    public String title;
    public String message;

    public void setTitle(String title) {
        this.title = title;
        if (progressDialog != null) {
            progressDialog.setTitle(title);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void setProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setProgressStyle(style);
        progressDialog.setCanceledOnTouchOutside(outsideTouchCancelable);
        // Cancelability goes through the fragment's own flag, which DialogFragment applies to the
        // dialog it shows, rather than onto the dialog directly.
        setCancelable(cancelable);
        return progressDialog;
    }
}

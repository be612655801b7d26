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
    public boolean indeterminate = true;
    public boolean cancelable;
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

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        setCancelable(cancelable);
        return progressDialog;
    }
}

package app.trial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.configuration.Configuration;

import app.update.DownloadItem;
import app.update.UpdateDialogFragment;

/**
 * Dialog buttons that R8 merged into one class; kind picks the button. Kind 1: the positive
 * button of the light-version error dialog (codes 16 and 39) asks the server for the standard
 * version (target the error handler, arg the activity). Kind 2: the positive button of
 * BaseActivity's install / update dialog opens its address (target the activity, arg the
 * address). Kind 3: the positive button of the update dialog reports the download chosen in its
 * spinner (target the dialog, arg the spinner).
 */
public final class TrialRegistrationListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TrialRegistrationListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 and any other kind do nothing.
        switch (kind) {
            case 1:
                // arg must be a FragmentActivity; the same activity receives the request's
                // callback.
                FragmentActivity activity = (FragmentActivity) arg;
                Configuration.sendStandardVersionRequest(0, activity, new TrialCallback(1, activity));
                return;
            // arg must be an address string. If no app can view it, startActivity throws
            // ActivityNotFoundException.
            case 2:
                ((Activity) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) arg)));
                return;
            case 3: {
                UpdateDialogFragment fragment = (UpdateDialogFragment) target;
                DownloadItem item = (DownloadItem) ((Spinner) arg).getSelectedItem();
                // Nothing is reported when the spinner has no selection or no listener is set.
                if (fragment.listener != null && item != null)
                    fragment.listener.onVersionSelected(item);
                return;
            }
        }
    }
}

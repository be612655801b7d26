/*
 * Shows an update dialog built from an AppUpdateInfo passed in its arguments: a title, a change
 * description and a spinner of downloads, with negative and positive buttons. The fragment is
 * retained across recreation, and onDestroyView clears the dismiss message so the retained dialog
 * is not dismissed when its view is torn down. Cancelling the dialog notifies the listener field
 * through onCancel.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog.Builder;
import app.common2.AppUtils;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;
import app.listener.DialogClickListener;
import app.dialog2.CancelListener;
import app.trial.TrialRegistrationListener;

import java.util.ArrayList;

public class UpdateDialogFragment
        extends DialogFragment
{
    /**
     * Set by the host; may stay null, in which case cancellation goes unreported.
     */
    public UpdateDialogListener listener;

    /**
     * The info travels as a Serializable argument so it survives the fragment being recreated from
     * saved state.
     */
    public static UpdateDialogFragment newInstance(AppUpdateInfo data)
    {
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_app_update", data);

        UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setRetainInstance(true);

        Builder builder = new Builder(requireActivity());

        FragmentActivity activity = getActivity();

        View view = View.inflate(activity, LayoutIds.dialog_app_update, null);

        Bundle arguments = this.getArguments();

        // Without arguments the dialog still shows the inflated layout but gets no texts, adapter
        // or buttons.
        AppUpdateInfo appUpdateInfo = arguments != null ? (AppUpdateInfo) arguments.getSerializable("key_app_update") : null;

        TextView textViewTitle = (TextView) view.findViewById(ViewIds.dialog_app_update__text_view_title);
        TextView textViewChangeSet = (TextView) view.findViewById(ViewIds.dialog_app_update__text_view_change_set);
        Spinner spinnerDownloads = (Spinner) view.findViewById(ViewIds.dialog_app_update__spinner_downloads);

        builder.setView(view);


        if (appUpdateInfo != null)
        {
            // Server text wins over defaults: the title falls back to a string resource, the
            // description to a change set built from visible releases.
            textViewTitle.setText(appUpdateInfo.title != null ? appUpdateInfo.title : requireActivity().getString(StringResources.dialog_app_update__title));
            textViewChangeSet.setText(appUpdateInfo.description != null ? appUpdateInfo.description : buildChangeSet(appUpdateInfo.releases));

            // The adapter labels each DownloadItem with its toString, the display name.
            ArrayAdapter<DownloadItem> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, appUpdateInfo.downloads);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDownloads.setAdapter(adapter);

            builder.setNegativeButton(this.getString(StringResources.dialog_app_update__button_negative_title), new DialogClickListener(6, this));
            builder.setPositiveButton(this.getString(StringResources.dialog_app_update__button_positive_title), new TrialRegistrationListener(3, this, spinnerDownloads));

            builder.setOnCancelListener(new CancelListener(2, this));
        }

        Dialog dialog = builder.create();
        // Outside touches no longer cancel, so only back or a button closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onDestroyView()
    {
        Dialog dialog = this.getDialog();

        // A retained DialogFragment otherwise has its dialog dismissed as the view is destroyed on
        // recreation; nulling the message stops that.
        if (dialog != null && this.getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    /**
     * Each visible release with changes adds its version line and change lines, e.g. "1.2.3:\n\t-
     * a\n"; hidden or empty releases are skipped.
     */
    private String buildChangeSet(ArrayList<ReleaseInfo> releases)
    {
        StringBuilder changeSetBuilder = new StringBuilder();

        if (!AppUtils.isNullOrEmpty(releases))
        {
            for (ReleaseInfo releaseInfo : releases)
            {
                if (!AppUtils.isNullOrEmpty(releaseInfo.changes) && releaseInfo.visible)
                    changeSetBuilder.append(releaseInfo.buildVersionText())
                            .append(":\n")
                            .append(releaseInfo.buildChangeText())
                            .append("\n");
            }
        }

        return changeSetBuilder.toString();
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        if (this.listener != null)
            this.listener.onDismissed();
    }
}

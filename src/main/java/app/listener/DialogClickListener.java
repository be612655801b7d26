/*
 * Click listener shared by several dialogs: kind picks the branch, and target is cast to the type
 * that branch expects, so a listener built with a kind that does not match its target fails with
 * ClassCastException on click. A kind without a case does nothing. Several branches first check
 * that the fragment still has an activity, since the click can arrive after it was detached.
 */
package app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;
import com.jaltetec.nordemex.common.ui.VoiceRecorderFragment;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

import app.product.ProductItem;
import app.ticket2.SortDialogFragment;
import app.ticket2.TicketListRequest;
import app.ticket2.TicketSortField;
import app.ticket2.TicketSortType;
import app.update.UpdateDialogFragment;
import com.jaltetec.nordemex.customerportal.MainActivity;

/**
 * R8-merged DialogInterface.OnClickListener of the app (int kind, Object target). Kind 0: leaving
 * CKEditorFragment without its text was confirmed; 3: a product was chosen in TicketSubmitFragment's
 * product dialog; 4: the ticket list's sort was chosen in SortDialogFragment; 5: leaving
 * VoiceRecorderFragment while it records was confirmed; 6: the update dialog was put off; 7:
 * leaving the activity (ticket detail or submit) was confirmed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                if (fragment.getActivity() != null)
                    fragment.getActivity().finish();
                return;
            }
            case 3: {
                TicketSubmitFragment fragment = (TicketSubmitFragment) target;
                // which is used as an index into productList, so the dialog's items must be in
                // productList's order; a position past its end throws.
                fragment.selectedProductIndex = which;
                fragment.selectedProduct = (ProductItem) fragment.productList.get(which);
                fragment.productView.setText(fragment.selectedProduct.name);
                fragment.productErrorView.setVisibility(View.GONE);
                dialog.dismiss();
                return;
            }
            case 4: {
                SortDialogFragment fragment = (SortDialogFragment) target;
                if (fragment.getActivity() == null)
                    return;
                // Without a request held by the dialog, a new one is built from the activity and
                // 1. Either way the page resets to 1, so the re-sorted list is fetched from its
                // start.
                TicketListRequest request = fragment.request != null ? fragment.request : new TicketListRequest(fragment.getActivity(), 1);
                request.pageNumber = 1;
                // The spinner position maps to TicketSortField by ordinal, so the spinner entries
                // must follow the enum's order; position 2 picks values()[2].
                request.sortField = TicketSortField.values()[fragment.sortFieldSpinner.getSelectedItemPosition()];
                request.sortType = fragment.ascendingRadio.isChecked() ? TicketSortType.ASCENDING : TicketSortType.DESCENDING;
                ((MainActivity) fragment.getActivity()).applyTicketFilter(request, false);
                return;
            }
            case 5: {
                VoiceRecorderFragment fragment = (VoiceRecorderFragment) target;
                if (fragment.getActivity() == null)
                    return;
                // The recording is dropped: the recorder is released and its file deleted.
                if (fragment.isRecording) {
                    // The recorder is released before its file is deleted. Nulling the field and
                    // clearing the flag keep later code from touching the released recorder.
                    fragment.mediaRecorder.release();
                    fragment.mediaRecorder = null;
                    fragment.isRecording = false;
                    fragment.outputFile.delete();
                }
                fragment.getActivity().finish();
                return;
            }
            case 6: {
                UpdateDialogFragment fragment = (UpdateDialogFragment) target;
                // Putting off the update only notifies the listener, when one is set; nothing else
                // changes here.
                if (fragment.listener != null)
                    fragment.listener.onDismissed();
                return;
            }
            case 7:
                ((Activity) target).finish();
                return;
        }
    }
}

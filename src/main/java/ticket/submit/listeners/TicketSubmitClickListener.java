/*
 * Handles four ticket form actions chosen by kind: 0 opens the add-file sheet, 1 opens the
 * attached file, 2 removes the attachment, and any other value shows the product picker. Branches
 * read and write shared state on TicketSubmitFragment, such as filePicker, attachedFile and
 * selectedProductIndex. Branches that need an activity do nothing while the fragment is detached.
 */
package ticket.submit.listeners;

import android.view.View;

import app.attachment.AttachmentUploader;
import app.common2.AppUtils;
import app.dialog2.AddFileBottomSheetDialog;
import app.dialog2.AlertDialogFragment;
import app.listener.DialogClickListener;
import app.product.ProductItem;

import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

public final class TicketSubmitClickListener implements View.OnClickListener {
    public final int kind;

    public final TicketSubmitFragment fragment;

    public TicketSubmitClickListener(TicketSubmitFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TicketSubmitFragment fragment0 = fragment;
                if (fragment0.getActivity() != null) {
                    AppUtils.hideKeyboard(fragment0.getActivity());
                    // The sheet is built once and cached on the fragment, so later taps reuse the
                    // same dialog and its host wiring.
                    if (fragment0.filePicker == null) {
                        int[] allowedFileSources = new int[]{0, 1, 2, 3};

                        AddFileBottomSheetDialog fileBottomSheetDialog = AddFileBottomSheetDialog.create(allowedFileSources, 0);
                        fileBottomSheetDialog.host = fragment0.attachmentListener;
                        fileBottomSheetDialog.authoritySuffix = ".fileprovider";

                        fragment0.filePicker = fileBottomSheetDialog;
                    }
                    fragment0.filePicker.show(fragment0.getActivity().getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog");
                }
                return;
            case 1:
                TicketSubmitFragment fragment1 = fragment;
                if (fragment1.getActivity() != null) {
                    // With no attached file the tap does nothing.
                    if (fragment1.attachedFile != null) {
                        AttachmentUploader uploader = new AttachmentUploader(fragment1.attachedFile);
                        uploader.open(fragment1.getActivity());
                    }
                }
                return;
            case 2:
                TicketSubmitFragment f = fragment;
                // Removal needs no activity; it hides the attachment row, shows the add button
                // again and drops the stored file.
                f.attachmentContainer.setVisibility(View.GONE);
                f.addAttachmentButton.setVisibility(View.VISIBLE);
                f.attachedFile = null;
                return;
            default:
                TicketSubmitFragment fragment3 = fragment;
                if (fragment3.getActivity() != null) {
                    AppUtils.hideKeyboard(fragment3.getActivity());
                    // Names are copied in list order, so row i of the dialog matches
                    // productList.get(i); three products give three rows.
                    String[] productItemsList = new String[fragment3.productList.size()];
                    for (int i2 = 0; i2 < fragment3.productList.size(); i2++) {
                        productItemsList[i2] = ((ProductItem) fragment3.productList.get(i2)).name;
                    }

                    AlertDialogFragment dialog = new AlertDialogFragment();
                    // The current selectedProductIndex pre-checks its row, and the pick is handled
                    // by DialogClickListener kind 3 with this fragment.
                    dialog.setSingleChoiceItems(productItemsList, fragment3.selectedProductIndex, new DialogClickListener(3, fragment3));
                    dialog.show(fragment3.getActivity().getSupportFragmentManager(), "product_choice_dialog");
                }
                return;
        }
    }
}

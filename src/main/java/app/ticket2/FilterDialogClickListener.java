/*
 * Applies a choice from a filter dialog opened by FilterButtonClickListener. The chosen position
 * is stored as the fragment's index for that filter, the matching label is shown, and the dialog
 * closes at once, so a single tap both selects and confirms.
 */
package app.ticket2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.ticketitem.TicketFilterFragment;

import app.product.ProductItem;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {

    public final int filterType;
    public final TicketFilterFragment fragment;

    public FilterDialogClickListener(TicketFilterFragment fragment, int filterType) {
        this.filterType = filterType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (filterType) {
            case 0:
                fragment.productIndex = which;
                TextView ticketFilterFragment__textView_product = fragment.productLabelView;
                // Position 0 is the all-products entry; any other position maps back to
                // productList.get(which - 1), so which 2 gives the second product.
                String str = which == 0 ? fragment.getString(R.string.fragment_ticket_filter__products_all_label) : ((ProductItem) fragment.productList.get(which - 1)).name;
                ticketFilterFragment__textView_product.setText(str);
                dialog.dismiss();
                break;
            case 1:
                fragment.statusReasonIndex = which;
                (fragment.statusReasonView).setText(TicketStatusReason.values()[fragment.statusReasonIndex].getTitleResourceId());
                dialog.dismiss();
                break;
            default:
                fragment.statusIndex = which;
                (fragment.statusView).setText(TicketStatus.values()[fragment.statusIndex].getTitleResourceId());
                dialog.dismiss();
                break;
        }
    }
}

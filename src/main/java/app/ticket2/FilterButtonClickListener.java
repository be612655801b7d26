/*
 * Opens one of three single-choice filter dialogs for the ticket filter screen, picked by
 * filterType: 0 lists status reasons, 1 lists products, and any other value lists statuses. Each
 * dialog preselects the fragment's current index and reports the pick to a
 * FilterDialogClickListener, which stores it back on the fragment. The two classes number their
 * types differently: button type 0 pairs with dialog type 1, and button type 1 with dialog type 0.
 */
package app.ticket2;

import android.view.View;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.ticketitem.TicketFilterFragment;

import app.common2.AppUtils;
import app.dialog2.AlertDialogFragment;
import app.product.ProductItem;

public final class FilterButtonClickListener implements View.OnClickListener {

    public final int filterType;
    public final TicketFilterFragment fragment;

    public FilterButtonClickListener(TicketFilterFragment fragment, int filterType) {
        this.filterType = filterType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int x;
        switch (filterType) {
            case 0: {
                // Each branch does nothing while the fragment has no activity, since the dialog is
                // shown through that activity's fragment manager.
                if (fragment.getActivity() != null) {
                    AppUtils.hideKeyboard(fragment.getActivity());

                    // Labels are built in enum declaration order, which keeps list positions equal
                    // to the ordinals that FilterDialogClickListener indexes with.
                    String[] statusReasons = new String[TicketStatusReason.values().length];
                    for (x = 0; x < TicketStatusReason.values().length; x++) {
                        statusReasons[x] = fragment.getString(TicketStatusReason.values()[x].getTitleResourceId());
                    }

                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    dialogFragment.setSingleChoiceItems(statusReasons, fragment.statusReasonIndex,
                            new FilterDialogClickListener(fragment, 1));
                    dialogFragment.cancelable = true;
                    dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_status_reasons");
                }
                break;
            }
            case 1: {
                if (fragment.getActivity() != null) {
                    AppUtils.hideKeyboard(fragment.getActivity());

                    // Product entry 0 is the all-products label, and product x sits at x + 1. With
                    // three products the array has four entries, and productIndex 2 marks the
                    // second product.
                    String[] products = new String[fragment.productList.size() + 1];

                    products[0] = fragment.getString(R.string.fragment_ticket_filter__products_all_label);

                    for (x = 0; x < fragment.productList.size(); x++) {
                        products[x + 1] = ((ProductItem) fragment.productList.get(x)).name;
                    }

                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    dialogFragment.setSingleChoiceItems(products, fragment.productIndex,
                            new FilterDialogClickListener(fragment, 0));
                    dialogFragment.cancelable = true;
                    dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_products");
                }
                break;
            }
            default: {
                if (fragment.getActivity() != null) {
                    AppUtils.hideKeyboard(fragment.getActivity());

                    // Statuses include ALL as the first entry, the one whose request value is
                    // null.
                    String[] statuses = new String[TicketStatus.values().length];
                    for (x = 0; x < TicketStatus.values().length; x++) {
                        statuses[x] = fragment.getString(TicketStatus.values()[x].getTitleResourceId());
                    }

                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    dialogFragment.setSingleChoiceItems(statuses, fragment.statusIndex,
                            new FilterDialogClickListener(fragment, 2));
                    dialogFragment.cancelable = true;
                    dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_statuses");
                }
                break;
            }
        }
    }
}

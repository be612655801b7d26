package app.ticket2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.h_2;
import androidx.appcompat.app.j_2;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.nordemex.customerportal.R;

import app.listener.DialogClickListener;
import app.nordemex.resources.LayoutIds;
import androidx.appcompat.app.AlertDialog.Builder;

/**
 * A dialog that edits the sort field and direction of the request passed in under
 * "key_ticket_items_request".
 */
public class SortDialogFragment extends DialogFragment {

    public TicketListRequest request;

    public RadioButton descendingRadio;
    public RadioButton ascendingRadio;
    public Spinner sortFieldSpinner;

    @Override
    public final void A(Bundle bundle) {
        super.A(bundle);
        X();
    }

    @Override
    public final void E() {
        Dialog dialog = x0;
        if (dialog != null && p())
            dialog.setDismissMessage(null);
        super.E();
    }

    @Override
    public final Dialog d0(Bundle savedInstanceState) {
        Builder builder = new Builder(R());

        View rootView = View.inflate(j(), R.layout.fragment_ticket_sort_dialog, null);

        Bundle arguments = v;
        if (arguments != null) {
            // The request arrives as a serialized argument; if there are no arguments it stays
            // null and the defaults are shown.
            request = ((TicketListRequest) arguments.getSerializable("key_ticket_items_request"));
        }

        descendingRadio = rootView.findViewById(R.id.fragment_ticket_sort_dialog__radio_button_descending);
        ascendingRadio = rootView.findViewById(R.id.fragment_ticket_sort_dialog__radio_button_ascending);
        sortFieldSpinner = rootView.findViewById(R.id.fragment_ticket_sort_dialog__spinner_sort_field);

        // Building the adapter needs the activity; without one the spinner is left empty.
        if (j() != null) {
            String[] fields = new String[TicketSortField.values().length];
            for (int i = 0; i < TicketSortField.values().length; i++) {
                fields[i] = q(TicketSortField.values()[i].getTitleResourceId());
            }
            j_2 arrayAdapter = new j_2(j(), LayoutIds.custom_spinner_item, android.R.id.text1, fields, 1);
            arrayAdapter.setDropDownViewResource(LayoutIds.custom_spinner_deop_down_item);
            sortFieldSpinner.setAdapter(arrayAdapter);
            AdapterView adapterView = sortFieldSpinner;
            TicketListRequest listRequest = request;
            TicketSortField sortField = listRequest != null ? listRequest.sortField : null;
            if (sortField == null) {
                sortField = TicketListRequest.DEFAULT_SORT_FIELD;
            }
            // Selecting by ordinal works only while the spinner lists fields in the order of
            // values().
            adapterView.setSelection(sortField.ordinal());
        }

        TicketListRequest listRequest = request;
        TicketSortType sortType =  listRequest != null ? listRequest.sortType : null;
        if (sortType == null)
            sortType = TicketListRequest.DEFAULT_SORT_TYPE;
        if (sortType == TicketSortType.DESCENDING) {
            descendingRadio.setChecked(true);
        } else if (sortType == TicketSortType.ASCENDING) {
            ascendingRadio.setChecked(true);
        }

        h_2 alertParams = (h_2) builder.params;

        alertParams.p = rootView;

        alertParams.d = q(R.string.fragment_ticket_sort_dialog__title);

        // DialogClickListener with code 4 handles the confirmation; Cancel just closes the dialog.
        builder.setPositiveButton(q(R.string.dialog__positive_button_title_ok), new DialogClickListener(4, this));

        builder.setNegativeButton(q(R.string.dialog__negative_button_title_cancel), null);

        return builder.create();
    }
}

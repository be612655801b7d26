/*
 * Dialog for choosing how the ticket list is sorted. It reads the current TicketListRequest from
 * its arguments and shows a spinner of sort fields plus ascending and descending radio buttons.
 * These are preset from that request, or from the defaults when it has no value. When OK is
 * pressed it hands itself to a DialogClickListener with code 4. The request and the three views
 * are kept in public fields set in onCreateDialog, and Cancel only closes the dialog.
 */
package app.ticket2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;

import android.widget.ArrayAdapter;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.nordemex.customerportal.R;

import app.listener.DialogClickListener;
import app.nordemex.resources.LayoutIds;
import androidx.appcompat.app.AlertDialog.Builder;

public class SortDialogFragment extends DialogFragment {

    public TicketListRequest request;

    public RadioButton descendingRadio;
    public RadioButton ascendingRadio;
    public Spinner sortFieldSpinner;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the fragment and its fields across configuration changes
        // such as rotation.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message stops the dialog, torn down with the view, from reporting a
        // dismissal that would remove the retained fragment.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder builder = new Builder(requireActivity());

        View rootView = View.inflate(getActivity(), R.layout.fragment_ticket_sort_dialog, null);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key leaves request null, and the defaults below then apply.
            request = ((TicketListRequest) arguments.getSerializable("key_ticket_items_request"));
        }

        descendingRadio = rootView.findViewById(R.id.fragment_ticket_sort_dialog__radio_button_descending);
        ascendingRadio = rootView.findViewById(R.id.fragment_ticket_sort_dialog__radio_button_ascending);
        sortFieldSpinner = rootView.findViewById(R.id.fragment_ticket_sort_dialog__spinner_sort_field);

        if (getActivity() != null) {
            // Spinner entries follow declaration order, so a field's ordinal is its spinner
            // position. With no request, LAST_MODIFICATION_DATE, ordinal 0, is selected.
            String[] fields = new String[TicketSortField.values().length];
            for (int i = 0; i < TicketSortField.values().length; i++) {
                fields[i] = getString(TicketSortField.values()[i].getTitleResourceId());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), LayoutIds.custom_spinner_item, android.R.id.text1, fields);
            arrayAdapter.setDropDownViewResource(LayoutIds.custom_spinner_deop_down_item);
            sortFieldSpinner.setAdapter(arrayAdapter);
            AdapterView adapterView = sortFieldSpinner;
            TicketListRequest listRequest = request;
            TicketSortField sortField = listRequest != null ? listRequest.sortField : null;
            if (sortField == null) {
                sortField = TicketListRequest.DEFAULT_SORT_FIELD;
            }
            adapterView.setSelection(sortField.ordinal());
        }

        TicketListRequest listRequest = request;
        TicketSortType sortType =  listRequest != null ? listRequest.sortType : null;
        if (sortType == null)
            sortType = TicketListRequest.DEFAULT_SORT_TYPE;
        // With no stored type, DESCENDING is checked. The radios are preset even when the spinner
        // was skipped for a missing activity.
        if (sortType == TicketSortType.DESCENDING) {
            descendingRadio.setChecked(true);
        } else if (sortType == TicketSortType.ASCENDING) {
            ascendingRadio.setChecked(true);
        }

        builder.setView(rootView);

        builder.setTitle(getString(R.string.fragment_ticket_sort_dialog__title));


        builder.setPositiveButton(getString(R.string.dialog__positive_button_title_ok), new DialogClickListener(4, this));

        builder.setNegativeButton(getString(R.string.dialog__negative_button_title_cancel), null);

        return builder.create();
    }
}

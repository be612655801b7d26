/*
 * Lists the sort fields offered for tickets, each with the number sent to the server and a label
 * resource. Declaration order is the spinner order, and server numbers differ from ordinals: TITLE
 * is ordinal 2 but sends 1.
 */
package app.ticket2;

import com.jaltetec.nordemex.customerportal.R;

public enum TicketSortField {

    LAST_MODIFICATION_DATE(2, R.string.ticket_sort_field_last_modification_date),
    TICKET_SUBMIT_DATE(3, R.string.ticket_sort_field_ticket_submit_date),
    TITLE(1, R.string.ticket_sort_field_title),
    TICKET_NUMBER(4, R.string.ticket_sort_field_ticket_number);

    private final int mValue;
    private final int mTitleResourceId;

    TicketSortField(int value, int titleResId) {
        mValue = value;
        mTitleResourceId = titleResId;
    }

    public int getValue() {
        return mValue;
    }

    public int getTitleResourceId() {
        return mTitleResourceId;
    }
}

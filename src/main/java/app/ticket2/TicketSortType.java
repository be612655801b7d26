/*
 * Lists the two sort directions, each with the number sent to the server (0 for descending, 1 for
 * ascending) and a label resource.
 */
package app.ticket2;

import com.jaltetec.nordemex.customerportal.R;

public enum TicketSortType {

    DESCENDING(0, R.string.ticket_sort_type_descending),
    ASCENDING(1, R.string.ticket_sort_type_ascending);

    private final int mValue;
    private final int mTitleResourceId;

    TicketSortType(int value, int titleResId) {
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

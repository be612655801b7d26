/*
 * Lists ticket status filters, each with a numeric code and a label; declaration order is the
 * dialog order.
 */
package app.ticket2;

import com.jaltetec.nordemex.customerportal.R;

public enum TicketStatus {

    ALL(0, R.string.ticket_status_all),
    ACTIVE(1, R.string.ticket_status_active),
    SOLVED(2, R.string.ticket_status_solved),
    CANCELLED(3, R.string.ticket_status_cancelled);

    private final int mValue;
    private final int mTitleResourceId;

    TicketStatus(int value, int titleResId) {
        mValue = value;
        mTitleResourceId = titleResId;
    }

    /**
     * Searches the constants one by one for the code and returns null when none matches, as for
     * code 7.
     */
    public static TicketStatus get(int value) {
        for (TicketStatus status : TicketStatus.values()) {
            if (status.mValue == value)
                return status;
        }
        return null;
    }

    public int getValue() {
        return mValue;
    }

    public String getStringValue() {
        // ALL maps to null, so no status filter is sent; the others send their code as text, so
        // SOLVED sends "2".
        return this == ALL ? null : String.valueOf(mValue);
    }

    public int getTitleResourceId() {
        return mTitleResourceId;
    }
}

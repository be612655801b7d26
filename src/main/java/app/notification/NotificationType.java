/*
 * Maps each notification type to the numeric code used by the server.
 */
package app.notification;

public enum NotificationType {
    NEW_COMMENT(1),
    TICKET_SOLVED(2),
    TICKET_DISMISSED(3),
    NEW_LETTER(4),
    SUB_TICKET_DISMISSED(5),
    SUB_TICKED_SOLVED(6),
    CREATE_NEW_TICKET_BY_SUBCATEGORY(7),
    POLL(8);

    private final int mValue;

    NotificationType(int value) {
        this.mValue = value;
    }

    /**
     * Linear search over the constants; a code with no match, such as 0 or 9, returns null instead
     * of throwing.
     */
    public static NotificationType get(int value) {
        for (NotificationType item : NotificationType.values()) {
            if (item.mValue == value)
                return item;
        }
        return null;
    }

    /**
     * The code sent in mark-as-read requests, for example 8 for POLL.
     */
    public int getValue() {
        return this.mValue;
    }

}

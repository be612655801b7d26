package app.notification2;

/**
 * What a local notification is about. NotificationHelper switches on the ordinal to pick the
 * screen a tap opens (1, 3, 7, 8 a ticket; 2, 6 the survey; 5 a message; 9 a poll), so the order
 * is fixed.
 */
public enum NotificationKind {
    /**
     * NONE takes ordinal 0, so no real kind has ordinal 0.
     */
    NONE,
    NOTIFICATION_NEW_COMMENT,
    NOTIFICATION_TICKET_SOLVED,
    NOTIFICATION_TICKET_CANCELLED,
    NOTIFICATION_NEW_LETTER,
    NOTIFICATION_NEW_MESSAGE,
    NOTIFICATION_SUB_TICKED_SOLVED,
    NOTIFICATION_SUB_TICKET_CANCELLED,
    NOTIFICATION_CREATE_NEW_TICKET_BT_SUBCATEGORY,
    NOTIFICATION_POLL;

    /**
     * The tag a notification of this kind is posted and cancelled under.
     */
    public String getTag() {
        // Uses name(), so renaming a constant changes the tag, and notifications already posted
        // under the old tag can't be cancelled with the new one.
        return name();
    }
}

/*
 * Holds one notification's id, text, format arguments and importance, with fixed group and channel
 * ids set by the main constructor.
 */
package app.notification2;

public final class NotificationData {
    public String body;
    public Object[] args;
    public String channelId;
    public int id;
    public NotificationKind importance;
    public String groupId;
    public String title;

    public NotificationData(int id, String title, String body, Object[] args, NotificationKind notificationKind) {
        this.id = id;
        this.groupId = "com.jaltetec.nordemex.customerportal.GROUP_ALL";
        this.channelId = "com.jaltetec.nordemex.customerportal.CHANNEL_NOTIFICATIONS";
        this.title = title;
        this.body = body;
        this.args = args;
        this.importance = notificationKind;
        // A null kind becomes NONE, so importance is never null after this constructor; the
        // no-argument one leaves every field at its default.
        if (notificationKind == null) {
            this.importance = NotificationKind.NONE;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses only id and importance: two objects with id 5 and the same kind are equal
        // even when their titles or bodies differ.
        return obj instanceof NotificationData && ((NotificationData) obj).id == this.id && this.importance == ((NotificationData) obj).importance;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public NotificationData() {}
}

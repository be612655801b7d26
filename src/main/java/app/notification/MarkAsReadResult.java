/*
 * Holds the outcome of a mark-as-read call, as passed to the callback.
 */
package app.notification;

import java.io.Serializable;
import java.util.List;

public final class MarkAsReadResult implements Serializable {
    public NotificationCount count;
    public List readNotifications;
}

/*
 * Carries the unread count from the server's count model, for the badge and mark-as-read results.
 */
package app.notification;

import androidx.annotation.NonNull;

import com.jaltetec.nordemex.customerportal.notification.model.CountModel;

import java.io.Serializable;

public final class NotificationCount implements Serializable {

    public final int unreadCount;

    public NotificationCount(@NonNull CountModel countModel) {
        int totalCount = countModel.All;
        // Taken from the model's New field.
        this.unreadCount = countModel.New;
    }
}

/*
 * Turns either a notifications response or a message items response into one serializable holder
 * of the item list, the last-time marker and an optional count.
 */
package app.notification;

import app.common2.AppUtils;

import com.jaltetec.nordemex.customerportal.notification.model.CountModel;
import com.jaltetec.nordemex.customerportal.notification.model.NotificationsResponseModel;
import com.jaltetec.nordemex.customerportal.pollmessage.model.MessageItemsResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class ClientCachedDataFactory implements Serializable {

    public final ArrayList notifications;
    public final String lastTime;
    /**
     * Stays null when the source response has no Count.
     */
    public NotificationCount count;

    public ClientCachedDataFactory(NotificationsResponseModel model) {
        super();
        this.notifications = AppUtils.collectResults(model.NotificationsList);
        this.lastTime = model.NotificationsLastTime;
        CountModel countModel = model.Count;
        if (countModel != null)
            this.count = new NotificationCount(countModel);
    }

    /**
     * Mirrors the notifications constructor but reads the messages list and messages last time, so
     * both sources end in the same shape.
     */
    public ClientCachedDataFactory(MessageItemsResponseModel model) {
        super();
        this.notifications = AppUtils.collectResults(model.MessagesList);
        this.lastTime = model.MessagesLastTime;
        CountModel countModel = model.Count;
        if (countModel != null)
            this.count = new NotificationCount(countModel);
    }
}

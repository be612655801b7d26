/*
 * Shape of a push's extraData JSON; the push service checks each field for null and prefers the
 * notification over the message.
 */
package com.jaltetec.nordemex.customerportal.sync.model;

import com.jaltetec.nordemex.customerportal.notification.model.NotificationModel;
import com.jaltetec.nordemex.customerportal.message.model.MessageItemModel;

public class PushNotificationModel {

    public NotificationModel notification;

    public MessageItemModel message;
}

/*
 * Response payload that bundles a message-items response and a notifications response, each held
 * as a public field.
 */
package com.jaltetec.nordemex.customerportal.sync.model;

import com.jaltetec.nordemex.customerportal.notification.model.NotificationsResponseModel;
import com.jaltetec.nordemex.customerportal.pollmessage.model.MessageItemsResponseModel;

public class ChangesResponseModel {

    public MessageItemsResponseModel Messages;

    public NotificationsResponseModel Notifications;
}

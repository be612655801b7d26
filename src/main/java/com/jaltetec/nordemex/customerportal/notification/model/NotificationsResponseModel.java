/*
 * Response data for a notification list: a RangeModel, the NotificationModel entries, a CountModel
 * and a time string.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

import com.jaltetec.nordemex.customerportal.ticket.model.RangeModel;

import java.util.List;

public class NotificationsResponseModel {
    public RangeModel Range;
    public List<NotificationModel> NotificationsList;
    public CountModel Count;
    public String NotificationsLastTime;
}

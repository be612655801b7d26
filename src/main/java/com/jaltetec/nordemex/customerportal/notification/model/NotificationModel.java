/*
 * One notification held in public fields. As an Exchanger, exchange ignores every argument it gets
 * and always returns a new NotificationItem built from this model.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

import app.notification.NotificationItem;

import app.common2.Exchanger;

public class NotificationModel implements Exchanger {
    public int Id;
    public String TargetGuid;
    public String Description;
    public String Date;
    public int NotificationType;
    public boolean IsNew;

    @Override
    public NotificationItem exchange(Object... objects) {
        return new NotificationItem(this);
    }
}

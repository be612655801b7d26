/*
 * Request payload carrying two last-time strings, one for messages and one for notifications.
 */
package com.jaltetec.nordemex.customerportal.sync.model;

import request.BaseRequestModel;

public class ChangesRequestModel extends BaseRequestModel {

    public String MessagesLastTime;

    public String NotificationsLastTime;
}

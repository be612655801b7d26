/*
 * Base request fields plus a page number, an int that defaults to zero.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

import request.BaseRequestModel;

public class NotificationsRequestModel extends BaseRequestModel {
    public int CurrentPageNumber;
}

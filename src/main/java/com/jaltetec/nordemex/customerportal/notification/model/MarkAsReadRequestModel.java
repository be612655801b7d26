/*
 * Request data that extends BaseRequestModel with a target guid, a list of integer types and a
 * date string.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

import java.util.List;

import request.BaseRequestModel;

public class MarkAsReadRequestModel extends BaseRequestModel {
    public String TargetGuid;
    public List<Integer> Types;
    public String Date;
}

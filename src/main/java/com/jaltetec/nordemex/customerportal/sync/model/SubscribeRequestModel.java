/*
 * Request payload that adds one subscription identifier string to the base request fields.
 */
package com.jaltetec.nordemex.customerportal.sync.model;

import request.BaseRequestModel;

public class SubscribeRequestModel extends BaseRequestModel {

    public String SubscriptionId;
}

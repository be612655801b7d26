/*
 * Request payload with no fields of its own beyond those of the base request.
 */
package com.jaltetec.nordemex.customerportal.sync.model;

import request.BaseRequestModel;

public class UnsubscribeRequestModel extends BaseRequestModel {
}

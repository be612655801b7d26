/*
 * Request payload that adds one file identifier string to the base request fields.
 */
package com.jaltetec.nordemex.customerportal.profile.model;

import request.BaseRequestModel;

public class ChangeAvatarRequestModel extends BaseRequestModel {

    public String FileId;
}

/*
 * Logout request that adds no fields of its own to BaseRequestModel.
 */
package com.jaltetec.nordemex.customerportal.account.model;

import request.BaseRequestModel;

public class LogoutRequestModel extends BaseRequestModel
{
}

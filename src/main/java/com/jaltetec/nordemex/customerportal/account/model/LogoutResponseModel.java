/*
 * Holds the message text returned for a logout request.
 */
package com.jaltetec.nordemex.customerportal.account.model;

public class LogoutResponseModel
{
    public String message;
}

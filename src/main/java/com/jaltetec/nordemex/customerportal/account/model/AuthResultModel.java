/*
 * Holds an integer status and a one-time password from an authentication result.
 */
package com.jaltetec.nordemex.customerportal.account.model;

public class AuthResultModel
{
    public int Status;
    public String OTP;
}

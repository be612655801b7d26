/*
 * Plain data holder for login identifier, password, device id and one-time password.
 */
package com.jaltetec.nordemex.customerportal.account.model;

public class LoginRequestModel
{
    public String Identifier, Password, DeviceId, OTP;
}

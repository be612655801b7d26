/*
 * Holds a user's profile as public string fields, with no logic.
 */
package com.jaltetec.nordemex.customerportal.user.model;

public class UserInfoModel {
    public String CustomerId;
    public String FullName;
    public String Email;
    public String JobTitle;
    public String Avatar;
    public String Level;
}

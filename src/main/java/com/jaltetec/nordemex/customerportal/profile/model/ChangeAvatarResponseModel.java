/*
 * Response payload holding a single avatar string as a public field.
 */
package com.jaltetec.nordemex.customerportal.profile.model;

public class ChangeAvatarResponseModel {

    public String Avatar;
}

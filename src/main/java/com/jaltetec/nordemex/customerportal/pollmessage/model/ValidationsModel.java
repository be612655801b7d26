package com.jaltetec.nordemex.customerportal.pollmessage.model;

/**
 * The rules of one form field as the server sends them; a null min or max is not checked.
 */
public class ValidationsModel {

    /**
     * Whether the field must be answered.
     */
    public boolean required;
    /**
     * Integer rather than int, so a missing limit stays null instead of 0.
     */
    public Integer min;
    public Integer max;
}

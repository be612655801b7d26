/*
 * One submitted answer: the id of a field and its value, which may be any type.
 */
package com.jaltetec.nordemex.customerportal.message.model;

public class FieldResultModel {

    public int FieldId;
    public Object FieldValue;
}

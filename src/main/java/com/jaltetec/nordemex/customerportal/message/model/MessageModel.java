package com.jaltetec.nordemex.customerportal.message.model;

import com.jaltetec.nordemex.customerportal.notification.model.CountModel;

/**
 * Full message detail; Form may be absent for messages without a questionnaire.
 */
public class MessageModel {

    public int Id;
    public String Title;
    public String Summary;
    public String Description;
    public String TodoLink;
    public CountModel Count;
    public FormModel Form;
}

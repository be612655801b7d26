/*
 * Request body that sends a message's poll answers, with one FieldResultModel entry per field.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import request.BaseRequestModel;

import java.util.List;

public class QuestionnaireRequestModel extends BaseRequestModel {

    public int MessageId;
    public String PollId;
    public List<FieldResultModel> Fields;
}

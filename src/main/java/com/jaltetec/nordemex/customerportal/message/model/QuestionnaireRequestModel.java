package com.jaltetec.nordemex.customerportal.message.model;

import com.jaltetec.nordemex.customerportal.b_2;

import java.util.List;

/**
 * Submits questionnaire answers for a message, one entry per field.
 */
public class QuestionnaireRequestModel extends b_2 {

    public int MessageId;
    public List<FieldResultModel> Fields;
}

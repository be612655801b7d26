/*
 * A form as received: id, numeric type, title, submit button text and its list of fields.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import java.util.List;

public class FormModel {

    public int Id;
    public int Type;
    public String Title;
    public String SubmitText;
    public List<FieldModel> Fields;
}

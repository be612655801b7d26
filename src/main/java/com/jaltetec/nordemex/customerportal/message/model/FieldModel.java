/*
 * Turns a server field description into a FormField. The id and label are copied directly, and the
 * numeric type is passed through FieldType.get. The options list goes to AppUtils.collectResults.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import app.common2.AppUtils;
import app.common2.Exchanger;
import app.poll.form.FieldType;
import formmodel.FormField;
import com.jaltetec.nordemex.customerportal.pollmessage.model.ValidationsModel;

import java.util.List;

public class FieldModel implements Exchanger {

    public int Id;
    public int Type;
    public String Label;
    public List<OptionModel> Options;
    public ValidationsModel Validations;

    @Override
    public FormField exchange(Object... params) {
        FormField field = new FormField();
        field.id = Id;
        field.type = FieldType.get(Type);
        field.title = Label;
        field.options = AppUtils.collectResults(Options);
        // A missing Validations block leaves the field with a null validation rather than an empty
        // one.
        field.validation = Validations != null ? new app.poll.form.Validations(Validations) : null;
        return field;
    }
}

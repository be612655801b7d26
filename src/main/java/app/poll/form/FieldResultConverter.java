/*
 * Holds a field id and an answer value. Each exchange call copies them into a new FieldResultModel
 * and returns it.
 */
package app.poll.form;

import app.common2.Exchanger;

import com.jaltetec.nordemex.customerportal.message.model.FieldResultModel;

public final class FieldResultConverter implements Exchanger {

    public final int fieldId;
    public final Object value;

    public FieldResultConverter(final int fieldId, final Object value) {
        this.fieldId = fieldId;
        this.value = value;
    }

    @Override
    public final Object exchange(final Object[] params) {
        final FieldResultModel fieldResultModel = new FieldResultModel();
        fieldResultModel.FieldId = fieldId;
        // The value is stored as the same Object reference, without conversion.
        fieldResultModel.FieldValue = value;

        return fieldResultModel;
    }
}

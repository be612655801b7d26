/*
 * Copies the required flag and the optional min and max selection bounds from a ValidationsModel.
 * FormField treats a null bound as no limit.
 */
package app.poll.form;

import com.jaltetec.nordemex.customerportal.pollmessage.model.ValidationsModel;

public final class Validations {

    public final boolean required;
    public final Integer max;
    public final Integer min;

    public Validations(final ValidationsModel model) {
        required = model.required;
        min = model.min;
        max = model.max;
    }
}

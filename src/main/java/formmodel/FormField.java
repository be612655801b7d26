/*
 * Describes a form field whose getSelectionError checks how many values were selected against the
 * field's validation. It returns a localized error message, or null when the selection passes.
 */
package formmodel;

import android.content.Context;

import app.common2.AppUtils;
import app.poll.form.FieldType;
import app.poll.form.Validations;

import com.jaltetec.nordemex.customerportal.R;

import java.util.ArrayList;

public final class FormField {
    public String title;
    public int id;
    public FieldType type;
    public Validations validation;
    public ArrayList options;

    public final String getSelectionError(final Context context, int[] selectedValues) {
        final Validations validation = this.validation;
        // No context, no rules, or an empty selection on an optional field means no error. A
        // non-empty optional selection still goes through the min and max checks.
        if (context == null
                || validation == null
                || (!validation.required && selectedValues.length == 0)) {
            return null;
        }

        // For example, min 2 with one selection gives the minimum message, and max 3 with four
        // selections gives the maximum one.
        if (validation.min != null && selectedValues.length <  (long) validation.min) {
            return context.getString(R.string.form_field_error__minimum_selectable_value_message, AppUtils.toPersianDigits(String.valueOf((long) validation.min)));
        }

        if (validation.max != null && selectedValues.length > (long) validation.max) {
            return context.getString(R.string.form_field_error__maximum_selectable_value_message, AppUtils.toPersianDigits(String.valueOf((long) validation.max)));
        }

        // Reached only by a required field with an empty selection when no min check fired first.
        if (selectedValues.length == 0) {
            return context.getString(R.string.form_field_error__required);
        }

        return null;
    }
}

/*
 * Receives a field's value, keyed by field id, when it changes.
 */
package form;

import app.poll.form.FieldResultConverter;

public interface ValueChangeListener
{
    void onValueChanged(FieldResultConverter newValue);
}

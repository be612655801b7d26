package form;

import formmodel.FormFieldValue;

/**
 * Told when a field produces a value without waiting for form validation.
 */
public interface ValueChangeListener
{
    void onValueChanged(FormFieldValue newValue);
}

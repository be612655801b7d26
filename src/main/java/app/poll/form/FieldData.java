/*
 * Mutable pair of a field's integer id and its string value.
 */
package app.poll.form;

public final class FieldData {
    public int id;
    public String value;
}

/*
 * The kinds of form field, with get mapping the numeric codes 1 to 5 onto them.
 */
package app.poll.form;

public enum FieldType {
    TEXT_FIELD,
    SELECT,
    MULTI_SELECT,
    SELECT_PARTIAL,
    RATE;

    /**
     * Any unlisted code returns null.
     */
    public static FieldType get(final int value) {
        // Codes do not follow declaration order: 2 is SELECT_PARTIAL and 3 is SELECT, so ordinal()
        // cannot stand in for a code.
        switch (value) {
            case 1:
                return TEXT_FIELD;
            case 2:
                return SELECT_PARTIAL;
            case 3:
                return SELECT;
            case 4:
                return MULTI_SELECT;
            case 5:
                return RATE;
            default:
                return null;
        }
    }
}

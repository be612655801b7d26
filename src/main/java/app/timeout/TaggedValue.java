/*
 * Holds a fixed text, an enabled flag and a kind that picks how it prints: kind 0 gives braces
 * around the text followed by the flag.
 */
package app.timeout;

public final class TaggedValue {
    public final int kind;
    public final String text;
    public final boolean enabled;

    public TaggedValue(String text, boolean enabled) {
        // This constructor always uses kind 1, so toString falls back to the default object
        // string.
        this.kind = 1;
        this.enabled = enabled;
        this.text = text;
    }

    public TaggedValue(String text, int theKind, boolean enabled) {
        this.kind = theKind;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                String text = this.text;
                // Capacity 7 fits the two braces plus up to five characters of the flag; for
                // example text "ab" with true gives "{ab}true".
                return (new StringBuilder(7 + String.valueOf(text).length())).append("{").append(text).append("}").append(this.enabled).toString();
            default:
                return super.toString();
        }
    }
}

/*
 * A CharSequence view over another sequence. It keeps the length and slicing of that sequence but
 * returns the same bullet character at every index.
 */
package app.listener;

import java.util.Arrays;

// Shows every character of the wrapped text as a bullet.
public final class MaskedText implements CharSequence {

    public final CharSequence source;

    public MaskedText(CharSequence source) {

        this.source = source;
    }

    @Override
    public final char charAt(int index) {
        // The index is never checked against the length, so an out-of-range index also returns the
        // bullet instead of throwing.
        return '\u2022';
    }

    @Override
    public final boolean equals(Object o) {
        // Two wrappers are equal only when both are exactly MaskedText and their sources compare
        // equal. Arrays.equals also handles a null source.
        return o != null && getClass() == o.getClass() &&
                Arrays.equals(new Object[]{source},
                        new Object[]{((MaskedText) o).source});
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{source}) * 31 + MaskedText.class.hashCode();
    }

    @Override
    public final int length() {
        return source.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // Slicing delegates to the source, so bounds errors come from it, and the resulting slice
        // stays masked.
        return new MaskedText(source.subSequence(start, end));
    }

    @Override
    public final String toString() {
        Object[] obj = new Object[]{source};
        // The name list has one entry, so the result has the form MaskedText[q=<source text>].
        String[] names = "q".length() == 0 ? new String[0] : "q".split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(obj[i]);
            if (i != names.length - 1)
                sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }
}

/*
 * Encoder whose encode never returns normally: null input throws NullPointerException and any
 * other input throws ClassCastException.
 */
package transport;

import encoding.FieldKey;
import encoding.ValueEncoder;

public final class NoOpEncoder implements ValueEncoder {
    public static final NoOpEncoder INSTANCE = new NoOpEncoder();

    static {
        FieldKey.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}

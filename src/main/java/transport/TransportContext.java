/*
 * Value type that identifies where an event goes: a backend name, optional extra bytes and a
 * priority. equals and hashCode compare the extras by content, and toString shows them in Base64.
 * newBuilder returns a ContextBuilder that starts with Priority.DEFAULT.
 */
package transport;

import android.util.Base64;

import java.util.Arrays;

import delegate.ContextBuilder;
import events.Priority;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static ContextBuilder newBuilder() {
        ContextBuilder builder = new ContextBuilder(6);
        Priority priority = Priority.DEFAULT;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        builder.priority = priority;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext other = (TransportContext) obj;
            // Arrays.equals compares the extras byte by byte, so two contexts with separate but
            // equal arrays are equal. Null extras match only null.
            return backendName.equals(other.backendName) && Arrays.equals(extras, other.extras)
                    && priority.equals(other.priority);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((backendName.hashCode() ^ 0xf4243) * 1000003 ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] extras = this.extras;
        // Null extras print as an empty string. Flag 2 is Base64.NO_WRAP, which keeps the output
        // on one line; for example, the bytes {1, 2, 3} print as "AQID".
        String encodeToString = extras == null ? "" : Base64.encodeToString(extras, 2);
        return "TransportContext(" + backendName + ", " + priority + ", " + encodeToString + ")";
    }
}

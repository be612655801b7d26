/*
 * Immutable record of one event: the transport name, an optional code, the encoded payload, two
 * timestamps and a metadata map of string values. The typed getters read metadata and supply
 * defaults for missing keys. toBuilder copies the fields into an EventBuilder for editing, and
 * equals and hashCode compare all six fields.
 */
package transport;

import androidx.appcompat.widget.EventBuilder;

import java.util.HashMap;

public final class EventInternal
{
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    /**
     * Values are read as String by getString and getInt, so any entry of another type fails the
     * cast there.
     */
    public final HashMap autoMetadata;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis,
            long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    /**
     * Returns an empty string instead of null when the key is missing.
     */
    public final String getString(String key) {
        String str = (String) autoMetadata.get(key);
        return str == null ? "" : str;
    }

    /**
     * A missing key gives 0. A present value must be a decimal integer, so "12" gives 12 and "abc"
     * throws NumberFormatException.
     */
    public final int getInt(String key) {
        String str = (String) autoMetadata.get(key);
        return str == null ? 0 : Integer.valueOf(str).intValue();
    }

    /**
     * Fails with NullPointerException on a null transportName or encodedPayload before the builder
     * is returned; code may stay null.
     */
    public final EventBuilder toBuilder() {
        EventBuilder builder = new EventBuilder(0);
        String transportName = this.transportName;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = transportName;
        builder.code = code;
        EncodedPayload encodedPayload = this.encodedPayload;
        if (encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        builder.encodedPayload = encodedPayload;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        // The metadata map is copied, so changes made through the builder do not alter this
        // event's map.
        builder.autoMetadata = new HashMap<>(autoMetadata);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventInternal) {
            EventInternal other = (EventInternal) obj;
            if (transportName.equals(other.transportName)) {
                Integer otherCode = other.code;
                // code is the only field compared with a null check; a null code equals only
                // another null code.
                if ((code == null ? otherCode == null : code.equals(otherCode))
                        && encodedPayload.equals(other.encodedPayload)
                        && eventMillis == other.eventMillis
                        && uptimeMillis == other.uptimeMillis
                        && autoMetadata.equals(other.autoMetadata)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in the same order equals compares them. Each long is folded to an int
        // by xoring its high and low halves; for example, eventMillis 0x100000002 folds to 2 ^ 1 =
        // 3.
        int hash = (transportName.hashCode() ^ 0xf4243) * 1000003;
        Integer code = this.code;
        int hash1 = ((hash ^ (code == null ? 0 : code.hashCode())) * 1000003 ^ encodedPayload.hashCode()) * 1000003;
        long eventMillis = this.eventMillis;
        long uptimeMillis = this.uptimeMillis;
        return ((hash1 ^ (int) (eventMillis ^ eventMillis >>> 32)) * 1000003 ^ (int) (uptimeMillis ^ uptimeMillis >>> 32)) * 1000003
                ^ autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + transportName + ", code=" + code + ", encodedPayload=" + encodedPayload
                + ", eventMillis=" + eventMillis + ", uptimeMillis=" + uptimeMillis + ", autoMetadata=" + autoMetadata
                + "}";
    }
}

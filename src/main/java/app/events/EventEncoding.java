/*
 * Wraps a required encoding name as a value object whose equality, hash and text form depend only
 * on that name.
 */
package app.events;

import app.text.StringUtils;

public final class EventEncoding {
    public final String name;

    /**
     * Rejects null up front, so equals and hashCode can use name without null checks.
     */
    public EventEncoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventEncoding)) {
            return false;
        }
        // Names compare case-sensitively.
        return this.name.equals(((EventEncoding) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringUtils.buildString(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}

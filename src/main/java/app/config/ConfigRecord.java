/*
 * Immutable record of a string key, an enabled flag and a long timestamp, all set once at
 * construction.
 */
package app.config;

public final class ConfigRecord {
    public final String key;
    public final boolean enabled;
    public final long timestamp;

    public ConfigRecord(String key, boolean enabled, long timestamp) {
        this.key = key;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}

/*
 * Immutable value holding five limits for an event store, with a shared DEFAULT built once from
 * the constants. equals, hashCode and toString each cover all five fields. Two configs with the
 * same numbers therefore compare equal and can be used interchangeably as map keys.
 */
package app.eventstore;

public final class EventStoreConfig
{
    /**
     * 10 × 1024 × 1024 = 10485760 bytes.
     */
    private static final long DEFAULT_MAX_STORAGE_SIZE_IN_BYTES = 10 * 1024 * 1024;
    private static final int DEFAULT_LOAD_BATCH_SIZE = 200;
    private static final int DEFAULT_CRITICAL_SECTION_ENTER_TIMEOUT_MS = 10000;
    /**
     * 86400000 ms per day × 7 = 604800000, computed in int arithmetic before widening to long.
     * That stays below Integer.MAX_VALUE; a factor of 25 days or more would overflow unless a long
     * literal is used.
     */
    private static final long DEFAULT_EVENT_CLEAN_UP_AGE_MILLS = 86400000 * 7;
    /**
     * 8 × 10240 = 81920 bytes.
     */
    private static final int DEFAULT_MAX_BLOB_BYTE_SIZE = 8 * 10240;

    public static final EventStoreConfig DEFAULT;

    static
    {
        DEFAULT = new EventStoreConfig(DEFAULT_MAX_STORAGE_SIZE_IN_BYTES, DEFAULT_LOAD_BATCH_SIZE, DEFAULT_CRITICAL_SECTION_ENTER_TIMEOUT_MS,
                DEFAULT_EVENT_CLEAN_UP_AGE_MILLS, DEFAULT_MAX_BLOB_BYTE_SIZE);
    }

    public final long maxStorageSizeInBytes;
    public final int  loadBatchSize;
    public final int  criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int  maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow)
    {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof EventStoreConfig)
        {
            EventStoreConfig that = (EventStoreConfig) o;
            // All five fields are compared by primitive value.
            return (this.maxStorageSizeInBytes == that.maxStorageSizeInBytes) && (this.loadBatchSize == that.loadBatchSize) && (this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs) && (this.eventCleanUpAge == that.eventCleanUpAge) && (this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        // Folds the long into an int by XOR of its upper and lower 32 bits; every field is then
        // mixed in by a multiply followed by an XOR.
        h ^= (int) ((this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes);
        h *= 1000003;
        h ^= this.loadBatchSize;
        h *= 1000003;
        h ^= this.criticalSectionEnterTimeoutMs;
        h *= 1000003;
        h ^= (int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge);
        h *= 1000003;
        h ^= this.maxBlobByteSizePerRow;
        return h;
    }

    @Override
    public String toString()
    {
        return "EventStoreConfig{" + "maxStorageSizeInBytes=" + this.maxStorageSizeInBytes + ", " + "loadBatchSize=" + this.loadBatchSize + ", " + "criticalSectionEnterTimeoutMs=" + this.criticalSectionEnterTimeoutMs + ", " + "eventCleanUpAge=" + this.eventCleanUpAge + ", " + "maxBlobByteSizePerRow=" + this.maxBlobByteSizePerRow + "}";
    }
}

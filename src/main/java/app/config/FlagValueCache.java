/*
 * Keeps a per-flag cached value, written by a worker-thread refresh across all registered flags
 * and read from the main thread, with a default and a ValueSupplier as fallbacks. The static
 * CACHE_LOCK is shared by every instance, so a refresh of any flag and a main-thread read of any
 * other are serialized. Without a FlagContext.current, resolve skips both the cache and the
 * supplier.
 */
package app.config;

import java.util.List;

import threading.ThreadChecks;

public final class FlagValueCache {
    public static final Object CACHE_LOCK = new Object();

    public final String flagName;
    public final Object defaultValue;
    public final ValueSupplier supplier;
    public final Object lock = new Object();
    public volatile Object cachedValue = null;

    public FlagValueCache(String flagName, Object defaultValue, ValueSupplier supplier) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    /* Returns the given value if present; otherwise the cached value on the main thread, or,
       off the main thread, refreshes every registered flag and reads the supplier directly,
       falling back to the default. */
    public final Object resolve(Object dynamicOrNull) {
        synchronized (lock) {
        }
        if (dynamicOrNull != null) {
            return dynamicOrNull;
        }
        if (FlagContext.current == null) {
            return defaultValue;
        }
        synchronized (CACHE_LOCK) {
            if (ThreadChecks.isMainThread()) {
                return this.cachedValue == null ? defaultValue : cachedValue;
            }
        }
        try {
            List<FlagValueCache> flags = (List<FlagValueCache>) FlagRegistry.all;
            for (FlagValueCache cache : flags) {
                if (ThreadChecks.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object stored = null;
                try {
                    // A missing supplier, or one that throws IllegalStateException, caches null,
                    // so main-thread reads of that flag return its default until the next refresh.
                    if (cache.supplier != null) {
                        stored = cache.supplier.get();
                    }
                } catch (IllegalStateException illegalStateException) {
                }
                synchronized (CACHE_LOCK) {
                    cache.cachedValue = stored;
                }
            }
        } catch (SecurityException securityException) {
        }
        // A SecurityException stops the refresh partway and leaves later flags with their previous
        // values, but the direct read below still runs.
        ValueSupplier direct = supplier;
        if (direct == null) {
            return defaultValue;
        }
        // Either supplier failure returns the default rather than propagating.
        try {
            return direct.get();
        } catch (SecurityException secondaryImplException) {
            return defaultValue;
        } catch (IllegalStateException illegalStateException2) {
            return defaultValue;
        }
    }
}

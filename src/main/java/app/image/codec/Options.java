/*
 * A set of option values that acts as a cache key: equality and hash come from values alone. The
 * digest is fed each entry's cached key bytes and value through that option's own updater, in the
 * loop's index order. getValue falls back to an option's default when values lacks it.
 */
package app.image.codec;

import java.security.MessageDigest;

public final class Options implements Key {
    public final b4.d_2 values = new b4.d_2();

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest)
    {
        for (int i = 0; i < this.values.s; i++) {
            final Option<?> key = (Option<?>) this.values.h(i);
            final Object value = this.values.l(i);
            final CacheKeyUpdater updater = key.updater;
            // key bytes are computed once and cached on the option
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    public final Object getValue(final Option<?> option)
    {
        // When values does not contain the option, the option's own value serves as the default.
        return this.values.containsKey(option) ? this.values.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (o instanceof Options) {
            final Options other = (Options) o;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return this.values.hashCode();
    }

    @Override
    public final String toString()
    {
        return "Options{values=" + this.values + "}";
    }
}

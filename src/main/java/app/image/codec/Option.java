/*
 * A named option holding a default value and a CacheKeyUpdater. Its identity rests on the key
 * string alone, so two options with equal keys but different values or updaters are equal. Options
 * fills in keyBytes lazily and caches it here.
 */
package app.image.codec;

import android.text.TextUtils;

import app.text.StringUtils;

public final class Option<T> {
    public static final x8.f_2 EMPTY_UPDATER = new x8.f_2(9);

    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final CacheKeyUpdater updater;

    public Option(String key, T value, CacheKeyUpdater updater) {
        // A null or empty key is rejected up front, since equals, hashCode and the key-bytes cache
        // all dereference it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.key = key;
            this.value = value;
            this.updater = updater;
        }
    }

    public static <T> Option<T> of(final T value, final String key)
    {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (o instanceof Option) {
            final Option<?> other = (Option<?>) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return this.key.hashCode();
    }

    @Override
    public final String toString()
    {
        return StringUtils.concatenate(new StringBuilder("Option{key='"), this.key, "'}");
    }
}

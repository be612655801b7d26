/*
 * Options value with no state, shared through INSTANCE; equals and hashCode never read instance
 * fields, so one instance behaves like any other.
 */
package app.client;

import java.util.Arrays;

import y6.ObjectUtils;

public final class NoOptions {
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Null, and any object that is not a NoOptions, is unequal.
        if (!(o instanceof NoOptions))
            return false;
        ((NoOptions) o).getClass();
        // Only null-to-null comparisons are made here, so the result never depends on either
        // object.
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null)
                && ObjectUtils.equal(null, null);
    }

    @Override
    public int hashCode() {
        // Hashes the same constant array on each call, so every instance gets the same hash.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}

/*
 * A cache key that adds nothing to the digest, shared through the single EMPTY instance.
 */
package app.key;

import app.image.codec.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest md) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }

}

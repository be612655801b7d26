/*
 * Writes an option key's bytes and its value into a MessageDigest.
 */
package app.image.codec;

import java.security.MessageDigest;

public interface CacheKeyUpdater {

    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}

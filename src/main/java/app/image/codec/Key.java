/*
 * Cache-key contract: equals, hashCode and a disk-cache digest update, with a shared UTF-8
 * charset.
 */
package app.image.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    boolean equals(Object obj);

    int hashCode();
}

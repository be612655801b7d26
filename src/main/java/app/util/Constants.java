/*
 * Exposes a shared zero default value; abstract, so never instantiated.
 */
package app.util;

import java.util.Collections;

public abstract class Constants {

    public static final int defaultValue = 0;

    static {
        Collections.emptyIterator();
    }
}

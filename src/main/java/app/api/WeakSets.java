/*
 * The static initializer creates a set backed by a WeakHashMap once, at class load.
 */
package app.api;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSets {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}

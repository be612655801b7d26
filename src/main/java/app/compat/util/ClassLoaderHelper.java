/*
 * Static helpers: init does nothing, and createDelegateLastLoader builds a DelegateLastClassLoader
 * that reads classes from dexPath with the given parent.
 */
package app.compat.util;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderHelper {

    public static void init() {
        // no-op
    }

    public static DelegateLastClassLoader createDelegateLastLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

}

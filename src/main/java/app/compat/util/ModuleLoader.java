/*
 * Contract for loading a module class, named by string, into a k3.g, with resources found through
 * the given ResourceResolver.
 */
package app.compat.util;

import android.content.Context;

public interface ModuleLoader {

    k3.g loadModule(Context ctx,
                    String moduleClass,
                    ResourceResolver resourceResolver);

}

/*
 * Contract that maps a string identifier to an integer resource id for a Context; the second
 * method also takes a throwOnError flag.
 */
package app.compat.util;

import android.content.Context;

public interface ResourceResolver {
    int getResourceId(Context ctx, String identifier);

    int getResourceIdOrDefault(Context ctx, String identifier, boolean throwOnError);
}

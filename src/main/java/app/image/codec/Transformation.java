/*
 * Cache key that also transforms a resource for a given width and height.
 */
package app.image.codec;

import android.content.Context;

public interface Transformation extends Key
{
    i3.b0_2 transform(Context context, i3.b0_2 resource, int width, int height);
}

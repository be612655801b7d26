/*
 * Re-exposes the AppCompat dimension id as a constant of this class.
 */
package app.resources;

import androidx.appcompat.R;

/**
 * AppCompat dimension ids.
 */
public abstract class DimenResources {
    public static final int abc_cascading_menus_min_smallest_width = R.dimen.abc_cascading_menus_min_smallest_width;
}

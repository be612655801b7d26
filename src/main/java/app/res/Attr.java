package app.res;

import androidx.appcompat.R;

/**
 * AppCompat theme attribute ids.
 */
public abstract class Attr {
    /**
     * An attribute id: resolve it against a theme to get the color.
     */
    public static final int colorControlHighlight = R.attr.colorControlHighlight;
}

package selection;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Theme attribute ids the code resolves against the current theme.
 */
public abstract class ThemeAttrIds {
    /**
     * These are attribute ids, not colors; resolve them against the current theme to get the
     * value.
     */
    public static final int colorAccent = R.attr.colorAccent;
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
}

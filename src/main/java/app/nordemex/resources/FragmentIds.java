/*
 * Holds three consecutive ids whose names also appear in LayoutIds with different values, so the
 * two sets are not interchangeable.
 */
package app.nordemex.resources;

public abstract class FragmentIds {
    public static final int fragment_changes_history = 2131755010;
    public static final int fragment_ckeditor = 2131755011;
    public static final int fragment_nordemex_help = 2131755012;
}

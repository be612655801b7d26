/*
 * Mirrors R.drawable ids as named constants, one for each drawable file the code uses. Each value
 * is an id to pass to calls such as setImageResource or ContextCompat.getDrawable, not a drawable
 * itself. Renaming or deleting a drawable file breaks the matching line here at build time.
 */
package resources;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Drawable resource ids the code sets or loads, by their resource names.
 */
public abstract class DrawableIds {
    public static final int background_navigation_drawer_header = R.drawable.background_navigation_drawer_header;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int ic_arrow_up = R.drawable.ic_arrow_up;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_bottom_sheet_add_item_remove = R.drawable.ic_bottom_sheet_add_item_remove;
    public static final int ic_camera = R.drawable.ic_camera;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_mic = R.drawable.ic_mic;
    public static final int ic_page_close = R.drawable.ic_page_close;
    public static final int ic_photo = R.drawable.ic_photo;
    public static final int ic_pick_file = R.drawable.ic_pick_file;
    public static final int ic_smart_file = R.drawable.ic_smart_file;
    public static final int ic_subscription_type_base = R.drawable.ic_subscription_type_base;
    public static final int ic_subscription_type_standard = R.drawable.ic_subscription_type_standard;
    public static final int ic_voice_record_start = R.drawable.ic_voice_record_start;
    public static final int ic_voice_record_stop = R.drawable.ic_voice_record_stop;
    /**
     * The build assigns resource ids, and they can change between builds. Keep and compare these
     * constants in code only, never their numeric values.
     */
    public static final int ic_voice_recorder = R.drawable.ic_voice_recorder;
}

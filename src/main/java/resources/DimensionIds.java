/*
 * Copies each R.dimen id into a named constant. The values are resource ids, not sizes, and must
 * be resolved through Resources, for example getDimensionPixelSize, to get pixels.
 */
package resources;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Dimension resource ids the code reads, by their resource names.
 */
public abstract class DimensionIds {
    public static final int content_text_view_default_text_size = R.dimen.content_text_view_default_text_size;
    /**
     * The double underscore belongs to the resource name, and the constant must match that name
     * exactly.
     */
    public static final int custom_edit_text__mic_button_size = R.dimen.custom_edit_text__mic_button_size;
    public static final int custom_edit_text_default_text_size = R.dimen.custom_edit_text_default_text_size;
    public static final int custom_image_view__horizontal_padding = R.dimen.custom_image_view__horizontal_padding;
    public static final int custom_image_view__vertical_padding = R.dimen.custom_image_view__vertical_padding;
    public static final int default_bottom_margin_height = R.dimen.default_bottom_margin_height;
    public static final int divider_width = R.dimen.divider_width;
    public static final int sliding_pane_navigation_margin_top = R.dimen.sliding_pane_navigation_margin_top;
    public static final int sliding_pane_navigation_view_width = R.dimen.sliding_pane_navigation_view_width;
}

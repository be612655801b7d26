package app.res;

import com.google.android.material.R;

/**
 * Material components string ids (the date picker's input errors).
 */
public abstract class MaterialStrings {
    /**
     * Resource ids, not text: resolve them with Context.getString.
     */
    public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
}

package app.library;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Id of the view tag that holds a view's data binding.
 */
public abstract class BindingIds {
    public static final int dataBinding = R.id.dataBinding;
}

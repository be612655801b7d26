package androidx.databinding;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the AndroidX data-binding runtime's DataBinderMapper: makes the binding of a
 * layout's inflated view.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(int layoutId, View view);

    public List<DataBinderMapper> collectDependencies() {
        return java.util.Collections.emptyList();
    }
}

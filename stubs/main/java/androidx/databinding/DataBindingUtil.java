package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX data-binding runtime's DataBindingUtil: inflates a binding layout and
 * returns its binding, made by the app's mapper or one of its dependencies.
 */
public final class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new com.jaltetec.nordemex.common.DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        ViewDataBinding binding = MAPPER.getDataBinder(layoutId, view);
        for (int i = 0; binding == null && i < MAPPER.collectDependencies().size(); i++) {
            binding = MAPPER.collectDependencies().get(i).getDataBinder(layoutId, view);
        }
        return (T) binding;
    }
}

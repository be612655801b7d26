package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX data-binding runtime's DataBindingUtil: inflates a binding layout and
 * returns its binding, made by the app's mapper or one of its dependencies.
 */
public final class DataBindingUtil {
    private static final b_2 MAPPER = new com.jaltetec.nordemex.common.DataBinderMapperImpl();

    public static <T extends g> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last added view is bound, whereas AndroidX binds every view that a merge layout
        // adds.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        g binding = MAPPER.b(layoutId, view);
        for (int i = 0; binding == null && i < MAPPER.a().size(); i++) {
            binding = ((b_2) MAPPER.a().get(i)).b(layoutId, view);
        }
        return (T) binding;
    }
}

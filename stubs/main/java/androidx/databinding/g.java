package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX data-binding runtime's ViewDataBinding (that library is not served by
 * the registries this build reaches), under the name and with the members the app's generated
 * bindings call: R() executes the bindings, T() tells whether some are pending, V() asks for a
 * rebind (run at once here, not on the next frame), U() collects a layout's bound views.
 */
public abstract class g {
    public final View y;

    public g(View root) {
        this.y = root;
    }

    public View getRoot() {
        return y;
    }

    public abstract void R();

    public abstract boolean T();

    public void V() {
        executePendingBindings();
    }

    public void executePendingBindings() {
        // This runs R() even while a run is already under way, whereas AndroidX turns such a
        // nested call into a later rebind.
        if (T()) {
            R();
        }
    }

    /**
     * The root by its "layout/name_N" tag, others by their "binding_N" tags or, through viewsWithIds,
     * by their ids; N or the mapped value is the slot.
     */
    public static void U(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && text != null && text.startsWith("layout")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                U(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}

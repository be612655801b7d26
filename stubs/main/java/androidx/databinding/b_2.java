package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AndroidX data-binding runtime's DataBinderMapper, under the name the app's mapper
 * extends: b() makes the binding of a layout's inflated view, a() lists the mappers it relies on.
 */
public abstract class b_2 {
    public abstract g b(int layoutId, View view);

    public List a() {
        return Collections.emptyList();
    }
}

package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.b_2;
import androidx.databinding.g;

/**
 * Stand-in for the data-binding base adapters' mapper: that library has no layouts of its own.
 */
public class DataBinderMapperImpl extends b_2 {
    @Override
    public g b(int layoutId, View view) {
        return null;
    }
}

/*
 * Binds the onboarding fragment layout. The static map gives each view id a slot, the constructor
 * resolves the views into those slots and hands them to the base class, and the flag field tracks
 * pending work that R clears and T reports. No variables are bound, so a binding pass only resets
 * the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g;
import androidx.recyclerview.widget.RecyclerView;

import app.nordemex.resources.ViewIds;

import com.jaltetec.nordemex.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

public final class OnBoardingFragmentBinding extends OnBoardingBaseBinding {
    public static final SparseIntArray viewIdToResourceMap;
    public long pendingBindingFlags;

    static {
        // Slots 1 to 3 hold the title, the list and the button; slot 0 is not in the map and is
        // cast to ConstraintLayout in the constructor.
        viewIdToResourceMap = new SparseIntArray();
        viewIdToResourceMap.put(ViewIds.fragment_on_boarding__title_label_text_view, 1);
        viewIdToResourceMap.put(ViewIds.fragment_on_boarding__items_recycler_view, 2);
        viewIdToResourceMap.put(ViewIds.fragment_on_boarding__continue_button, 3);
    }

    public OnBoardingFragmentBinding(View view) {
        // Four slots: index 0 plus the three mapped ids.
        this(view, mapBindings(view, 4, viewIdToResourceMap));
    }

    private OnBoardingFragmentBinding(View view, Object[] objArr) {
        // The indexes must match the static map: 3 is the button, 2 the list and 1 the title, or
        // the casts throw ClassCastException.
        super(view, (MaterialButton) objArr[3], (RecyclerView) objArr[2], (ContentTextView) objArr[1]);
        pendingBindingFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        // Tags the root view with this binding under the dataBinding id.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the -1 set above with 1 before V() runs, so T reports pending work until R
            // runs.
            pendingBindingFlags = 1L;
        }

        V();
    }

    private static Object[] mapBindings(View view, int count, SparseIntArray viewIdToResourceMap) {
        Object[] objArr = new Object[count];
        g.U(view, objArr, viewIdToResourceMap, true);
        return objArr;
    }

    @Override
    public final void R() {
        synchronized(this) {
            this.pendingBindingFlags = 0L;
        }
    }

    @Override
    public final boolean T() {
        synchronized(this) {
            // Any nonzero value, including -1, counts as pending.
            if (pendingBindingFlags == 0) {
                return false;
            }
        }
        return true;
    }
}

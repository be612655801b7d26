/*
 * Binds titleText to a single title view. The constructor resolves the view from slot 0, tags the
 * root with this binding and marks flag 2 pending. R then copies the text into the view when flag
 * 1 or flag 2 is set, clearing the flags under the lock. titleText has no setter here, so
 * assigning it marks no work pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.nordemex.common.ui.ContentTextView;

public final class OnBoardingTitleBinding extends androidx.databinding.g {
    public static final int defaultId = 0;
    public long pendingBindingFlags;

    public String titleText;
    public final ContentTextView titleTextView;

    public OnBoardingTitleBinding(View view) {
        // One slot holding the ContentTextView; no id map is passed.
        this(view, mapBindings(view,1, null));
    }

    private OnBoardingTitleBinding(View view, Object[] objArr) {
        super(view);
        this.pendingBindingFlags = -1L;
        ContentTextView contentTextView = (ContentTextView) objArr[0];
        this.titleTextView = contentTextView;
        contentTextView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 replaces the -1, so the first pass writes titleText, which is null until
            // assigned.
            this.pendingBindingFlags = 2L;
        }
        V();
    }

    private static Object[] mapBindings(View view, int count, SparseIntArray viewIdToResourceMap) {
        Object[] objArr = new Object[count];
        U(view, objArr, viewIdToResourceMap, true);
        return objArr;
    }

    @Override
    public final void R() {
        long dirtyFlags;
        String text;
        synchronized(this) {
            dirtyFlags = this.pendingBindingFlags;
            // Copying and clearing under the lock lets a flag set during this pass survive for the
            // next one.
            this.pendingBindingFlags = 0L;
        }
        text = this.titleText;
        // Example: after construction the flags are 2, and 2 & 3 = 2, so the text is set; with 0
        // the view is left as is.
        long changedFlags = 3 & dirtyFlags;
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, text);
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

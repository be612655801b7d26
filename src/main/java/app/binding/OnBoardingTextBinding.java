/*
 * Binds a public string to one ContentTextView. R takes and clears the pending flags under the
 * lock and sets the text when flag 1 or flag 2 is set, and T reports whether any flag is still
 * pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.nordemex.common.ui.ContentTextView;

public final class OnBoardingTextBinding extends androidx.databinding.g {
    public static final int defaultId = 0;
    /**
     * Nothing in this class sets this, so it starts at 0 and R applies nothing until other code
     * marks a flag.
     */
    public long pendingBindingFlags;
    public String text;
    public final ContentTextView textView;

    public OnBoardingTextBinding(View view, ContentTextView textView) {
        super(view);
        // Unlike the other bindings, the view is passed in directly rather than resolved from
        // slots, and the root view is not tagged.
        this.textView = textView;
    }

    @Override
    public final void R() {
        long dirtyFlags;
        String text;
        synchronized(this) {
            dirtyFlags = this.pendingBindingFlags;
            this.pendingBindingFlags = 0L;
        }
        text = this.text;
        // Mask 3 matches flags 1 and 2; with flags 0 the view keeps its current text.
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public final boolean T() {
        synchronized(this) {
            if (pendingBindingFlags == 0L) {
                return false;
            }
        }
        return true;
    }
}

package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

import stickyheader.StickyHeaderHelper;

/**
 * A layout listener of the app (R8 placed it in this package), (int kind, Object target). Kind 6:
 * after the next layout, a sticky header that no longer matches the list is taken down.
 */
public final class s_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public s_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 6: {
                StickyHeaderHelper helper = (StickyHeaderHelper) target;
                // Removed first, so it runs once for each time it is added and not after every
                // later layout.
                helper.getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (helper.dirty) {
                    helper.detachHeader();
                }
                return;
            }
        }
    }
}

/*
 * Adapter observer whose effect is chosen by kind. With kind 0, a full change, an insert or a
 * removal each refresh the EmptyRecyclerView's visibility. With any other kind, only onChanged
 * acts, and it marks the StickyHeaderHelper's data as changed.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

import stickyheader.StickyHeaderHelper;

public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    /**
     * Must be an EmptyRecyclerView when kind is 0 and a StickyHeaderHelper otherwise; a mismatch
     * throws ClassCastException on the first callback.
     */
    public final Object target;

    public EmptyStateObserver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                break;
            // Any kind other than 0 falls here.
            default:
                ((StickyHeaderHelper) target).dataChanged = true;
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // For a non-zero kind, range inserts do nothing, and the range arguments are ignored for
        // every kind.
        switch (kind) {
            case 0:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                break;
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // For a non-zero kind, range removals also do nothing.
        switch (kind) {
            case 0:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                break;
        }
    }
}

package state;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the view holders that StickyHeaderHelper pins: one holder per view type, created in the
 * list's parent and kept while the type stays the same.
 */
public final class RecyclerInfo {
    public RecyclerView recyclerView;
    /**
     * View type of holder, -1 before the first one.
     */
    public int position;
    public RecyclerView.ViewHolder holder;

    /**
     * Consecutive headers of one view type reuse one holder and its itemView. A type change
     * creates a new holder and leaves the old one unused. The adapter must be set before this is
     * called.
     */
    public final RecyclerView.ViewHolder getItem(int adapterPosition) {
        int viewType = recyclerView.getAdapter().getItemViewType(adapterPosition);
        if (holder == null || viewType != position) {
            position = viewType;
            // The holder is created against the list's parent, where StickyHeaderHelper adds it,
            // so that parent must be a ViewGroup.
            holder = recyclerView.getAdapter().createViewHolder((ViewGroup) recyclerView.getParent(), viewType);
        }
        return holder;
    }
}

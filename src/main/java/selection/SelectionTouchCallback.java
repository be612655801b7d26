/*
 * ItemTouchHelper callback for the list that allows left and right swipes only on content rows
 * that are not highlighted, and none while the list refreshes. It never reorders rows and leaves
 * swiped rows in place. While a row is drawn it does nothing during a refresh or an active CAB,
 * and clears the adapter's highlight once the row returns to rest.
 */
package selection;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.util.List;

public final class SelectionTouchCallback extends ItemTouchHelper.Callback {

    public final CustomRecyclerView recyclerView;

    public SelectionTouchCallback(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }

    @Override
    public int getMovementFlags(RecyclerView list, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // A holder with no current adapter position reports NO_POSITION, which is -1, so the check
        // below gives it no swipe flags.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (!recyclerView.isRefreshing() && adapterPosition >= 0) {
            List items = recyclerView.adapter.items;
            ViewTypedItem item = items != null && adapterPosition >= 0 ? (ViewTypedItem) items.get(adapterPosition) : null;
            if (item.getItemType() >= SelectionAdapter.ITEM) {
                // The highlighted row cannot be swiped.
                if (adapterPosition != recyclerView.adapter.highlightedPosition) {
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
            }
        }
        // The first argument is the drag flags and the second the swipe flags; a swipe value of 0
        // turns swiping off for this row.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (this.recyclerView.adapter == null)
            return;
        if (this.recyclerView.isRefreshing() || this.recyclerView.adapter.cab != null && this.recyclerView.adapter.cab.active)
            return;
        // A horizontal offset of zero means the row is at rest, so any highlight is cleared.
        if (dX == 0) {
            this.recyclerView.adapter.clearHighlight();
            return;
        }
        @SuppressWarnings("unused")
        View itemView = viewHolder.itemView;
        @SuppressWarnings("unused")
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        viewHolder.getAdapterPosition();
    }

    /**
     * Rows are not reordered.
     */
    @Override
    public boolean onMove(RecyclerView list, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * A swiped row stays in the list.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}

package stickyheader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.list.EmptyStateObserver;
import app.nordemex.resources.ViewIds;
import state.RecyclerInfo;

/**
 * Keeps a copy of the current section's header pinned over the top of a list (StickyLayoutManager
 * reports the visible headers after each layout and scroll). The copy is added to the list's
 * parent under the id header_view, and the next section's header pushes it up as it arrives.
 */
public final class StickyHeaderHelper {
    public final RecyclerView recyclerView;
    /**
     * Adapter positions of the header rows, in order.
     */
    public List headerPositions;
    public int orientation;
    public int lastHeaderPosition = -1;
    public boolean dirty;
    public boolean dataChanged;
    /**
     * False while the list shows its progress bar: the pinned header stays hidden.
     */
    public boolean visible = true;
    public View headerView;
    public RecyclerView.ViewHolder headerHolder;
    /**
     * Elevation in dp given to the pinned header, -1 for none; currentOffset is the header's own
     * elevation, restored when it is detached.
     */
    public int cachedOffset = -1;
    public float currentOffset = -1F;

    /**
     * Only an adapter already set at construction is observed. An adapter set later gets no
     * observer from here.
     */
    public StickyHeaderHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new EmptyStateObserver(1, this));
        }
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The last header at or above firstVisiblePosition; when that header row itself is shown
     * below the top edge, the one before it.
     */
    public final int getHeaderPositionToShow(int firstVisiblePosition, View headerForPosition) {
        if (headerPositions == null) {
            return -1;
        }
        if (headerForPosition != null && (orientation == LinearLayoutManager.VERTICAL ? headerForPosition.getY() : headerForPosition.getX()) > 0) {
            int index = headerPositions.indexOf(firstVisiblePosition);
            if (index > 0) {
                return (Integer) headerPositions.get(index - 1);
            }
        }
        // Stays -1 when firstVisiblePosition comes before the first header, which detaches the
        // pinned copy.
        int position = -1;
        for (Object headerPosition : headerPositions) {
            if ((Integer) headerPosition > firstVisiblePosition) {
                break;
            }
            position = (Integer) headerPosition;
        }
        return position;
    }

    /**
     * The header is rebound only when the position to show changes or dataChanged is set.
     * Translation and visibility are updated on every call.
     */
    public final void updateHeaderState(int firstVisiblePosition, Map visibleHeaders, RecyclerInfo info) {
        int position = getHeaderPositionToShow(firstVisiblePosition, (View) visibleHeaders.get(firstVisiblePosition));
        if (position != lastHeaderPosition || dataChanged) {
            dataChanged = false;
            if (position == -1) {
                dirty = true;
                detachHeader();
                lastHeaderPosition = -1;
            } else {
                lastHeaderPosition = position;
                updateHeader(info.getItem(position), position);
            }
        }
        if (headerView == null) {
            return;
        }
        // The next header below the pinned one pushes it up as it reaches the top.
        float translation = 0;
        // visibleHeaders must iterate in ascending position, since only the first header after the
        // pinned one is considered. Example: the pinned header is 48 px tall and the next one is
        // at y = 30, so translation is -18. At y >= 48 it stays 0.
        for (Object entry : visibleHeaders.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            if ((Integer) header.getKey() <= lastHeaderPosition) {
                continue;
            }
            View next = (View) header.getValue();
            if (orientation == LinearLayoutManager.VERTICAL && next.getY() < headerView.getHeight()) {
                translation = next.getY() - headerView.getHeight();
            } else if (orientation != LinearLayoutManager.VERTICAL && next.getX() < headerView.getWidth()) {
                translation = next.getX() - headerView.getWidth();
            }
            break;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            headerView.setTranslationY(translation);
        } else {
            headerView.setTranslationX(translation);
        }
        // This runs after updateHeader, so a copy it just added invisible is shown only once its
        // translation is set.
        headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Binds holder to the header row at position and pins its view.
     */
    public final void updateHeader(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The holder is bound every time, even when it is the current one, so content changes
        // reach the pinned copy.
        recyclerView.getAdapter().onBindViewHolder(holder, position);
        dirty = false;
        if (holder != headerHolder) {
            detachHeader();
            headerHolder = holder;
            headerView = holder.itemView;
            headerView.setId(ViewIds.header_view);
            // cachedOffset is in dp. For example, 4 dp at density 2.5 gives 10 px. The view's own
            // elevation is saved first so detachHeader can restore it.
            if (cachedOffset != -1) {
                currentOffset = headerView.getElevation();
                headerView.setElevation(cachedOffset * headerView.getResources().getDisplayMetrics().density);
            }
        }
        // The list takes the header down when it empties (CustomRecyclerView.removeHeaderView).
        if (headerView.getParent() == null) {
            headerView.setVisibility(View.INVISIBLE);
            ((ViewGroup) recyclerView.getParent()).addView(headerView);
        } else {
            // The view is already attached, so it is only re-laid out for its new content.
            headerView.requestLayout();
        }
    }

    public final void detachHeader() {
        if (headerView == null) {
            return;
        }
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        // The translation is reset because RecyclerInfo can hand this same holder back, and it
        // must start unshifted.
        headerView.setTranslationX(0);
        headerView.setTranslationY(0);
        if (currentOffset != -1) {
            headerView.setElevation(currentOffset);
        }
        headerView = null;
        headerHolder = null;
    }
}

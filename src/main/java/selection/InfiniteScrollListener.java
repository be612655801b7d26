package selection;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

/**
 * This listener monitors scrolling state and loads items into adapter if adapter is at the end of the list
 */
public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /**
     * adapter that provides us with items number and what to show on footer when scrolled to the bottom
     */
    public SelectionAdapter adapter;
    /**
     * the list whose scrolling is monitored
     */
    public final CustomRecyclerView recyclerView;
    /**
     * set it to false to prevent load additional items on scrolling to bottom
     */
    public boolean loadMoreEnabled ;
    /**
     * number of the page to load next
     */
    public int pageNumber ;
    /**
     * Set when a load starts so further scroll events do not start another load.
     */
    public boolean loading;

    public InfiniteScrollListener(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
        this.pageNumber = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only scrolls and scrolls during a refresh never trigger loading.
        if (dy == 0 || this.recyclerView.isRefreshing()) {
            return;
        }
        if (this.recyclerView.adapter != null) {
            this.recyclerView.adapter.clearHighlight();
        }
        // Only scrolling towards the end of the list can load more
        if ((this.recyclerView.getRecyclerView().getLayoutManager() != null) && (((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout()) && dy > 0 || !((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout() && dy < 0) {
            return;
        }

        int totalItemCount = this.recyclerView.getRecyclerView().getLayoutManager().getItemCount();
        int lastVisibleItem = ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();

        // Loading starts when the last visible item is within two of the end; for 20 items, at
        // last visible position 18.
        if (this.loadMoreEnabled && !this.loading && (totalItemCount <= (lastVisibleItem + 2))) {
            // End has been reached
            this.loading = true;
            if (this.adapter != null) {
                int page = this.pageNumber;
                if (this.adapter.selectable) {
                    // The FooterItem reports type 0, which is PROGRESS, so it is shown as the
                    // loading row.
                    this.adapter.items.add(new FooterItem());
                    this.adapter.notifyDataSetChanged();
                    this.adapter.recyclerView.getRecyclerView().post(new app.listener.ScrollToTopTask(27, this.adapter));
                    // The page request runs two seconds later on the main thread, using the page
                    // number captured now.
                    new Handler(Looper.getMainLooper()).postDelayed(new app.listener.ActionRunnable(this.adapter, page, 2), 2000L);
                }
            }
        }
    }

}

package cab;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import selection.SelectionAdapter;

/**
 * The contextual action bar of a list: a toolbar shown over the screen while rows are selected.
 * ItemLongClickListener attaches and styles it; adapter is the list whose selection it shows.
 */
public final class CabHelper implements Toolbar.OnMenuItemClickListener {
    public final AppCompatActivity activity;
    public final int attacherId;
    public int menuRes;
    public int navigationIconRes;
    public int backgroundColor;
    public String title;
    public Toolbar toolbar;
    public boolean active;
    public SelectionAdapter adapter;

    public CabHelper(AppCompatActivity activity, int attacherId, int menuRes, int backgroundColor) {
        this.activity = activity;
        this.attacherId = attacherId;
        this.menuRes = menuRes;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Hides the bar and clears the list's selection.
     */
    public final void finish() {
        // Without a toolbar, the active flag stays as it is and only the selection is cleared.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
            active = false;
        }
        if (adapter != null) {
            adapter.selectedItems.clear();
            // Refresh goes back to the adapter's swipeRefreshEnabled value, and
            // notifyDataSetChanged redraws every row without its selection mark.
            adapter.recyclerView.setSwipeToRefreshEnabled(adapter.swipeRefreshEnabled);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The bar's navigation button closes it.
     */
    public final void performAction() {
        finish();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // No menu item is handled here; returning false leaves the click unconsumed.
        return false;
    }
}

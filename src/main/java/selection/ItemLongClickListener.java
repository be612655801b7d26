/*
 * Handles a long press on a list row by starting the contextual action toolbar held in the
 * adapter's CabHelper and then toggling that row's selection. The toolbar is taken from an
 * existing view with the toolbar id, or inflated from a ViewStub attacher, or inflated and added
 * to a ViewGroup attacher, in that order. Its menu, navigation icon, background color and click
 * listeners are then set from the CabHelper's fields. Finally the row's selection is toggled in
 * the adapter and the row is reported to the callback as selected.
 */
package selection;

import com.jaltetec.nordemex.customerportal.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cab.CabHelper;
import com.jaltetec.nordemex.customerportal.R;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final SelectionAdapter adapter;
    public final ItemViewHolder holder;

    public ItemLongClickListener(SelectionAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // While the list is refreshing, the press is handled without selecting anything, and
        // returning true marks it as consumed.
        if (adapter.recyclerView.isRefreshing()) {
            return true;
        }
        adapter.clearHighlight();
        // Attach and show the CAB toolbar
        CabHelper cab = adapter.cab;
        AppCompatActivity activity = cab.activity;
        // The title, menu and bound adapter are reset only when the CAB is not already showing, so
        // a further long press during a selection keeps the current state.
        if (!cab.active) {
            cab.title = activity.getString(R.string.x_selected, Integer.valueOf(1));
            if (cab.toolbar != null && cab.toolbar.getMenu() != null) {
                cab.toolbar.getMenu().clear();
            }
            cab.adapter = adapter;
        }
        // Looking up the toolbar id first reuses a toolbar made by an earlier press; a ViewStub is
        // replaced when inflated, and its inflated id makes the next lookup find the toolbar.
        View attacher = activity.findViewById(cab.attacherId);
        if (activity.findViewById(R.id.mcab_toolbar) != null) {
            cab.toolbar = (Toolbar) activity.findViewById(R.id.mcab_toolbar);
        } else if (attacher instanceof ViewStub) {
            ViewStub stub = (ViewStub) attacher;
            stub.setLayoutResource(R.layout.mcab_toolbar);
            stub.setInflatedId(R.id.mcab_toolbar);
            cab.toolbar = (Toolbar) stub.inflate();
        } else {
            if (!(attacher instanceof ViewGroup)) {
                // Reached when the attacher id resolves to neither a stub nor a group, including
                // when no view has that id.
                throw new IllegalStateException("MaterialCab was unable to attach to your Activity, attacher stub doesn't exist.");
            }
            ViewGroup group = (ViewGroup) attacher;
            group.addView(cab.toolbar = (Toolbar) LayoutInflater.from(activity).inflate(R.layout.mcab_toolbar, group, false));
        }
        Toolbar toolbar = cab.toolbar;
        boolean started;
        // With no toolbar, none of the styling runs and the active flag below is left unchanged.
        if (toolbar != null) {
            String title = cab.title;
            if (title != null) {
                cab.title = title;
                if (toolbar != null) {
                    toolbar.setTitle(null);
                }
            }
            int menuRes = cab.menuRes;
            // A zero resource id means no menu is configured; otherwise the menu is cleared before
            // inflating so items are not added twice on repeated presses.
            if (menuRes != 0) {
                cab.menuRes = menuRes;
                if (cab.toolbar != null) {
                    if (cab.toolbar.getMenu() != null) {
                        cab.toolbar.getMenu().clear();
                    }
                    if (menuRes != 0) {
                        cab.toolbar.inflateMenu(menuRes);
                    }
                    cab.toolbar.setOnMenuItemClickListener(cab);
                }
            }
            int navigationIconRes = cab.navigationIconRes;
            if (navigationIconRes != 0) {
                cab.navigationIconRes = navigationIconRes;
                if (cab.toolbar != null) {
                    cab.toolbar.setNavigationIcon(navigationIconRes);
                }
            }
            int backgroundColor = cab.backgroundColor;
            cab.backgroundColor = backgroundColor;
            if (cab.toolbar != null) {
                cab.toolbar.setBackgroundColor(backgroundColor);
            }
            // This call dereferences the toolbar directly, which the enclosing null check allows.
            cab.toolbar.setNavigationOnClickListener(new app.listener.ClickListener(15, cab));
            SelectionAdapter cabAdapter = cab.adapter;
            if (cabAdapter != null) {
                cab.toolbar.getMenu();
                int statusBarColor = cabAdapter.pendingPosition;
                // The status bar is recolored only when the callback can still supply an activity.
                if (cabAdapter.callback.getActivity() != null) {
                    Window window = cabAdapter.callback.getActivity().getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(statusBarColor);
                }
            }
            started = true;
        } else {
            started = false;
        }
        if (cab.toolbar != null) {
            cab.toolbar.setVisibility(started ? View.VISIBLE : View.GONE);
            cab.active = started;
        }
        // toggleSelection also finishes the CAB if this press empties the selection, and otherwise
        // recomputes the title from the new count.
        adapter.toggleSelection(holder.getAdapterPosition());
        adapter.callback.setItemSelected(holder.getAdapterPosition(), true);
        return true;
    }

}

/*
 * Vertical divider for the list that leaves out the divider after the last row. getItemOffsets
 * clears the offset for the final adapter position and leaves the others to DividerItemDecoration.
 */
package app.notification;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

public final class NotificationItemDecoration extends DividerItemDecoration {

    /**
     * Stored and switched on, but every mode applies the same last-row rule.
     */
    public final int mode;


    public NotificationItemDecoration(FragmentActivity activity, int mode) {
        super(activity, VERTICAL);
        this.mode = mode;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, State state) {
        switch (this.mode) {
            case 0:
                // With no adapter the rect is left as it is, so the view gets no divider offset
                // from here.
                if (recyclerView.getAdapter() != null) {
                    // Example: with 5 items, position 4 gets an empty offset and positions 0 to 3
                    // get the normal divider spacing.
                    if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                        rect.setEmpty();
                    } else {
                        super.getItemOffsets(rect, view, recyclerView, state);
                    }
                }
                break;
            case 1:
                if (recyclerView.getAdapter() != null) {
                    if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                        rect.setEmpty();
                    } else {
                        super.getItemOffsets(rect, view, recyclerView, state);
                    }
                }
                break;
            default:
                if (recyclerView.getAdapter() != null) {
                    if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
                        rect.setEmpty();
                    } else {
                        super.getItemOffsets(rect, view, recyclerView, state);
                    }
                }
                break;
        }
    }
}

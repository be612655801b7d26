package androidx.viewpager2.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

/**
 * The list inside EmptyRecyclerView (an app class R8 placed in this package), (outer, context,
 * kind): each adapter it is given reports its changes to the outer view, which then shows the list
 * or its empty text.
 */
public final class m_2 extends RecyclerView {
    public final EmptyRecyclerView outer;

    public m_2(EmptyRecyclerView outer, Context context, int kind) {
        super(context);
        this.outer = outer;
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // The old adapter is unhooked first so it stops reporting to the outer view once it is
        // replaced.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(outer.emptyStateObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(outer.emptyStateObserver);
        }
        // Updated right away because setting an adapter reports no data change.
        EmptyRecyclerView.updateVisibility(outer);
    }
}

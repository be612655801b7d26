/*
 * Lays out a vertical list and tracks which adapter positions hold header items (item type 1),
 * sharing those positions with a StickyHeaderHelper. onAttachedToWindow checks the parent type and
 * creates the RecyclerInfo and helper, so it must run before any layout or scroll that uses them.
 * After every layout pass and every scroll that moves by a non-zero amount, the first visible
 * position and the attached header views are passed to updateHeaderState.
 */
package com.jaltetec.nordemex.customrecyclerview.sticky;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.s_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import state.RecyclerInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import selection.SelectionAdapter;
import selection.ViewTypedItem;

import stickyheader.StickyHeaderHelper;

/**
 * A {@link LinearLayoutManager} subclass with added support for sticky headers.
 */
public class StickyLayoutManager extends LinearLayoutManager
{

    public final SelectionAdapter headerHandler;
    /**
     * Holds Integer adapter positions in ascending order; the helper receives this same list
     * object in updateStickyPositions.
     */
    public final ArrayList stickyPositions;
    public RecyclerInfo recyclerInfo;
    public StickyHeaderHelper stickyHeader;
    /**
     * Stays 0 unless assigned; -1 tells onAttachedToWindow to clear the helper's cached and
     * current offsets instead of seeding them.
     */
    public int initialOffset;

    public StickyLayoutManager(SelectionAdapter headerHandler)
    {
        // The list is vertical and not reversed; a null context is accepted by
        // LinearLayoutManager.
        super(null, RecyclerView.VERTICAL, false);
        if (headerHandler == null)
            throw new NullPointerException("StickyHeaderHandler == null");
        else
        {
            this.headerHandler = headerHandler;
            this.stickyPositions = new ArrayList();
        }
    }

    @Override
    public final void onAttachedToWindow(@NonNull RecyclerView recyclerView)
    {
        View view = (View) recyclerView.getParent();
        // Any parent other than a FrameLayout or CoordinatorLayout is rejected before any
        // sticky-header state is created.
        if (!(view instanceof FrameLayout) && !(view instanceof CoordinatorLayout))
        {
            throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
        }
        else
        {
            this.recyclerInfo = new RecyclerInfo();
            this.recyclerInfo.recyclerView = recyclerView;
            this.recyclerInfo.position = -1;
            this.stickyHeader = new StickyHeaderHelper(recyclerView);
            // For example, with initialOffset 0 the helper's cachedOffset becomes 0; with -1 both
            // offsets are reset to -1.
            if (this.initialOffset != -1)
            {
                stickyHeader.cachedOffset = this.initialOffset;
            } else
            {
                stickyHeader.currentOffset = -1F;
                stickyHeader.cachedOffset = -1;
            }
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recyclerViewHolder, RecyclerView.State state)
    {
        try{
        // The superclass lays out children first, so the visible positions and child views read
        // below reflect this pass.
        super.onLayoutChildren(recyclerViewHolder, state);
        updateStickyPositions();
        StickyHeaderHelper helper = stickyHeader;
        int orientation = getOrientation();
        int firstVisibleItemPosition = findFirstVisibleItemPosition();
        helper.orientation = orientation;
        // If the header due for the first visible position differs from the one last recorded, the
        // helper is marked dirty, a global-layout listener is registered on its view tree, and
        // lastHeaderPosition is reset to -1.
        if (helper.getHeaderPositionToShow(firstVisibleItemPosition, null) != helper.lastHeaderPosition)
        {
            helper.dirty = true;
            View recyclerView = helper.getRecyclerView();
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new s_2(6, helper));
            helper.lastHeaderPosition = -1;
        }
        stickyHeader.updateHeaderState(findFirstVisibleItemPosition(), findStickyViews(), recyclerInfo);
    } catch (Exception ignored)
    {
        return;
    }
    }

    /**
     * Rebuilt from scratch each time so removed or moved headers drop out. For example, item types
     * [1, 0, 0, 1, 0] give positions [0, 3], and null items give an empty list.
     */
    public final void updateStickyPositions()
    {
        this.stickyPositions.clear();
        if (headerHandler.items != null)
        {
            for (int pos = 0; pos < headerHandler.items.size(); ++pos)
            {
                if (((ViewTypedItem) headerHandler.items.get(pos)).getItemType() ==
                        1)
                {
                    this.stickyPositions.add(Integer.valueOf(pos));
                }
            }
        }
        stickyHeader.headerPositions = stickyPositions;
    }

    /**
     * Maps the adapter position to the attached child view for each header position currently laid
     * out, in child order. Headers that are scrolled off screen are absent.
     */
    public final LinkedHashMap findStickyViews()
    {
        LinkedHashMap stickyViews = new LinkedHashMap();

        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View child = this.getChildAt(i);
            if (child != null)
            {
                int position = getPosition(child);
                if (this.stickyPositions.contains(position))
                {
                    stickyViews.put(position, child);
                }
            }
        }
        return stickyViews;
    }

    @Override
    public final int scrollHorizontallyBy(int d, RecyclerView.Recycler recyclerViewHolder, RecyclerView.State state)
    {
        int scrolled = super.scrollHorizontallyBy(d, recyclerViewHolder, state);
        // A non-zero return means the list actually moved. In this vertical manager the superclass
        // returns 0 for horizontal scrolls, so the update is skipped there.
        if (Math.abs(scrolled) > 0)
        {
            stickyHeader.updateHeaderState(findFirstVisibleItemPosition(), findStickyViews(), recyclerInfo);
        }
        return scrolled;
    }

    @Override
    public final int scrollVerticallyBy(int d, RecyclerView.Recycler recyclerViewHolder, RecyclerView.State state)
    {
        int scrolled = super.scrollVerticallyBy(d, recyclerViewHolder, state);
        if (Math.abs(scrolled) > 0)
        {
            stickyHeader.updateHeaderState(findFirstVisibleItemPosition(), findStickyViews(), recyclerInfo);
        }
        return scrolled;
    }
}

/*
 * A SwipeRefreshLayout that holds an EmptyRecyclerView as its only child and drives that child's
 * inner RecyclerView. It reads its options from XML attributes in the constructor. The list shows
 * nothing until a setCustomRecyclerViewListener overload builds a SelectionAdapter and installs
 * either a StickyLayoutManager or a plain LinearLayoutManager. addItems, setItems, prependItems
 * and removeItem then edit adapter.items in place and notify the adapter, and the page counter
 * lives on adapter.scrollListener. showProgress and showRecyclerView are used as a pair to switch
 * the progress bar, list, empty text and sticky header between the loading and loaded states.
 */
package com.jaltetec.nordemex.customrecyclerview;

import app.listener.ScrollToTopTask;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cab.CabHelper;

import com.jaltetec.nordemex.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.nordemex.customrecyclerview.sticky.StickyLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import resources.DimensionIds;
import selection.FooterItem;
import selection.InfiniteScrollListener;
import selection.SelectionAdapter;
import selection.SelectionCallback;
import selection.SelectionTouchCallback;
import resources.StyleableIds;
import selection.ThemeAttrIds;
import app.nordemex.resources.ViewIds;
import selection.ViewTypedItem;

import stickyheader.StickyHeaderHelper;

public class CustomRecyclerView extends SwipeRefreshLayout
{ public final boolean cabEnabled;

	public final int cabParentId;
	public final int cabMenuId;
	public final int cabBackgroundColor;
	/**
	 * The theme's colorAccent. It is also the first swipe-refresh spinner colour and is copied to
	 * adapter.progressColor.
	 */
	public final int accentColor;
	public final int cabStatusBarColor;
	/**
	 * Height in pixels. It falls back to DimensionIds.default_bottom_margin_height and is mirrored
	 * into adapter.footerHeight whenever an adapter exists.
	 */
	public int bottomMarginHeight;
	public final int progressLayoutId;
	/**
	 * Holds colorPrimary, colorPrimaryDark and colorAccent in that order, with 0 for any attribute
	 * the theme does not resolve.
	 */
	public final int[] colors;
	/**
	 * Kept apart from isEnabled(), because showProgress disables the layout and showRecyclerView
	 * re-enables it only when this field is true.
	 */
	public boolean swipeToRefreshEnabled;
	/**
	 * Used as the endless flag by the setCustomRecyclerViewListener overloads that don't take one.
	 */
	public boolean endlessEnabled;
	public boolean swipeEnabled;
	public boolean stickyEnabled;
	public boolean showBottomMargin;
	public final RecyclerView recyclerView;
	public final EmptyRecyclerView emptyRecyclerView;
	public final String emptyViewText;
	/**
	 * Created at most once, so a second setCustomRecyclerViewListener call does not attach a
	 * second touch helper.
	 */
	public ItemTouchHelper itemTouchHelper;
	/**
	 * Used as zero for defStyleAttr, for defStyleRes and as the fallback resource id of the id
	 * attributes.
	 */
	public final static int DEFAULT_FLAGS = 0;
	public SelectionCallback customRecyclerViewListener;
	/**
	 * Can be true only when both sticky headers and swipe-to-refresh are off (see the
	 * constructor).
	 */
	public final boolean reverseLayout;
	/**
	 * Stays null until a setCustomRecyclerViewListener overload runs, and each call replaces it
	 * with a new SelectionAdapter.
	 */
	public SelectionAdapter adapter;

	public CustomRecyclerView(Context context)
	{
		// With null attrs, every styled attribute takes its default value.
		this(context, null);
	}

	public SelectionAdapter getAdapter()
	{
		return adapter;
	}

	public Menu getCabMenu()
	{
		// Returns null unless an adapter exists with a CabHelper whose toolbar is set.
		return adapter != null && adapter.cab != null && adapter.cab.toolbar != null ? adapter.cab.toolbar.getMenu() : null;
	}

	public SelectionCallback getCustomRecyclerViewListener()
	{
		return customRecyclerViewListener;
	}

	public List<ViewTypedItem> getItems()
	{
		return adapter != null ? adapter.items : null;
	}

	public int getPageNumber()
	{
		// Reports 1 when there is no adapter or adapter.selectable is false, so callers always get
		// a usable page.
		int pageNumber = 1;

		if (adapter != null && adapter.selectable)
		{
			pageNumber = adapter.scrollListener.pageNumber;
		}

		return pageNumber;
	}

	public RecyclerView getRecyclerView()
	{
		return recyclerView;
	}

	public ArrayList<Integer> getSelectedIndexes()
	{
		return adapter.selectedItems;
	}

	public int getSelectedPosition()
	{
		return adapter != null ? adapter.selectedPosition : -1;
	}

	public int getSwipingPosition()
	{ return adapter != null ? adapter.highlightedPosition : -1;
	}

	/**
	 * Loads one page. If adapter.selectable is false, or the page counter is 1, the list scrolls
	 * to the top and the new items replace the old ones. Otherwise they are appended after the
	 * previous page's loading footer is dropped. For example, the first load at page 1 clears the
	 * list, adds the items and moves the counter to 2. The next call removes the footer, appends
	 * and moves it to 3.
	 */
	public final void addItems(List items, boolean hasMore)
	{
		if (adapter != null)
		{
			// Only replacement loads jump to the top, so appending a page keeps the current scroll
			// position.
			if (!adapter.selectable || adapter.scrollListener.pageNumber == 1)
				adapter.recyclerView.getRecyclerView().scrollToPosition(0);

			// drop the loading footer left from the previous page
			if (adapter.selectable && adapter.scrollListener.pageNumber > 1)
			{
				if (adapter.items.get(adapter.items.size() - 1) instanceof FooterItem)
					adapter.items.remove(adapter.items.size() - 1);
			}

			if (items != null)
			{
				if (!adapter.selectable || adapter.scrollListener.pageNumber == 1)
				{
					if (adapter.items != null)
						adapter.items.clear();
				}
				if (adapter.items == null)
					adapter.items = new ArrayList<>();
				adapter.items.addAll(items);

				if (adapter.selectable)
				{
					InfiniteScrollListener scrollListener = adapter.scrollListener;
					int nextPageNumber = scrollListener.pageNumber + 1;
					// Clamps the counter so it never drops below 1. If it lands on 1, loading more
					// is switched back on.
					if (nextPageNumber < 1)
						nextPageNumber = 1;
					if (nextPageNumber == 1)
						scrollListener.loadMoreEnabled = true;
					scrollListener.pageNumber = nextPageNumber;
				}

				// When adapter.enabled is set, the merged list is re-sorted using ViewTypedItem's
				// natural ordering.
				if (adapter.enabled)
					Collections.sort(adapter.items);
			}

			// This runs even when items is null. hasMore therefore overrides the loadMoreEnabled
			// set above, and loading is cleared whether or not a page arrived.
			if (adapter.selectable)
			{
				adapter.scrollListener.loadMoreEnabled = hasMore;
				adapter.scrollListener.loading = false;
			}

			// With nothing to show, any header view is removed too.
			if (adapter.items == null || adapter.items.isEmpty())
				adapter.recyclerView.removeHeaderView();

			adapter.updateItems();
		}
	}

	public final void removeHeaderView()
	{
		// Finds the header by id anywhere under this layout, and removes it from emptyRecyclerView
		// only when both exist.
		View headerViewLocal = findViewById(ViewIds.header_view);

		if (headerViewLocal != null && emptyRecyclerView != null)
			emptyRecyclerView.removeView(headerViewLocal);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Exceptions thrown by the superclass layout are caught and dropped, so they never reach
		// the caller.
		try
		{ super.onLayout(changed, l, t, r, b);
		} catch (Exception ignore){}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{ super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception ignore){}
	}

	/**
	 * Always rebuilds through updateItems. Use the two-argument overload to defer that.
	 */
	public void setBottomMarginHeight(int pixel)
	{
		bottomMarginHeight = pixel;
		if (adapter != null)
		{
			adapter.footerHeight = pixel;
			adapter.updateItems();
		}
	}

	public void setEndlessEnableState(boolean enable)
	{
		// Only the adapter's selectable flag changes. The scroll listener and page counter are
		// left as they are.
		endlessEnabled = enable;

		if (adapter != null)
			adapter.selectable = enable;
	}

	public void setItems(List<ViewTypedItem> items, boolean update)
	{
		if (adapter != null)
		{
			// Stores the caller's list itself, so later addItems or removeItem calls modify that
			// same list object.
			adapter.items = items;
			if (update)
				adapter.updateItems();
		}
	}

	/**
	 * Ignored unless there is an adapter with selectable set. For example, setPageNumber(0)
	 * becomes 1 and turns loadMoreEnabled back on, so the next addItems replaces the list instead
	 * of appending.
	 */
	public void setPageNumber(int pageNumber)
	{
		if (adapter != null && adapter.selectable)
		{
			InfiniteScrollListener scrollListener = adapter.scrollListener;
			if (pageNumber < 1)
				pageNumber = 1;
			if (pageNumber == 1)
				scrollListener.loadMoreEnabled = true;
			scrollListener.pageNumber = pageNumber;
		}
	}

	/**
	 * Notifies only the old and new rows. Passing -1 clears the selection and redraws just the
	 * previously selected row. An empty or null list forces -1 without any notification.
	 */
	public void setSelectedPosition(int position)
	{
		if (adapter != null)
		{
			if (adapter.items != null && !adapter.items.isEmpty())
			{
				if (adapter.selectedPosition != position)
				{
					int prevSelectedPosition = adapter.selectedPosition;
					adapter.selectedPosition = position;

					if (prevSelectedPosition >= 0)
						adapter.notifyItemRangeChanged(prevSelectedPosition, 1, null);
					if (adapter.selectedPosition >= 0)
						adapter.notifyItemRangeChanged(adapter.selectedPosition, 1, null);
				}
			}
			else
				adapter.selectedPosition = -1;
		}
	}

	public void setShowBottomMargin(boolean show)
	{
		showBottomMargin = show;
		if (adapter != null)
		{
			adapter.showFooter = show;
			adapter.updateItems();
		}
	}

	public void setSwipeEnabled(boolean swipeEnabled)
	{
		this.swipeEnabled = swipeEnabled;
	}

	public void setSwipeToRefreshEnabled(boolean enable)
	{
		// Toggles only the layout's enabled state and leaves the swipeToRefreshEnabled field
		// untouched.
		setEnabled(enable);
	}

	/**
	 * Stores the position without notifying the adapter, so the row is redrawn only on its next
	 * bind.
	 */
	public void setSwipingPosition(int position)
	{ if (adapter != null)
		adapter.highlightedPosition = position;
	}

	public final void refreshItem(int position)
	{ if (adapter != null && position >= 0 && position < adapter.getItemCount())
		adapter.notifyItemRangeChanged(position, 1, null);
	}

	public final void notifyItemChanged(int position)
	{
		refreshItem(position);
	}

	/**
	 * Removal has two modes chosen by adapter.loadMoreEnabled, which setStickyEnabled writes. In
	 * that mode, type-1 items group the rest. For example, in [type1, A, type1, B], removing B at
	 * 3 finds a type-1 item at 2 and nothing at 4, so both entries go in one two-row removal
	 * starting at 2.
	 */
	public final void removeItem(int position)
	{
		if (adapter != null)
		{
			if(adapter.loadMoreEnabled)
			{
				if (adapter.items != null && position >= 0 && position < adapter.items.size())
				{
					int prev = position - 1;
					int next = position + 1;

					boolean prevExist = adapter.items.get(prev).getItemType() != 1;
					boolean nextExist = next < adapter.items.size() && adapter.items.get(next).getItemType() != 1;

					adapter.items.remove(position);

					if (prevExist || nextExist)
					{
						adapter.notifyItemRangeRemoved(position, 1);
					}
					else
					{
						// the header above has no items left, so it goes too
						adapter.items.remove(prev);
						adapter.notifyItemRangeRemoved(prev, 2);
						if (prev == 0)
						{
							// When the emptied group was at the top, a ScrollToTopTask is posted
							// to the main looper after 100 ms.
							new Handler(Looper.getMainLooper()).postDelayed(new ScrollToTopTask(26, adapter.recyclerView), 100);
						}
					}
				}
			}
			else
			{
				// In plain mode, a single-row removal is notified while items remain, and a full
				// rebuild runs once the list is empty.
				if (adapter.items != null && position >= 0 && position < adapter.items.size())
				{
					adapter.items.remove(position);
					if (!adapter.items.isEmpty())
						adapter.notifyItemRangeRemoved(position, 1);
					else
						adapter.updateItems();

					// A lone remaining item of type 2 is removed as well, followed by another
					// rebuild.
					if (adapter.items.size() == 1 && adapter.items.get(0).getItemType() == 2)
					{
						adapter.items.remove(0);
						adapter.updateItems();
					}
				}
			}
		}
	}

	/**
	 * Swaps the layout manager only when its current type does not match the requested mode.
	 */
	public final void setStickyEnabled(boolean enable)
	{
		stickyEnabled = enable;

		if (adapter != null)
			adapter.loadMoreEnabled = enable;

		if (stickyEnabled && !(recyclerView.getLayoutManager() instanceof StickyLayoutManager))
		{
			// Uses the same offset of 5 for initialOffset and cachedOffset as
			// setCustomRecyclerViewListener, so both paths lay out sticky headers alike.
			StickyLayoutManager stickyLayoutManager = new StickyLayoutManager(adapter);
			stickyLayoutManager.initialOffset = 5;
			StickyHeaderHelper stickyHeaderHelper = stickyLayoutManager.stickyHeader;
			if (stickyHeaderHelper != null)
				stickyHeaderHelper.cachedOffset = 5;
			recyclerView.setLayoutManager(stickyLayoutManager);
		}
		else if (!stickyEnabled && recyclerView.getLayoutManager() instanceof StickyLayoutManager)
		{
			// Removes the header before dropping the sticky manager so it does not linger over the
			// plain list.
			removeHeaderView();
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout));
		}
	}

	/**
	 * Blocks pull-to-refresh while loading. INVISIBLE rather than GONE keeps each view's space in
	 * the layout. The sticky header belongs to the layout manager, so it is hidden separately.
	 */
	public final void showProgress()
	{
		setSwipeToRefreshEnabled(false);
		emptyRecyclerView.progressBar.setVisibility(VISIBLE);
		emptyRecyclerView.recyclerView.setVisibility(View.INVISIBLE);
		emptyRecyclerView.emptyTextView.setVisibility(View.INVISIBLE);

		if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof StickyLayoutManager)
		{
			StickyHeaderHelper stickyHeaderHelper = ((StickyLayoutManager) recyclerView.getLayoutManager()).stickyHeader;
			if (stickyHeaderHelper != null)
			{
				stickyHeaderHelper.visible = false;
				if (stickyHeaderHelper.headerView != null)
				{
					stickyHeaderHelper.headerView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public final void showRecyclerView()
	{
		// Re-enables the pull gesture only if it was configured on, undoing showProgress.
		if (swipeToRefreshEnabled)
		{
			setSwipeToRefreshEnabled(true);
		}

		// With no items, only the empty text is made visible, and the list keeps whatever
		// visibility it had before.
		if (emptyRecyclerView.recyclerView.getAdapter() != null && emptyRecyclerView.recyclerView.getAdapter().getItemCount() != 0)
		{
			emptyRecyclerView.recyclerView.setVisibility(VISIBLE);
			emptyRecyclerView.emptyTextView.setVisibility(View.INVISIBLE);
		}
		else
			emptyRecyclerView.emptyTextView.setVisibility(VISIBLE);

		emptyRecyclerView.progressBar.setVisibility(View.INVISIBLE);

		if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof StickyLayoutManager)
		{
			StickyHeaderHelper stickyHeaderHelper = ((StickyLayoutManager) recyclerView.getLayoutManager()).stickyHeader;
			if (stickyHeaderHelper != null)
			{
				stickyHeaderHelper.visible = true;
				if (stickyHeaderHelper.headerView != null)
				{
					stickyHeaderHelper.headerView.setVisibility(VISIBLE);
				}
			}
		}
	}

	public final ViewTypedItem getItem(int position)
	{
		ViewTypedItem viewTypedItem = null;

		// Returns null without an adapter or list, or for a negative position.
		if (adapter != null && adapter.items != null && position >= 0)
			viewTypedItem = adapter.items.get(position);

		return viewTypedItem;
	}

	/**
	 * Inserts the new items at index 0. A range insert at 0 lets the RecyclerView add just the new
	 * rows while existing ones keep their views. For example, prepending 2 to a list of 3 gives
	 * size 5 and notifies the range (0, 2).
	 */
	public final void prependItems(ArrayList prependItems)
	{
		if (adapter != null)
		{
			if (adapter.items == null)
				adapter.items = new ArrayList<>();
			if (adapter.items.size() >= 0)
				adapter.items.addAll(0, prependItems);
			else
				adapter.items.addAll(prependItems);

			//********************************** do not use "adapter.updateItems();
			int fromIndex = adapter.items.size() > 0 ? 0 : adapter.items.size() - prependItems.size();
			adapter.notifyItemRangeInserted(fromIndex, prependItems.size());
		}
	}

	public CustomRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedValue typedValue = new TypedValue();
		// Colours are read from theme attributes, and any that do not resolve come back as 0.
		TypedArray palette = getContext().obtainStyledAttributes(typedValue.data, new int[]{ThemeAttrIds.colorPrimary, ThemeAttrIds.colorPrimaryDark, ThemeAttrIds.colorAccent});
		colors = new int[]{ palette.getColor(0, 0), palette.getColor(1, 0), palette.getColor(2, 0) };
		palette.recycle();

		TypedArray customRecyclerViewStyleable = getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.CustomRecyclerView, DEFAULT_FLAGS, DEFAULT_FLAGS);

		// The EmptyRecyclerView is built in code and becomes the only child, so the swipe gesture
		// always targets it. The -1 layout params are MATCH_PARENT in both directions.
		emptyRecyclerView = new EmptyRecyclerView(getContext());
		recyclerView = emptyRecyclerView.getRecyclerView();
		// A click on the container re-applies the configured swipe-to-refresh state.
		emptyRecyclerView.setOnClickListener(v -> setEnabled(CustomRecyclerView.this.swipeToRefreshEnabled));

		addView(emptyRecyclerView, new ViewGroup.LayoutParams(-1, -1));

		try
		{
			swipeToRefreshEnabled = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_swipeToRefreshEnabled, true);
			endlessEnabled = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_endlessEnabled, false);
			cabEnabled = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_cabEnabled, false);
			cabParentId = customRecyclerViewStyleable.getResourceId(StyleableIds.CustomRecyclerView_cabParentId, DEFAULT_FLAGS);
			cabMenuId = customRecyclerViewStyleable.getResourceId(StyleableIds.CustomRecyclerView_cabMenu, DEFAULT_FLAGS);
			cabBackgroundColor = customRecyclerViewStyleable.getColor(StyleableIds.CustomRecyclerView_cabBackgroundColor, Color.GRAY);
			swipeEnabled = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_swipeEnabled, false);
			stickyEnabled = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_stickyEnabled, false);
			cabStatusBarColor = customRecyclerViewStyleable.getColor(StyleableIds.CustomRecyclerView_cabStatusBarColorColorInCabMode, Color.BLACK);
			emptyViewText = customRecyclerViewStyleable.getString(StyleableIds.CustomRecyclerView_CustomRecyclerViewEmptyViewText);
			showBottomMargin = customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_showBottomMargin, false);
			bottomMarginHeight = customRecyclerViewStyleable.getDimensionPixelSize(StyleableIds.CustomRecyclerView_bottomMarginHeight, getContext().getResources().getDimensionPixelSize(DimensionIds.default_bottom_margin_height));
			// Reverse layout is honoured only when sticky headers and swipe-to-refresh are both
			// off, and is false otherwise.
			reverseLayout = !stickyEnabled && !swipeToRefreshEnabled && customRecyclerViewStyleable.getBoolean(StyleableIds.CustomRecyclerView_reverseLayout, false);
			progressLayoutId = customRecyclerViewStyleable.getResourceId(StyleableIds.CustomRecyclerView_progressLayoutId, DEFAULT_FLAGS);
		}
		finally
		{
			// The TypedArray is recycled in finally so it is returned even if reading an attribute
			// throws.
			customRecyclerViewStyleable.recycle();
		}

		emptyRecyclerView.setEmptyViewText(emptyViewText);

		setEnabled(swipeToRefreshEnabled);
		accentColor = colors[2];
		// The spinner cycles through accent, primaryDark and primary.
		setColorSchemeColors(accentColor, colors[1], colors[0]);
	}

	/**
	 * The shorter overloads fill each missing argument from the current field and end in the
	 * five-argument version.
	 */
	public void setCustomRecyclerViewListener(SelectionCallback customRecyclerViewListener)
	{
		setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
	}

	public void setCustomRecyclerViewListener(SelectionCallback customRecyclerViewListener, boolean endlessEnabled)
	{
		setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
	}

	public void setCustomRecyclerViewListener(SelectionCallback customRecyclerViewListener, boolean endlessEnabled, boolean enableCab)
	{
		setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, enableCab, swipeToRefreshEnabled);
	}

	public void setCustomRecyclerViewListener(SelectionCallback customRecyclerViewListener, boolean endlessEnabled, boolean enableCab, boolean swipeToRefreshEnabled)
	{
		setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, enableCab, swipeToRefreshEnabled, showBottomMargin);
	}

	/**
	 * Same as setBottomMarginHeight(int), except the rebuild runs only when notifyChange is true,
	 * which lets callers batch changes.
	 */
	public void setBottomMarginHeight(int pixel, boolean notifyChange)
	{
		bottomMarginHeight = pixel;
		if (adapter != null)
		{
			adapter.footerHeight = pixel;
			if (notifyChange)
				adapter.updateItems();
		}
	}

	/**
	 * The main setup, which must run before any item methods have an effect. It creates a fresh
	 * adapter from the current fields, installs a layout manager and wires swipe, refresh and the
	 * empty text.
	 */
	public void setCustomRecyclerViewListener(final SelectionCallback customRecyclerViewListener, final boolean endlessEnabled, final boolean enableCab, final boolean swipeToRefreshEnabled, boolean showBottomMargin)
	{
		this.swipeToRefreshEnabled = swipeToRefreshEnabled;
		this.customRecyclerViewListener = customRecyclerViewListener;

		this.showBottomMargin = showBottomMargin;

		CabHelper cabHelper = null;

		// A CAB needs the listener's activity, so the listener must be non-null when enableCab is
		// true.
		if (enableCab)
			cabHelper = new CabHelper(customRecyclerViewListener.getActivity(), cabParentId, cabMenuId, cabBackgroundColor);

		adapter = new SelectionAdapter(getContext(), this, endlessEnabled, cabHelper, swipeEnabled, stickyEnabled, this.showBottomMargin, bottomMarginHeight, progressLayoutId);
		adapter.progressColor = accentColor;
		adapter.pendingPosition = cabStatusBarColor;
		adapter.callback = this.customRecyclerViewListener;

		// Setting the adapter discards the previous one, and any leftover header view is then
		// cleared.
		recyclerView.setAdapter(adapter);
		removeHeaderView();

		if (stickyEnabled)
		{
			StickyLayoutManager stickyLayoutManager = new StickyLayoutManager(adapter);
			stickyLayoutManager.initialOffset = 5;
			StickyHeaderHelper stickyHeaderHelper = stickyLayoutManager.stickyHeader;
			if (stickyHeaderHelper != null)
				stickyHeaderHelper.cachedOffset = 5;
			recyclerView.setLayoutManager(stickyLayoutManager);
		}
		else
		{
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout));
		}

		// The swipe helper is only created when no CabHelper is built, so swipe gestures and the
		// CAB are never set up on the same list.
		if (swipeEnabled && itemTouchHelper == null && cabHelper == null)
		{
			SelectionTouchCallback swipeCallback = new SelectionTouchCallback(this);
			itemTouchHelper = new ItemTouchHelper(swipeCallback);

			// attach the swipe helper to the list, detaching it from any previous one first
			itemTouchHelper.attachToRecyclerView(recyclerView);

		}

		// The refresh listener is only installed when enabled, and it reads the field at pull
		// time, so it uses the current listener.
		if (this.swipeToRefreshEnabled)
		{
			// A pull asks the listener for the first page again.
			setOnRefreshListener(() -> this.customRecyclerViewListener.onSelectionEnded());
		}

		try
		{
			// Any exception from getTitle is ignored, leaving the empty text set earlier in place.
			emptyRecyclerView.setEmptyViewText(customRecyclerViewListener.getTitle());
		} catch (Exception e) { }
	}

	/**
	 * Same as setShowBottomMargin(boolean), except the rebuild is optional.
	 */
	public void setShowBottomMargin(boolean show, boolean notifyChange)
	{
		showBottomMargin = show;
		if (adapter != null)
		{
			adapter.showFooter = show;
			if (notifyChange)
				adapter.updateItems();
		}
	}
}

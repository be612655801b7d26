package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.navigation.NavigationView;

import resources.DimensionIds;
import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import resources.StyleableIds;

import app.common2.AppUtils;

/**
 * Sliding pane that always holds a navigation view as its first pane; every other child is wrapped
 * with a divider and offset by the collapse-mode width.
 */
public class CollapsingNavigationDrawer extends SlidingPaneLayout {

    public int navigationViewId;
    public int navigationViewWidth;
    public int menuId;
    public int collapseModeWidth;

    public CollapsingNavigationDrawer(Context context) {
        super(context);
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before the navigation view is built, because it uses the id,
        // menu and collapse width read here.
        readAttributes(attrs);
        // The width here is the one set inside getNavigationView, since that call runs before the
        // LayoutParams are built.
        this.addView(getNavigationView(), new LayoutParams(this.navigationViewWidth, LayoutParams.MATCH_PARENT));
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        this.addView(getNavigationView(), new LayoutParams(this.navigationViewWidth, LayoutParams.MATCH_PARENT));
    }

    private View getNavigationView() {
        NavigationView navigationView = (NavigationView) View.inflate(getContext(), LayoutIds.navigation_view, null);
        navigationView.setBackgroundColor(AppUtils.getThemeColor(getContext(), android.R.attr.colorBackground));
        navigationView.setFitsSystemWindows(false);
        navigationView.setId(this.navigationViewId);
        // Overwrites the field so the caller's LayoutParams get this dimension.
        this.navigationViewWidth = this.getResources().getDimensionPixelSize(DimensionIds.sliding_pane_navigation_view_width);
        View headerView = View.inflate(getContext(), LayoutIds.navigation_drawer_header, null);
        View headerRoot = headerView.getRootView();
        // Pushes header content down by the top margin; the container below pulls the whole view
        // up by the same amount, so only the header moves.
        headerRoot.setPaddingRelative(
                headerRoot.getPaddingStart(),
                headerRoot.getPaddingTop() + this.getResources().getDimensionPixelSize(DimensionIds.sliding_pane_navigation_margin_top),
                headerRoot.getPaddingEnd(),
                headerRoot.getPaddingBottom());
        navigationView.addHeaderView(headerView);
        navigationView.getChildAt(0).setPadding(0, 0, 0, navigationView.getChildAt(0).getPaddingBottom());

        // create menu
        navigationView.inflateMenu(this.menuId);

        // wrap the navigation view in a FrameLayout shifted up by the top margin
        FrameLayout mainContainer = new FrameLayout(this.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Negative top margin equal to the header's extra padding, e.g. a 24px margin gives -24.
        layoutParams.setMargins(0, this.getResources().getDimensionPixelSize(DimensionIds.sliding_pane_navigation_margin_top) * (-1), 0, 0);
        mainContainer.addView(navigationView, layoutParams);
        // addView checks this id to let the container through unwrapped.
        mainContainer.setId(ViewIds.navigation_view_container);

        return mainContainer;
    }

    /**
     * Zero is the result for any missing id or width, so a missing collapse width means no start
     * margin on the content.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, StyleableIds.CollapsingNavigationDrawer, 0, 0);

        try {
            this.navigationViewId = a.getResourceId(StyleableIds.CollapsingNavigationDrawer_navigation_view_id, 0);
            // The value is read but not stored.
            a.getBoolean(StyleableIds.CollapsingNavigationDrawer_show_staff, true);
            this.menuId = a.getResourceId(StyleableIds.CollapsingNavigationDrawer_navigation_menu_id, 0);

            this.collapseModeWidth = a.getDimensionPixelSize(StyleableIds.CollapsingNavigationDrawer_navigation_collapse_mode_width, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Any child other than the navigation container is put in a horizontal LinearLayout after a
     * divider, with a start margin of collapseModeWidth so it stays clear of the collapsed drawer.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() != ViewIds.navigation_view_container) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginStart(this.collapseModeWidth);

            // create divider between slidingPaneLayout's children
            LinearLayout container = new LinearLayout(this.getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);

            View divider = View.inflate(this.getContext(), LayoutIds.sliding_pane_divider_view, null);
            divider.setId(ViewIds.navigation_view_divider);
            container.addView(divider, new LayoutParams(
                    this.getResources().getDimensionPixelSize(DimensionIds.divider_width)));
            // The child keeps its own params inside the wrapper; the wrapper gets MATCH_PARENT in
            // the pane.
            container.addView(child, params);

            super.addView(container, index, layoutParams);
        } else super.addView(child, index, params);
    }

    /**
     * Never intercepts, so the pane cannot be slid open or closed by dragging.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

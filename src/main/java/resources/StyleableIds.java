/*
 * Republishes R.styleable entries for the custom views. Each int[] is the attribute set that a
 * view passes to obtainStyledAttributes. Each int after it, named Set_attribute, is that
 * attribute's position in the set and so in the returned TypedArray. An index is meaningful only
 * against the TypedArray obtained with its own set, and the TypedArray must be recycled after
 * reading.
 */
package resources;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Attribute sets of the custom views (the arrays) and the index of each attribute in its set.
 */
public abstract class StyleableIds {
    /**
     * Passed with the constructor's AttributeSet, this array lays out the returned TypedArray in
     * its own order, so ActionBottomSheetFab_header selects the header value in it.
     */
    public static final int[] ActionBottomSheetFab = R.styleable.ActionBottomSheetFab;
    /**
     * An index, not a value. getInt(ActionBottomSheetFab_column_count, fallback) returns the
     * column count from the layout, or fallback when the layout leaves it out.
     */
    public static final int ActionBottomSheetFab_column_count = R.styleable.ActionBottomSheetFab_column_count;
    public static final int ActionBottomSheetFab_header = R.styleable.ActionBottomSheetFab_header;
    /**
     * A flag read with getBoolean(index, fallback), which gives the fallback when the attribute is
     * unset.
     */
    public static final int ActionBottomSheetFab_show_full_height_row = R.styleable.ActionBottomSheetFab_show_full_height_row;
    public static final int[] CollapsingNavigationDrawer = R.styleable.CollapsingNavigationDrawer;
    public static final int CollapsingNavigationDrawer_navigation_collapse_mode_width = R.styleable.CollapsingNavigationDrawer_navigation_collapse_mode_width;
    /**
     * An attribute that holds a reference is read with getResourceId(index, fallback), which
     * returns the fallback when the layout does not set it.
     */
    public static final int CollapsingNavigationDrawer_navigation_menu_id = R.styleable.CollapsingNavigationDrawer_navigation_menu_id;
    public static final int CollapsingNavigationDrawer_navigation_view_id = R.styleable.CollapsingNavigationDrawer_navigation_view_id;
    public static final int CollapsingNavigationDrawer_show_staff = R.styleable.CollapsingNavigationDrawer_show_staff;
    /**
     * These drawable*Compat indices are valid only against the TypedArray of ContentTextView, even
     * if another set has attributes with the same names.
     */
    public static final int[] ContentTextView = R.styleable.ContentTextView;
    public static final int ContentTextView_drawableBottomCompat = R.styleable.ContentTextView_drawableBottomCompat;
    public static final int ContentTextView_drawableEndCompat = R.styleable.ContentTextView_drawableEndCompat;
    public static final int ContentTextView_drawableStartCompat = R.styleable.ContentTextView_drawableStartCompat;
    public static final int ContentTextView_drawableTopCompat = R.styleable.ContentTextView_drawableTopCompat;
    public static final int[] CustomEditText = R.styleable.CustomEditText;
    public static final int CustomEditText_show_speech_to_text_button = R.styleable.CustomEditText_show_speech_to_text_button;
    /**
     * Every CustomRecyclerView_ index below points into the TypedArray of this one set, so a
     * single obtainStyledAttributes call covers them all.
     */
    public static final int[] CustomRecyclerView = R.styleable.CustomRecyclerView;
    public static final int CustomRecyclerView_bottomMarginHeight = R.styleable.CustomRecyclerView_bottomMarginHeight;
    public static final int CustomRecyclerView_cabBackgroundColor = R.styleable.CustomRecyclerView_cabBackgroundColor;
    public static final int CustomRecyclerView_cabEnabled = R.styleable.CustomRecyclerView_cabEnabled;
    public static final int CustomRecyclerView_cabMenu = R.styleable.CustomRecyclerView_cabMenu;
    public static final int CustomRecyclerView_cabParentId = R.styleable.CustomRecyclerView_cabParentId;
    public static final int CustomRecyclerView_cabStatusBarColorColorInCabMode = R.styleable.CustomRecyclerView_cabStatusBarColorColorInCabMode;
    /**
     * The name starts with an upper-case letter and is separate from
     * EmptyRecyclerView_emptyViewText; each index belongs only to its own set.
     */
    public static final int CustomRecyclerView_CustomRecyclerViewEmptyViewText = R.styleable.CustomRecyclerView_CustomRecyclerViewEmptyViewText;
    public static final int CustomRecyclerView_endlessEnabled = R.styleable.CustomRecyclerView_endlessEnabled;
    public static final int CustomRecyclerView_progressLayoutId = R.styleable.CustomRecyclerView_progressLayoutId;
    public static final int CustomRecyclerView_reverseLayout = R.styleable.CustomRecyclerView_reverseLayout;
    public static final int CustomRecyclerView_showBottomMargin = R.styleable.CustomRecyclerView_showBottomMargin;
    public static final int CustomRecyclerView_stickyEnabled = R.styleable.CustomRecyclerView_stickyEnabled;
    public static final int CustomRecyclerView_swipeEnabled = R.styleable.CustomRecyclerView_swipeEnabled;
    public static final int CustomRecyclerView_swipeToRefreshEnabled = R.styleable.CustomRecyclerView_swipeToRefreshEnabled;
    /**
     * A set of its own. An index from CustomRecyclerView must not be used on this set's
     * TypedArray, even for an attribute with a similar name.
     */
    public static final int[] EmptyRecyclerView = R.styleable.EmptyRecyclerView;
    public static final int EmptyRecyclerView_emptyViewText = R.styleable.EmptyRecyclerView_emptyViewText;
    public static final int EmptyRecyclerView_showProgress = R.styleable.EmptyRecyclerView_showProgress;
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int ExpandableTextView_animDuration = R.styleable.ExpandableTextView_animDuration;
    public static final int ExpandableTextView_collapseDrawable = R.styleable.ExpandableTextView_collapseDrawable;
    public static final int ExpandableTextView_collapseText = R.styleable.ExpandableTextView_collapseText;
    public static final int ExpandableTextView_contentLineSpacingMultiplier = R.styleable.ExpandableTextView_contentLineSpacingMultiplier;
    public static final int ExpandableTextView_contentTextSize = R.styleable.ExpandableTextView_contentTextSize;
    /**
     * The upper-case spelling is part of the attribute name and must stay exactly so for the
     * constant to resolve.
     */
    public static final int ExpandableTextView_DrawableAndTextGravity = R.styleable.ExpandableTextView_DrawableAndTextGravity;
    public static final int ExpandableTextView_expandDrawable = R.styleable.ExpandableTextView_expandDrawable;
    public static final int ExpandableTextView_expandText = R.styleable.ExpandableTextView_expandText;
    public static final int ExpandableTextView_maxCollapsedLines = R.styleable.ExpandableTextView_maxCollapsedLines;
}

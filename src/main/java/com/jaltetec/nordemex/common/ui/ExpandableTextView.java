/*
 * Shows a block of text cut to maxCollapsedLines, with a toggle label and arrow below it, and
 * animates its own height between the cut and the full size. setText sets pendingMeasure, and the
 * next onMeasure while visible measures the text at full length. That pass decides whether the
 * toggle is needed and records fullContentHeight and the cut height in expandedHeight. onClick
 * flips expanded, swaps the label and icon, and animates to one of those heights. The
 * four-argument setText reads and onClick writes each item's state in caller-owned lists at
 * stateIndex.
 */
package com.jaltetec.nordemex.common.ui;

import tasks.UpdateHeightRunnable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.navigation.a_2;

import resources.DrawableIds;
import resources.StyleableIds;
import app.nordemex.resources.ViewIds;
import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import app.dialog2.ExpandAnimatorListener;
import components.ExpandStateChangeListener;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Zero doubles as the extra line spacing and the cleared bottom padding; DEFAULT_VALUE + 1f
     * gives the default spacing multiplier of 1.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Posted to the content text view at the end of each truncation pass in onMeasure, so it runs
     * after that layout pass.
     */
    public final UpdateHeightRunnable updateHeightTask;
    /**
     * Returned by onInterceptTouchEvent; set to true in onClick just before each height animation
     * starts.
     */
    public boolean interceptTouch;
    /**
     * Set by setText and cleared by onMeasure, so the truncation work runs once per text change
     * and only while the view is not GONE.
     */
    public boolean pendingMeasure;
    public boolean expanded;
    public int maxCollapsedLines;
    /**
     * Despite its name, this holds the measured height taken while collapsed, and it is the target
     * height when collapsing.
     */
    public int expandedHeight;
    /**
     * Full text height plus the text view's top and bottom compound padding, used to size the
     * expanded target.
     */
    public int fullContentHeight;
    public float contentTextSize;
    public float contentLineSpacingMultiplier;
    public String expandText;
    public String collapseText;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public int drawableAndTextGravity;
    public TextView contentTextView;
    public TextView expandCollapseTextView;
    /**
     * Caller-owned Boolean list indexed by stateIndex; onClick writes the new expanded flag back
     * into it.
     */
    public List expandStates;
    /**
     * Caller-owned Integer list indexed by stateIndex; onClick stores the current collapsed height
     * in it.
     */
    public List expandHeights;
    public int stateIndex;
    public int savedLineCount;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHeightTask = new UpdateHeightRunnable(21, this);
        initAttributes(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateHeightTask = new UpdateHeightRunnable(21, this);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated children its own, which onFinishInflate then
        // looks up. The view stays GONE until setText receives non-null content.
        LayoutInflater.from(context).inflate(LayoutIds.expandable_textview, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ExpandableTextView);
        // With no attribute given, the limit is 8 lines.
        maxCollapsedLines = typedArray.getInt(StyleableIds.ExpandableTextView_maxCollapsedLines, 8);
        typedArray.getInt(StyleableIds.ExpandableTextView_animDuration, 500);
        contentTextSize = typedArray.getDimension(StyleableIds.ExpandableTextView_contentTextSize, 12f);
        contentLineSpacingMultiplier = typedArray.getFloat(StyleableIds.ExpandableTextView_contentLineSpacingMultiplier, DEFAULT_VALUE + 1f);
        expandDrawable = typedArray.getDrawable(StyleableIds.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(StyleableIds.ExpandableTextView_collapseDrawable);
        // The default of 2 maps to Gravity.END in onFinishInflate.
        drawableAndTextGravity = typedArray.getInt(StyleableIds.ExpandableTextView_DrawableAndTextGravity, 2);
        expandText = typedArray.getString(StyleableIds.ExpandableTextView_expandText);
        collapseText = typedArray.getString(StyleableIds.ExpandableTextView_collapseText);

        // Without a drawable attribute, the arrow-down resource from the current theme is used;
        // the collapse icon below falls back to arrow-up the same way.
        if (expandDrawable == null) {
            Context themedContext = getContext();
            Resources resources = themedContext.getResources();
            Resources.Theme theme = themedContext.getTheme();
            expandDrawable = ResourcesCompat.getDrawable(resources, DrawableIds.ic_arrow_down, theme);
        }

        if (collapseDrawable == null) {
            Context themedContext = getContext();
            Resources resources = themedContext.getResources();
            Resources.Theme theme = themedContext.getTheme();
            collapseDrawable = ResourcesCompat.getDrawable(resources, DrawableIds.ic_arrow_up, theme);
        }

        // Label text falls back to string resources when the attributes are absent.
        if (expandText == null) expandText = getContext().getString(StringResources.expand_title);
        if (collapseText == null) collapseText = getContext().getString(StringResources.collapsed_title);

        typedArray.recycle();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        contentTextView = findViewById(ViewIds.expandable_text);
        contentTextView.setTextSize(contentTextSize);
        contentTextView.setLineSpacing(DEFAULT_VALUE, contentLineSpacingMultiplier);
        contentTextView.setOnClickListener(this);

        expandCollapseTextView = findViewById(ViewIds.expand_collapse);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Values 0, 1 and 2 map to start, centre and end; any other value keeps the LayoutParams'
        // default gravity.
        if (drawableAndTextGravity == 0) layoutParams.gravity = Gravity.START;
        else if (drawableAndTextGravity == 1) layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        else if (drawableAndTextGravity == 2) layoutParams.gravity = Gravity.END;
        expandCollapseTextView.setLayoutParams(layoutParams);
        // At inflation expanded is still false, so the expand label and icon are shown.
        expandCollapseTextView.setText(expanded ? collapseText : expandText);
        expandCollapseTextView.setCompoundDrawablesWithIntrinsicBounds(expanded ? collapseDrawable : expandDrawable, null, null, null);
        expandCollapseTextView.setCompoundDrawablePadding(10);
        expandCollapseTextView.setOnClickListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A plain measure is used unless the text changed and the view is visible, so hidden views
        // never run the truncation.
        if (pendingMeasure && getVisibility() != View.GONE) {
            pendingMeasure = false;

            // reset states
            expandCollapseTextView.setVisibility(GONE);
            // Removing the line limit and hiding the toggle first makes getLineCount report the
            // whole text.
            contentTextView.setMaxLines(Integer.MAX_VALUE);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Multi-line text loses its bottom padding. Nothing here puts the padding back for
            // later single-line text.
            if (contentTextView.getLineCount() > 1)
                setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), DEFAULT_VALUE);

            // Returning is allowed because super.onMeasure already set the dimensions. The toggle
            // stays GONE, so onClick ignores clicks on text that fits.
            if (contentTextView.getLineCount() <= maxCollapsedLines) return;

            // Calculate full content height
            Layout layout = contentTextView.getLayout();
            int lineCount = contentTextView.getLineCount();
            // getLineTop(lineCount) is the bottom of the last line. For example, 20 lines of 30 px
            // give 600, and compound padding of 8 + 8 makes fullContentHeight 616.
            int height = layout.getLineTop(lineCount);
            fullContentHeight = height + contentTextView.getCompoundPaddingTop() + contentTextView.getCompoundPaddingBottom();

            // When restored as expanded, the text keeps all its lines.
            if (!expanded) contentTextView.setMaxLines(maxCollapsedLines);
            expandCollapseTextView.setVisibility(VISIBLE);

            // Measuring again accounts for the now-visible toggle and the line limit.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Only a collapsed measure updates the collapse target. When expanded, the value from
            // setText's list or the earlier pass is kept.
            if (!expanded) expandedHeight = getMeasuredHeight();
            contentTextView.post(updateHeightTask);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    @Override
    public final void onClick(View view) {
        // A hidden toggle means the text fits, so clicks on the text do nothing.
        if (expandCollapseTextView.getVisibility() != View.VISIBLE) return;
        expanded = !expanded;
        expandCollapseTextView.setText(expanded ? collapseText : expandText);
        expandCollapseTextView.setCompoundDrawablesWithIntrinsicBounds(expanded ? collapseDrawable : expandDrawable, null, null, null);
        // List.set throws if stateIndex is out of range or the list cannot be modified.
        if (expandStates != null) expandStates.set(stateIndex, expanded);
        if (expandHeights != null) expandHeights.set(stateIndex, expandedHeight);

        interceptTouch = true;
        if (expanded) {
            // We add the (full-content-height - current content text view height) to the current whole height
            animateHeight(getHeight(), getHeight() + fullContentHeight - contentTextView.getHeight());
        } else {
            animateHeight(getHeight(), expandedHeight);
        }
    }

    public final void animateHeight(int from, int to) {
        // The duration is fixed at 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to).setDuration(500);
        valueAnimator.addUpdateListener(new a_2(5, this));

        Animator.AnimatorListener animatorListener = new ExpandAnimatorListener(this);
        valueAnimator.addListener(animatorListener);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Any view Animation attached to this layout is cleared before the animator set starts.
        clearAnimation();
        animatorSet.start();
    }

    public void setText(CharSequence content) {
        // Setting the flag before changing the text makes the layout pass that follows redo the
        // truncation. Null content hides the view, which defers that work until it is visible
        // again.
        pendingMeasure = true;
        contentTextView.setText(content);
        setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    /**
     * expandStates and expandHeights must be non-null and hold non-null values at stateIndex;
     * otherwise get or the unboxing casts throw.
     */
    public void setText(CharSequence content, List<Boolean> expandStates, List<Integer> expandHeights, int stateIndex) {
        this.expandStates = expandStates;
        this.expandHeights = expandHeights;
        this.stateIndex = stateIndex;

        clearAnimation();

        expanded = (boolean) expandStates.get(stateIndex);
        expandedHeight = (int) expandHeights.get(stateIndex);
        expandCollapseTextView.setText(expanded ? collapseText : expandText);
        expandCollapseTextView.setCompoundDrawablesWithIntrinsicBounds(expanded ? collapseDrawable : expandDrawable, null, null, null);

        setText(content);

        // Replacing any fixed height with WRAP_CONTENT lets the remeasure size the view from its
        // content. The view must already have LayoutParams.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {
        // Before onFinishInflate has run, an empty string is returned.
        if (contentTextView == null) return "";
        return contentTextView.getText();
    }

    @Override
    public void setOrientation(int orientation) {
        // Horizontal orientation throws; the VERTICAL call in initAttributes passes through.
        if (HORIZONTAL != orientation)
            super.setOrientation(orientation);
        else
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }

    public void setOnExpandStateChangeListener(@Nullable ExpandStateChangeListener listener) {}

    public void setTextIsSelectable(boolean selectable) {
        // Needs onFinishInflate to have run first.
        contentTextView.setTextIsSelectable(selectable);
    }
}

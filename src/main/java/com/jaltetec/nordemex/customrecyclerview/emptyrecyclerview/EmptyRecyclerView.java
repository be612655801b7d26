/*
 * Builds a FrameLayout that stacks a list view, a centred empty-state message and a centred
 * indeterminate progress indicator, in that order, so later children draw on top of earlier ones.
 * The constructor reads the message text and a showProgress flag from custom attributes, then
 * fills the container with the theme's background colour. updateVisibility decides which of the
 * list and the message is shown from the adapter's item count and the indicator's current
 * visibility.
 */
package com.jaltetec.nordemex.customrecyclerview.emptyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.m_2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.nordemex.resources.ViewIds;
import resources.StyleableIds;

import app.list.EmptyStateObserver;

/**
 * A RecyclerView wrapped together with an empty-state text view and an indeterminate
 * progress indicator. Uses a vertical LinearLayoutManager by default.
 */
public class EmptyRecyclerView extends FrameLayout
{
    public final m_2 recyclerView;
    public MaterialTextView emptyTextView;
    public CircularProgressIndicator progressBar;
    public String emptyViewText;
    public final boolean showProgress;

    public EmptyRecyclerView(@NonNull Context context)
    {
        this(context, null);
    }

    /**
     * Field initializers run right after super() and before the rest of the constructor, so this
     * observer receives the container while recyclerView, emptyTextView and progressBar are still
     * null.
     */
    public final EmptyStateObserver emptyStateObserver = new EmptyStateObserver(0, this);

    /**
     * The progress indicator takes precedence: while it is VISIBLE, both the list and the message
     * are INVISIBLE. Otherwise 3 items gives list VISIBLE and message INVISIBLE, and 0 items, or
     * no adapter, gives list INVISIBLE and message VISIBLE. INVISIBLE keeps each view's layout
     * space. Call this only after construction, because progressBar is dereferenced.
     */
    public static void updateVisibility(EmptyRecyclerView recyclerView)
    {
        // set recyclerview/textview visibility
        int itemCount = recyclerView.recyclerView.getAdapter() != null ?
                recyclerView.recyclerView.getAdapter().getItemCount() : 0;
        boolean empty = (itemCount == 0);
        recyclerView.recyclerView.setVisibility(!empty && recyclerView.progressBar.getVisibility() != View.VISIBLE ?
                View.VISIBLE : View.INVISIBLE);
        recyclerView.emptyTextView.setVisibility(!empty || recyclerView.progressBar.getVisibility() == View.VISIBLE ?
                View.INVISIBLE : View.VISIBLE);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet)
    {
        super(context, attributeSet);

        // read custom attributes
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, StyleableIds.EmptyRecyclerView, 0, 0);
        try
        {
            // getString returns null when the attribute is not set, so the message starts with no
            // text.
            this.emptyViewText = typedArray.getString(StyleableIds.EmptyRecyclerView_emptyViewText);
            // Defaults to true; as a final field it must be assigned here, before the constructor
            // finishes.
            this.showProgress = typedArray.getBoolean(StyleableIds.EmptyRecyclerView_showProgress, true);
        }
        finally
        {
            // Done in finally so the TypedArray is returned even if reading an attribute throws.
            typedArray.recycle();
        }

        // create and init recyclerView
        this.recyclerView = new m_2(EmptyRecyclerView.this, getContext(), 1);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setId(ViewIds.empty_recycler_view__recycler_view);

        // assign recyclerView
        addView(this.recyclerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // create emptyView
        addView(getEmptyView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // create progressBar
        addView(getProgressBar());

        // apply the theme's background color
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, resolveAttribute follows references, so typedValue holds
        // the theme's final colorBackground entry.
        getContext().getTheme()
                .resolveAttribute(android.R.attr.colorBackground, typedValue, true);
        TypedArray colorArray = getContext().obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.colorBackground});
        // Index 0 matches the single attribute requested above; white is used if no colour can be
        // read.
        int backgroundColor = colorArray.getColor(0, Color.WHITE);
        colorArray.recycle();
        this.setBackgroundColor(backgroundColor);
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    /**
     * Assigns emptyTextView as a side effect, so it must run exactly once from the constructor,
     * after emptyViewText has been read. A second call would create a view that is never added to
     * the container.
     */
    private TextView getEmptyView()
    {
        this.emptyTextView = new MaterialTextView(getContext());
        this.emptyTextView.setId(ViewIds.empty_recycler_view__empty_text_view);
        this.emptyTextView.setText(this.emptyViewText);
        this.emptyTextView.setGravity(Gravity.CENTER);
        this.emptyTextView.setVisibility(View.INVISIBLE);
        // Being clickable, the message consumes touches while shown, so they do not reach the list
        // beneath it.
        this.emptyTextView.setClickable(true);
        return this.emptyTextView;
    }

    /**
     * Wraps its content and uses gravity CENTER so it sits in the middle of the FrameLayout. It
     * also assigns progressBar, which updateVisibility reads.
     */
    private CircularProgressIndicator getProgressBar()
    {
        this.progressBar = new CircularProgressIndicator(getContext());
        this.progressBar.setIndeterminate(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(params);
        // Starts hidden, so updateVisibility initially decides visibility from the item count
        // alone.
        this.progressBar.setVisibility(View.INVISIBLE);
        return this.progressBar;
    }
    
    /**
     * Updates both the stored text and the view; emptyTextView exists once the constructor has
     * finished.
     */
    public void setEmptyViewText(String text)
    {
        this.emptyViewText = text;
        this.emptyTextView.setText(this.emptyViewText);
    }
}

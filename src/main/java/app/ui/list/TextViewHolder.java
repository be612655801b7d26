/*
 * Holds a row whose root view is itself a TextView; the constructor casts it, so any other view
 * type throws ClassCastException.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import selection.ItemViewHolder;

public final class TextViewHolder extends ItemViewHolder {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        textView = (TextView) view;
    }
}

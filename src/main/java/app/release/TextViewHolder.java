/*
 * Holds a list item whose whole view is a single TextView.
 */
package app.release;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import selection.ItemViewHolder;

public final class TextViewHolder extends ItemViewHolder {

    public final TextView textView;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);

        // The cast throws ClassCastException when the item view is not a TextView.
        textView = (TextView) itemView;
    }
}

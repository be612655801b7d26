/*
 * Plain holder for content and header rows, whose views the SelectionCallback creates and fills.
 */
package selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}

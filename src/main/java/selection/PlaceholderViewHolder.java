/*
 * Holder for an empty view, used for view types the adapter does not otherwise handle.
 */
package selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

}

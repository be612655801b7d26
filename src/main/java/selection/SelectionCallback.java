/*
 * Hooks the adapter and its listeners call: creating and binding header and content rows,
 * reporting selection changes, and supplying the activity.
 */
package selection;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public interface SelectionCallback {

    void bindItem(ItemViewHolder holder, int position, int type);

    AppCompatActivity getActivity();

    void onItemToggled(int position);

    void setItemSelected(int position, boolean isSelected);

    String getTitle();

    ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    void onSelectionEnded();

}

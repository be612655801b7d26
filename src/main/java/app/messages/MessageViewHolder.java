/*
 * Holds one message row's title and summary views, looked up once when the holder is created so
 * that binding need not search the layout again.
 */
package app.messages;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;

import selection.ItemViewHolder;

public final class MessageViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView summaryView;

    public MessageViewHolder(final View root) {
        super(root);
        this.titleView = root.findViewById(R.id.list_item_message__text_view_message_title);
        this.summaryView = root.findViewById(R.id.list_item_message__text_view_message_summary);
    }
}

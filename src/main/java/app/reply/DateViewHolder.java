/*
 * Holds the date text view of a header row in the replies list; the view is looked up once, when
 * the holder is created.
 */
package app.reply;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;

import selection.ItemViewHolder;

public final class DateViewHolder extends ItemViewHolder {
    public final TextView dateText;

    public DateViewHolder(View view) {
        super(view);
        dateText = (TextView) view.findViewById(R.id.list_item_reply_date__text_view_date);
    }
}

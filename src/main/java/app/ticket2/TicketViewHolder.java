/*
 * Holds the six views of one ticket row, looked up once by id when the holder is created so
 * binding can reuse them without searching the row again. The ids come from the list_item_ticket
 * layout, and findViewById gives null for any id the inflated row lacks. The public final fields
 * give direct access to each view.
 */
package app.ticket2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;

import selection.ItemViewHolder;

public final class TicketViewHolder extends ItemViewHolder {

    public final ImageView typeImageView;
    public final ImageView statusImageView;
    public final ImageView statusWhiteSpaceImageView;
    public final TextView productTitleTextView;
    public final TextView ticketTitleTextView;
    public final TextView creationDateTextView;

    public TicketViewHolder(View itemView) {
        super(itemView);
        typeImageView = itemView.findViewById(R.id.list_item_ticket__image_view_type);
        statusImageView = itemView.findViewById(R.id.list_item_ticket__image_view_status);
        statusWhiteSpaceImageView = itemView.findViewById(R.id.list_item_ticket__image_view_status_white_space);
        productTitleTextView = itemView.findViewById(R.id.list_item_ticket__text_view_product_title);
        ticketTitleTextView = itemView.findViewById(R.id.list_item_ticket__text_view_ticket_title);
        creationDateTextView = itemView.findViewById(R.id.list_item_ticket__text_view_creation_date);
    }
}

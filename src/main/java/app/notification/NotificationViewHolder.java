/*
 * Holds a notification row's type icon, description and date views, looked up once when the holder
 * is created so binding can reuse them.
 */
package app.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;

import selection.ItemViewHolder;

public final class NotificationViewHolder extends ItemViewHolder {

    public final ImageView typeImage;
    public final TextView descriptionView;
    public final TextView dateView;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        this.typeImage = itemView.findViewById(R.id.list_item_notification__image_view_type);
        this.descriptionView = itemView.findViewById(R.id.list_item_notification__text_view_description);
        this.dateView = itemView.findViewById(R.id.list_item_notification__text_view_notification_date);
    }
}

/*
 * Holds one action row's icon and title views, looked up once by id, together with the sheet the
 * row belongs to.
 */
package app.dialog2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nordemex.resources.ViewIds;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    /**
     * The sheet this row belongs to, fixed at construction.
     */
    public final ActionBottomSheetDialog owner;
    public final TextView titleView;

    public ActionViewHolder(ActionBottomSheetDialog actionBottomSheetDialog, View view) {
        super(view);
        this.owner = actionBottomSheetDialog;
        this.iconView = (ImageView) view.findViewById(ViewIds.list_item_action__image_view_icon);
        this.titleView = (TextView) view.findViewById(ViewIds.list_item_action__text_view_title);
    }
}

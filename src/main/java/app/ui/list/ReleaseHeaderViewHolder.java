/*
 * Holds the version number, release date and new-version label views of a release header row,
 * looked up once when the holder is built so binding does not search the view tree again.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import app.nordemex.resources.ViewIds;

import selection.ItemViewHolder;

public final class ReleaseHeaderViewHolder extends ItemViewHolder {
    public final TextView versionNumberText;
    public final TextView releaseDateText;
    public final TextView newVersionBadge;

    public ReleaseHeaderViewHolder(View view) {
        super(view);
        versionNumberText = (TextView) view.findViewById(ViewIds.list_item_release_header__text_view_version_number);
        releaseDateText = (TextView) view.findViewById(ViewIds.list_item_release_header__text_view_release_date);
        newVersionBadge = (TextView) view.findViewById(ViewIds.list_item_release_header__text_view_new_version_available);
    }
}

/*
 * Finds the three text views of a release header list item once, in the constructor, so an adapter
 * can fill in the version number, release date and new-version label without looking them up
 * again.
 */
package app.release;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltetec.nordemex.customerportal.R;

import selection.ItemViewHolder;

public final class ReleaseHeaderViewHolder extends ItemViewHolder {

    public final TextView versionNumberView;

    public final TextView releaseDateView;

    public final TextView newVersionView;

    public ReleaseHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        // Each lookup returns null if the inflated layout lacks that id, and the matching field
        // then stays null.
        versionNumberView = itemView.findViewById(R.id.list_item_release_header__text_view_version_number);
        releaseDateView = itemView.findViewById(R.id.list_item_release_header__text_view_release_date);
        newVersionView = itemView.findViewById(R.id.list_item_release_header__text_view_new_version_available);
    }

}

/*
 * Handles two click actions on the profile screen: action 0 opens a file bottom sheet for choosing
 * an avatar, and any other value opens the gamification help screen. Both do nothing once the
 * fragment has no activity.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import app.dialog2.AddFileBottomSheetDialog;

import com.jaltetec.nordemex.customerportal.gamification.GamificationHelpActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int action;

    public FragmentClickListener(ProfileFragment fragment, int type) {
        this.action = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                if (fragment.getActivity() != null) {
                    // Options 1 and 0 are always offered, and 5 is appended only when the user
                    // already has an avatar.
                    int[] values = new int[]{1, 0};
                    if (fragment.userInfo.avatar != null)
                        values = new int[]{1, 0, 5};
                    AddFileBottomSheetDialog dialog = AddFileBottomSheetDialog.create(values, 1);
                    // The chosen file goes to the fragment's avatarClickListener, and the dialog
                    // is kept in imagePicker so the fragment can reach it later.
                    dialog.host = fragment.avatarClickListener;
                    dialog.authoritySuffix = ".fileprovider";
                    fragment.imagePicker = dialog;
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_add_file_bottom_sheet_dialog");
                }
                break;
            default:
                if (fragment.getActivity() != null)
                    fragment.startActivity(new Intent(fragment.getActivity(), GamificationHelpActivity.class));
        }
    }
}

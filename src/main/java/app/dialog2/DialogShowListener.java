/*
 * Finishes dialog layout once a dialog is shown and view heights are known. Kind 0 sets the peek
 * height of an ActionBottomSheetDialog and, when the device_is_tablet and app_is_landscape
 * resources are both true, sets the window layout to (-2, -2). Any other kind sets the title and
 * message text sizes and the message direction of an AlertDialogFragment.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.nordemex.resources.ConfigIds;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 expects an ActionBottomSheetDialog and anything else an AlertDialogFragment; a wrong
     * pairing fails the cast.
     */
    public final int kind;
    public final DialogFragment fragment;

    public DialogShowListener(DialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int peekHeight;
        switch (this.kind) {
            case 0:
                ActionBottomSheetDialog actionBottomSheetDialog = (ActionBottomSheetDialog) this.fragment;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    // Half the display height caps the part of the sheet shown before the user
                    // drags it up.
                    int halfHeight = actionBottomSheetDialog.getResources().getDisplayMetrics().heightPixels / 2;
                    if (actionBottomSheetDialog.sizeToContent) {
                        // A list no taller than half the screen peeks at the full root height,
                        // header included.
                        if (actionBottomSheetDialog.recyclerView.getHeight() <= halfHeight) {
                            peekHeight = actionBottomSheetDialog.rootView.getHeight();
                        } else {
                            ArrayList arrayList = actionBottomSheetDialog.items;
                            if (arrayList == null || arrayList.isEmpty()) {
                                peekHeight = Math.min(halfHeight, actionBottomSheetDialog.rootView.getHeight());
                            } else {
                                // Example: 9 items in 3 columns on a 2000 px display give
                                // halfHeight 1000 and 3 rows; a 1800 px list makes rowHeight 600,
                                // and with a 100 px header row = 900 / 600 = 1.
                                int rowCount = (int) Math.ceil((actionBottomSheetDialog.items.size() * 1.0d) / actionBottomSheetDialog.columns);
                                int rowHeight = actionBottomSheetDialog.recyclerView.getHeight() / rowCount;
                                int row = (int) (((halfHeight - actionBottomSheetDialog.headerView.getHeight()) * 1.0d) / rowHeight);
                                peekHeight = halfHeight;
                                // Walk back from the last row that may fit until one ends inside half the screen
                                do {
                                    // Checks the first item of the row, clamped to the last item:
                                    // row 1 looks at position 3, whose bottom 1200 exceeds 1000,
                                    // so row 0's item with bottom 600 fits and peekHeight becomes
                                    // 700. If no row fits, peekHeight stays at halfHeight.
                                    View view = actionBottomSheetDialog.recyclerView.getLayoutManager().findViewByPosition(Math.min(actionBottomSheetDialog.columns * row, actionBottomSheetDialog.items.size() - 1));
                                    // An item that is not laid out returns null and its row is
                                    // skipped.
                                    if (view != null) {
                                        int bottom = view.getBottom();
                                        if (bottom <= halfHeight) {
                                            peekHeight = actionBottomSheetDialog.headerView.getHeight() + bottom;
                                            break;
                                        }
                                    }
                                    row--;
                                } while (row >= 0);
                            }
                        }
                    } else {
                        // Without sizeToContent the list shows up to half the screen, plus the
                        // header.
                        peekHeight = Math.min(actionBottomSheetDialog.recyclerView.getHeight(), halfHeight) + actionBottomSheetDialog.headerView.getHeight();
                    }
                    behavior.setPeekHeight(peekHeight);
                }
                if (actionBottomSheetDialog.getResources().getBoolean(ConfigIds.device_is_tablet) && actionBottomSheetDialog.getResources().getBoolean(ConfigIds.app_is_landscape) && bottomSheetDialog.getWindow() != null) {
                    bottomSheetDialog.getWindow().setLayout(-2, -2);
                }
                break;
            default:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) this.fragment;
                TextView titleView = (TextView) alertDialogFragment.dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (titleView != null) {
                    titleView.setTextSize(2, 16.0f);
                }
                TextView messageView = (TextView) alertDialogFragment.dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setTextSize(2, 14.0f);
                    // Text direction follows the locale_is_rtl resource, choosing between two
                    // fixed direction values.
                    messageView.setTextDirection(alertDialogFragment.getResources().getBoolean(ConfigIds.locale_is_rtl) ? 4 : 3);
                    break;
                }
                break;
        }
    }
}

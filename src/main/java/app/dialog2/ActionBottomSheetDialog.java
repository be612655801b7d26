/*
 * Shows a list or grid of ActionItem entries in a retained bottom sheet. Callers set columns,
 * items, headerText and sizeToContent before the fragment creates its view, because onCreateView
 * and updateHeader read them there. onCreateView inflates the layout, styles the header and picks
 * a linear or grid layout from columns. onCreateDialog attaches a DialogShowListener, which sets
 * the sheet's peek height once the views have been measured.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.ViewIds;
import com.jaltetec.nordemex.common.onboarding.OnBoardingItemAdapter;

public class ActionBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Column count; 1 or less gives a single-column list with a 12-size header, anything larger a
     * grid with that many spans and a 14-size header.
     */
    public int columns;
    public ArrayList<ActionItem> items;
    public TextView headerView;
    public String headerText;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Set by AddFileBottomSheetDialog.create to the dialog instance itself.
     */
    public AddFileBottomSheetDialog sheet;
    /**
     * When true the show listener fits the peek height to whole rows of items instead of capping
     * the list at half the screen.
     */
    public boolean sizeToContent;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the public configuration fields across configuration
        // changes, since they are not written to the bundle; onDestroyView checks this flag.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = View.inflate(getContext(), LayoutIds.dialog_action_bottom_sheet, null);
        this.rootView = view;
        this.headerView = (TextView) view.findViewById(ViewIds.dialog_action_bottom_sheet__text_view_header);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(ViewIds.dialog_action_bottom_sheet__recycler_view_actions);
        // The header is styled before the layout manager exists because it depends only on columns
        // and headerText.
        updateHeader();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int columnCount = this.columns;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            }
            this.recyclerView.setHasFixedSize(true);
        }
        this.recyclerView.setAdapter(new OnBoardingItemAdapter(this));
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            // With a retained instance the dialog outlives the view, and clearing its dismiss
            // message keeps view teardown from reporting a dismissal.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // Kind 0 makes the listener size this sheet; it runs on show because it needs measured
        // view heights.
        dialog.setOnShowListener(new DialogShowListener(this, 0));
        return dialog;
    }

    /**
     * Does nothing until onCreateView has found the header view; text size and gravity follow
     * columns, and visibility switches on whether headerText is empty.
     */
    public final void updateHeader() {
        TextView textView = this.headerView;
        if (textView == null) {
            return;
        }
        if (this.columns <= 1) {
            textView.setTextSize(2, 12.0f);
            this.headerView.setGravity(8388627);
        } else {
            textView.setTextSize(2, 14.0f);
            this.headerView.setGravity(17);
        }
        this.headerView.setText(this.headerText);
        this.headerView.setVisibility(!TextUtils.isEmpty(this.headerText) ? 0 : 8);
    }
}

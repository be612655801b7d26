/*
 * Serves two unrelated lists through one adapter. The constructor used sets kind: 0 for onboarding
 * items, 1 for an action bottom sheet's entries. data holds the matching source object.
 * getItemCount, onCreateViewHolder and onBindViewHolder each switch on kind and cast data back.
 * Any kind other than 0 takes the default branch, which is the dialog path.
 */
package com.jaltetec.nordemex.common.onboarding;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OnBoardingItemBinding;

import app.dialog2.ActionBottomSheetDialog;
import app.dialog2.ActionItem;
import app.dialog2.ActionViewHolder;

import app.nordemex.resources.LayoutIds;

import app.listener.ClickListener;

import app.common2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class OnBoardingItemAdapter extends RecyclerView.Adapter {

    public final int kind;
    public final Object data;

    public OnBoardingItemAdapter(List<OnBoardingItem> items) {
        super();
        kind = 0;
        this.data = items;
    }

    public OnBoardingItemAdapter(ActionBottomSheetDialog dialog) {
        super();
        kind = 1;
        data = dialog;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            default:
                ArrayList<ActionItem> items = ((ActionBottomSheetDialog) data).items;
                // A null dialog item list counts as zero rows rather than failing.
                return items != null ? items.size() : 0;

            case 0:
                List<OnBoardingItem> list = (List<OnBoardingItem>) data;
                // A null or empty onboarding list reports zero rows.
                return AppUtils.isNullOrEmpty(list) ? 0 : list.size();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (kind) {
            default:
                // The dialog's column count picks the layout: one or fewer columns use the list
                // row, more use the grid cell. For example, columns 3 inflates the grid layout.
                // Inflation uses the dialog's context.
                return new ActionViewHolder((ActionBottomSheetDialog) data, LayoutInflater.from(((ActionBottomSheetDialog) data).getContext())
                        .inflate(((ActionBottomSheetDialog) data).columns <= 1 ? LayoutIds.list_item_action_list : LayoutIds.list_item_action_grid, parent, false));

            case 0:
                return new OnBoardingViewHolder(OnBoardingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            default:
                ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
                // Reads items without a null check. getItemCount returns zero for a null list, so
                // no bind reaches this line in that case.
                ActionItem actionItem = ((ActionBottomSheetDialog) data).items.get(position);

                actionViewHolder.iconView.setImageResource(actionItem.iconRes);
                actionViewHolder.titleView.setText(actionItem.titleRes);

                actionViewHolder.itemView.setOnClickListener(new ClickListener(12, actionViewHolder));
                break;

            case 0:
                OnBoardingViewHolder onBoardingViewHolder = (OnBoardingViewHolder) holder;
                OnBoardingItem item = ((List<OnBoardingItem>) data).get(position);

                onBoardingViewHolder.binding.setOnBoardingItem(item);
                // Reset to null for non-linkable items, because a recycled holder may still carry
                // link handling from an earlier item.
                onBoardingViewHolder.binding.descriptionTextView.setMovementMethod(item.linkable ? LinkMovementMethod.getInstance() : null);
                // Applies the pending binding immediately, so the row shows the new item before
                // layout.
                onBoardingViewHolder.binding.executePendingBindings();
                break;
        }
    }
}

/*
 * Keeps the inflated item binding alongside the row view, so the adapter can set the item and
 * reach its views when binding.
 */
package com.jaltetec.nordemex.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OnBoardingItemBinding;

public final class OnBoardingViewHolder extends RecyclerView.ViewHolder {

    public final OnBoardingItemBinding binding;

    public OnBoardingViewHolder(OnBoardingItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}

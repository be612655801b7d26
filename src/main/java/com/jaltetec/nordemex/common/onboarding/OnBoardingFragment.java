/*
 * Shows the onboarding page. The header is formatted with the app name from the arguments. The
 * item list comes from the serialized "key_on_boarding_items" argument and is shown vertically
 * through OnBoardingItemAdapter. The continue button gets a click listener. Items are read in
 * onCreateView, so they are already set when onViewCreated decides whether to show the list.
 */
package com.jaltetec.nordemex.common.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.nordemex.common.ui.BaseFragment;

import app.binding.OnBoardingBaseBinding;

import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;

import app.common2.AppUtils;

import app.listener.ClickListener;

import java.util.List;

public class OnBoardingFragment extends BaseFragment {

    public OnBoardingBaseBinding binding;
    public List<OnBoardingItem> items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_on_boarding, container, false);

        // Without arguments, items stays null and the recycler view is left without layout manager
        // or adapter.
        if (getArguments() != null)
            items = (List<OnBoardingItem>) getArguments().getSerializable("key_on_boarding_items");

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing "key_app_name" fill the header's placeholder with an
        // empty string.
        if (getActivity() != null)
            binding.titleTextView.setText(getResources().getString(StringResources.fragment_on_boarding__header, getArguments() != null ? getArguments().getString("key_app_name", "") : ""));

        if (getActivity() != null && !AppUtils.isNullOrEmpty(items)) {
            binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.itemsRecyclerView.setAdapter(new OnBoardingItemAdapter(items));
        }

        if (getActivity() != null)
            binding.continueButton.setOnClickListener(new ClickListener(1, this));
    }

}

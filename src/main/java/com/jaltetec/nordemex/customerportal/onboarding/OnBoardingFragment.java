/*
 * Shows the on-boarding list. The view is inflated through a data binding, and the item list and
 * app name come from the arguments. The items then feed a vertical list that sits above a continue
 * button.
 */
package com.jaltetec.nordemex.customerportal.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItemAdapter;
import com.jaltetec.nordemex.customerportal.R;

import java.util.List;

import app.binding.OnBoardingBaseBinding;
import app.common2.AppUtils;
import app.listener.ClickListener;

public class OnBoardingFragment extends Fragment
{
    public OnBoardingBaseBinding binding;
    public List items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        binding = (OnBoardingBaseBinding) androidx.databinding.c_2.a(
           R.layout.fragment_on_boarding,
           inflater,
           viewGroup
        );

        // Items stay null when there are no arguments, which later skips the list setup.
        if (getArguments() != null)
            items = (List) getArguments().getSerializable("key_on_boarding_items");

        return binding.y;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // With no arguments or no app name, the header is formatted with an empty string.
        if (getActivity() != null)
            binding.titleTextView.setText(getResources().getString(
               R.string.fragment_on_boarding__header,
               (getArguments() != null) ? getArguments().getString("key_app_name", "") : ""
            ));

        if (getActivity() != null && !AppUtils.isNullOrEmpty(items))
        {
            // Orientation 1 is vertical and not reversed; an empty or null item list leaves the
            // list without an adapter.
            binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            binding.itemsRecyclerView.setAdapter(new OnBoardingItemAdapter(items));
        }

        if (getActivity() != null)
            binding.continueButton.setOnClickListener(new ClickListener(2, this));
    }
}

/*
 * Shows the trial onboarding screen: a grid of features, a description, a register button and a
 * close button. onCreateView binds the required views into views, and onViewCreated then loads the
 * feature list, reads the stored trial-registered flag and the application's subscription type,
 * and uses them to fill, show or hide those views. The description and register button appear only
 * for the BASE subscription, and a back-press callback is added unless the screen was opened from
 * settings. openMainScreen leaves the flow by starting the application's worker activity.
 */
package com.jaltetec.nordemex.common.onboarding.trial;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.f0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s_2;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.onboarding.OnBoardingItems;
import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.StringResources;
import app.nordemex.resources.ViewIds;

import binding.TrialOnBoardingViews;

import trial.FeaturesAdapter;
import trial.TrialButtonListener;

import subscription.SubscriptionType;

import java.util.ArrayList;

public class TrialOnBoardingFragment extends BaseFragment {

    /**
     * id always holds the last id looked up, so when a check fails the exception names the first
     * missing view; for example a layout without the register button throws with that button's
     * resource name. The footer is checked but not kept.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_trial_on_boarding, container, false);
        int id = ViewIds.fragment_trial_on_boarding__button_close;
        AppCompatImageButton closeButton = (AppCompatImageButton) view.findViewById(id);
        if (closeButton != null) {
            id = ViewIds.fragment_trial_on_boarding__button_register_trial;
            MaterialButton registerButton = (MaterialButton) view.findViewById(id);
            if (registerButton != null) {
                id = ViewIds.fragment_trial_on_boarding__footer;
                if ((LinearLayout) view.findViewById(id) != null) {
                    id = ViewIds.fragment_trial_on_boarding__recycler_view_features;
                    RecyclerView featuresView = (RecyclerView) view.findViewById(id);
                    if (featuresView != null) {
                        id = ViewIds.fragment_trial_on_boarding__text_view_description;
                        ContentTextView descriptionView = (ContentTextView) view.findViewById(id);
                        if (descriptionView != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws.
                            ConstraintLayout root = (ConstraintLayout) view;
                            TrialOnBoardingViews trialOnBoardingViews = new TrialOnBoardingViews();
                            trialOnBoardingViews.closeButton = closeButton;
                            trialOnBoardingViews.registerButton = registerButton;
                            trialOnBoardingViews.featuresView = featuresView;
                            trialOnBoardingViews.descriptionView = descriptionView;
                            // views is set only here and is read in onViewCreated, which depends
                            // on this having run first.
                            views = trialOnBoardingViews;
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: "
                .concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    public TrialOnBoardingViews views;

    /**
     * Feature items loaded in onViewCreated and handed to the grid adapter.
     */
    public ArrayList features;
    public boolean fromSettings;
    /**
     * Whether a trial has already been registered; it selects the description text.
     */
    public boolean registered;
    public SubscriptionType subscriptionType;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        features = OnBoardingItems.loadTrialOnBoardingItems(requireActivity());

        Context context = requireActivity();
        // TextUtils.isEmpty on the non-empty name is false, so the client_config file is read; a
        // missing flag counts as not registered.
        registered = (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences("client_config", 0)).getBoolean("key_trial_registered", false);

        this.subscriptionType = ((BaseApplication) requireActivity().getApplication()).subscriptionType;

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments fromSettings keeps false, the same as an activity started without
            // the extra.
            this.fromSettings = args.getBoolean("key_from_settings", false);
        }

        if (getActivity() != null) {
            ((AppCompatImageButton) views.closeButton).setOnClickListener(new TrialButtonListener(this, 0));
        }

        if (getActivity() != null) {
            // The grid uses five spans per row and is filled by FeaturesAdapter from the loaded
            // features.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            gridLayoutManager.setSpanSizeLookup(new s_2(1));
            ((RecyclerView) views.featuresView).setLayoutManager(gridLayoutManager);
            ((RecyclerView) views.featuresView).setAdapter(new FeaturesAdapter(getActivity(), features));
        }

        // Only a BASE subscription shows the description, worded by the registered flag: true
        // picks the trial-registered text. Other types hide it with GONE so it takes no space.
        if (subscriptionType == SubscriptionType.BASE) {
            ((ContentTextView) views.descriptionView).setVisibility(View.VISIBLE);
            ((ContentTextView) views.descriptionView).setText(registered ? StringResources.fragment_trial_on_boarding__description_trial_registered : StringResources.fragment_trial_on_boarding__description_trial_not_registered);
        } else {
            ((ContentTextView) views.descriptionView).setVisibility(View.GONE);
        }
        // The register button follows the same BASE rule; for other types it stays hidden and gets
        // no listener.
        if (subscriptionType == SubscriptionType.BASE) {
            ((MaterialButton) views.registerButton).setVisibility(View.VISIBLE);
            ((MaterialButton) views.registerButton).setOnClickListener(new TrialButtonListener(this, 1));
        } else {
            ((MaterialButton) views.registerButton).setVisibility(View.GONE);
        }

        // The back-press callback is added only when the screen was not opened from settings; from
        // settings, back keeps the activity's default handling.
        if (!fromSettings) {
            OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
            f0_2 onBackPressedCallback = new f0_2(this, 2);
            onBackPressedDispatcher.addCallback(onBackPressedCallback);
        }

    }

    /**
     * Starts the application's worker activity and finishes the host so this screen does not stay
     * in the back stack; does nothing once detached.
     */
    public final void openMainScreen() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ((BaseApplication) getActivity().getApplication()).getWorkerClass());
        startActivity(intent);
        getActivity().finish();
    }

}

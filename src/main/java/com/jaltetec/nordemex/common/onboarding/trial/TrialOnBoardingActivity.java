/*
 * Hosts the trial onboarding screen: inflates a coordinator layout holding a fragment container
 * and, on first creation, places a TrialOnBoardingFragment in it, forwarding whether the screen
 * was opened from settings.
 */
package com.jaltetec.nordemex.common.onboarding.trial;


import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.ui.BaseActivity;

import app.nordemex.resources.LayoutIds;
import app.nordemex.resources.ViewIds;

public class TrialOnBoardingActivity extends BaseActivity {

    @Override
    public final boolean requiresLogin() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflate = getLayoutInflater().inflate(LayoutIds.activity_trial_onboarding, null, false);
        int containerId = ViewIds.activity_trial_on_boarding__fragment_container;
        // Fails early, naming the missing resource, when the layout lacks the fragment container.
        if ((FrameLayout) inflate.findViewById(containerId) == null) {
            String resourceName = inflate.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) inflate);


        // Only on a fresh start: after re-creation the fragment manager restores the existing
        // fragment, and replacing it again would build a new one and lose its state.
        if (savedInstanceState == null) {
            // The extra defaults to false and is copied into the fragment's arguments, which
            // survive re-creation where a constructor parameter would not.
            boolean fromSettings = getIntent().getBooleanExtra("key_from_settings", false);
            Fragment fragment = new TrialOnBoardingFragment();
            Bundle args = new Bundle();
            args.putBoolean("key_from_settings", fromSettings);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(containerId, fragment, "tag_trial_on_boarding_fragment").commit();
        }
    }


}

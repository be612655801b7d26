/*
 * Hosts the onboarding screen. On first creation it places an OnBoardingFragment tagged
 * "tag_on_boarding_fragment", passing the launching intent's extras as its arguments. Back
 * navigation leaves onboarding for the application's worker activity.
 */
package com.jaltetec.nordemex.common.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.u0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.ui.BaseActivity;

import app.nordemex.resources.ViewIds;

public class OnBoardingActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        // Back does not return to a previous screen. It pops the fragment stack, starts the class
        // from getWorkerClass, then finishes so onboarding is not left underneath.
        getSupportFragmentManager().popBackStackImmediate();
        startActivity(new Intent(this, ((BaseApplication) getApplication()).getWorkerClass()));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated layout binding; its root view is the screen's coordinator layout.
        setContentView((CoordinatorLayout) u0_2.y(getLayoutInflater()).r);

        // Adding only without saved state avoids a duplicate fragment after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Fragment fragment = new OnBoardingFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.activity_on_boarding__fragment_container, fragment, "tag_on_boarding_fragment")
                    .commit();
        }
    }

}

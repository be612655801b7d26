/*
 * Hosts the on-boarding screen. On first creation it forwards its launch extras, which are the app
 * name and item list that OnBoardingLauncher puts there, to a new OnBoardingFragment in the
 * fragment container.
 */
package com.jaltetec.nordemex.customerportal.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.u0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;

public class OnBoardingActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView((CoordinatorLayout) u0_2.y(getLayoutInflater()).r);

        // Only on a fresh start; after recreation the FragmentManager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            Fragment fragment = new OnBoardingFragment();
            fragment.setArguments(extras);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(
               R.id.activity_on_boarding__fragment_container,
               fragment,
               "tag_on_boarding_fragment"
            );
            transaction.commit();
        }
    }

    @Override
    public final void onBackPressed()
    {
        // leaving on-boarding always continues to the main screen
        getSupportFragmentManager().popBackStackImmediate();

        // Back is not passed to super; MainActivity is started, and finish removes this screen so
        // it cannot be returned to.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

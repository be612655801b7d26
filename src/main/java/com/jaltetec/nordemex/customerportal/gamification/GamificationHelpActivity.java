/*
 * Shows the gamification help screen. The toolbar becomes the action bar, with a white back arrow
 * and a fixed title. A GamificationHelpFragment is placed in the content container, but only on
 * first creation. The toolbar's home button is routed to normal back navigation.
 */
package com.jaltetec.nordemex.customerportal.gamification;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

import androidx.appcompat.app.ActionBar;

import rewards.GamificationHelpFragment;

public class GamificationHelpActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gamification_help);

        // binding the toolbar to the activity's action bar
        final Toolbar toolbar = findViewById(R.id.activity_gamification_help__toolbar);
        setSupportActionBar(toolbar);

        // show back button on action bar
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        setTitle(R.string.activity_gamification_help__gamification_help);

        // Skipped after recreation because the fragment manager restores the fragment added
        // earlier. Replacing it again would create a new instance and drop the restored one's
        // state.
        if (savedInstanceState == null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction t = fragmentManager.beginTransaction();

            final Fragment gamificationHelpFragment = new GamificationHelpFragment();
            t.replace(R.id.activity_gamification_help__view_fragment_container, gamificationHelpFragment, null);
            t.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the up arrow enabled above. Handling it as back returns to the
        // previous screen and consumes the event. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
}

/*
 * Hosts ProfileFragment under a toolbar with a back arrow. Whenever the screen closes, it sets an
 * OK result carrying the fragment's current condition and user profile under
 * "key_current_condition" and "key_user_info".
 */
package com.jaltetec.nordemex.customerportal.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

/**
 * Hosts the profile; on leaving it returns the fetched current condition and the user's profile
 * (with a changed avatar) to MainActivity as request 101's result.
 */
public class ProfileActivity extends BaseActivity
{
    /**
     * Kept so that finish can read the fragment's data. After recreation it is looked up by tag,
     * because the restored fragment is a new instance.
     */
    public ProfileFragment profileFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_profile__toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        setTitle(R.string.activity_profile__title);

        // A fresh start creates the fragment. After recreation the fragment manager has already
        // restored it, so it is only found by its tag.
        if (savedInstanceState == null)
        {
            profileFragment = new ProfileFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_profile__fragment_container, profileFragment, "tag_fragment_profile")
                    .commit();
        }
        else
            profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_profile");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The up arrow and the back key both end in finish, so both deliver the result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish()
    {
        // If the fragment was not found, no result is set here and the caller gets a cancel unless
        // a result was set earlier. Either extra may be null when the fragment had not loaded it
        // yet.
        if (profileFragment != null)
            setResult(RESULT_OK, new Intent()
                    .putExtra("key_current_condition", profileFragment.gamificationInfo)
                    .putExtra("key_user_info", profileFragment.userInfo));
        super.finish();
    }
}

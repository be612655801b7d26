/*
 * Hosts PollFragment under a toolbar with a back arrow and an empty title, handing it the poll id
 * and notification position from its own intent. The fragment replaces the title once a poll is
 * rendered.
 */
package com.jaltetec.nordemex.customerportal.pollmessage.poll;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

/**
 * Shows the poll of "key_poll_id"; an answered poll returns "key_notification_position", the row
 * of its notification.
 */
public class PollActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_poll__toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        // The title starts empty so that no label shows before the fragment has a poll to name it.
        setTitle("");

        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and replacing it would reload the poll.
        if (savedInstanceState == null)
        {
            PollFragment fragment = new PollFragment();
            Bundle arguments = new Bundle();
            arguments.putString("key_poll_id", getIntent().getStringExtra("key_poll_id"));
            // A missing position becomes 0 in both this extra and the fragment's own read.
            arguments.putInt("key_notification_position", getIntent().getIntExtra("key_notification_position", 0));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_poll__fragment_container, fragment, "tag_fragment_poll")
                    .commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

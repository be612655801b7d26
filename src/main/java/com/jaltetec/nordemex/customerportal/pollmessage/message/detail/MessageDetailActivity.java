/*
 * Screen for one message. It sets up a toolbar with a back arrow and a blank title and places a
 * MessageDetailFragment built from the key_message_item extra. It keeps a reference to that
 * fragment so that back presses can first collapse the fragment's bottom sheet, and toolbar home
 * goes through the same back handling.
 */
package com.jaltetec.nordemex.customerportal.pollmessage.message.detail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.ActionBar;
import app.messages.MessageItem;

public class MessageDetailActivity extends BaseActivity
{
    public MessageDetailFragment messageDetailFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_message_detail__toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        // The title stays blank until the fragment sets the message title.
        setTitle("");

        if (savedInstanceState == null)
        {
            // Without the extra, no fragment is added and messageDetailFragment stays null, so
            // back falls through to the default.
            if (getIntent().hasExtra("key_message_item"))
            {
                MessageItem messageItem = (MessageItem) getIntent().getSerializableExtra("key_message_item");
                MessageDetailFragment fragment = new MessageDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("key_message_item", messageItem);
                fragment.setArguments(arguments);
                messageDetailFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.activity_message_detail__fragment_container, messageDetailFragment, "tag_fragment_message_detail");
                transaction.commit();
            }
        }
        else
        {
            // After recreation, the restored fragment is found by the tag used in the replace, so
            // the field points at the live instance.
            messageDetailFragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_message_detail");
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Any state other than collapsed, such as expanded or dragging, is collapsed first; only a
        // second back then leaves.
        if (messageDetailFragment != null && messageDetailFragment.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
        {
            messageDetailFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else
            super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home)
        {
            // Routing up through onBackPressed gives the toolbar arrow the same collapse-first
            // behavior.
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
}

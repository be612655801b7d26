/*
 * Shows one message in a fragment under a toolbar with a white back arrow and no title. On first
 * creation it builds the fragment from the serialized message in the intent and adds it under a
 * tag. After recreation it fetches the instance again with that same tag string instead of
 * building a new one. Back presses from the toolbar's up arrow and from the system button go
 * through one handler.
 */
package com.jaltetec.nordemex.customerportal.message.detail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.message.d;

public class MessageDetailActivity extends BaseActivity {

    /**
     * Kept so onBackPressed can reach it. It stays null when the intent had no "key_message_item"
     * extra on first creation, and then back presses go straight to the superclass.
     */
    private b messageDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail);

        Toolbar toolbar = findViewById(R.id.activity_message_detail__toolbar);
        a(toolbar);

        ActionBar actionBar = f();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.a(R.drawable.ic_back_white);
        }

        // An empty title leaves only the back arrow showing in the toolbar.
        setTitle("");

        if (savedInstanceState == null) {
            // Without this extra, nothing is placed in the container and the screen stays empty.
            if (getIntent().hasExtra("key_message_item")) {
                messageDetailFragment = b.a((d) getIntent().getSerializableExtra("key_message_item"));
                m().a()
                   .b(R.id.activity_message_detail__fragment_container, messageDetailFragment, "tag_fragment_message_detail")
                   .b();
            }
        } else {
            // This must use the same tag string that was passed when the fragment was added above,
            // or the field ends up null after recreation.
            messageDetailFragment = (b) m().a("tag_fragment_message_detail");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment may consume the back press itself
        if (messageDetailFragment == null || !messageDetailFragment.d())
            super.onBackPressed();
    }
}

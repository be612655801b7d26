package com.jaltetec.nordemex.customerportal.ticket.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

import app.listener.DialogClickListener;

import selection.ViewTypedItem;

import app.support.ErrorReporter;

import androidx.appcompat.app.ActionBar;

import app.reply.ReplyItem;
import app.reply.ReplySendState;

import app.ticket2.TicketItem;

import app.common2.AppUtils;

/**
 * Hosts a single ticket detail fragment, built from either a whole ticket or just its guid.
 */
public class TicketDetailActivity extends BaseActivity {

    public TicketDetailFragment ticketDetailFragment;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_detail);

        final Toolbar toolbar = findViewById(R.id.activity_ticket_detail__toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        setTitle("");

        // On recreation the fragment manager restores the fragment, so a new one is only built on
        // first launch.
        if (savedInstanceState == null) {
            // A full ticket item takes precedence over a guid when both extras are present.
            if (getIntent().hasExtra("key_ticket_item")) {
                final TicketItem ticketItem = (TicketItem) getIntent().getSerializableExtra("key_ticket_item");
                final TicketDetailFragment fragment = new TicketDetailFragment();
                final Bundle arguments = new Bundle();
                arguments.putSerializable("key_ticket_item", ticketItem);
                fragment.setArguments(arguments);
                ticketDetailFragment = fragment;
            } else if (getIntent().hasExtra("key_ticket_guid")) {
                final String ticketGuid = getIntent().getStringExtra("key_ticket_guid");
                // Defaults to false so the reply tab opens only when asked.
                final boolean showReplyTab = getIntent().getBooleanExtra("key_show_reply_tab", false);
                final TicketDetailFragment fragment = new TicketDetailFragment();
                final Bundle arguments = new Bundle();
                arguments.putString("key_ticket_guid", ticketGuid);
                arguments.putBoolean("key_show_reply_tab", showReplyTab);
                fragment.setArguments(arguments);
                ticketDetailFragment = fragment;
            }
            // With neither extra the activity stays empty; the problem is reported and no fragment
            // is added.
            if (ticketDetailFragment == null) {
                ErrorReporter.getInstance().report("TicketDetailActivity.onCreate()", "Both ticketItem and ticketGuid are null.");
                return;
            }
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_ticket_detail__fragment_container, ticketDetailFragment, "tag_fragment_ticket_detail");
            // Commits the transaction so the fragment is attached.
            transaction.commit();
        } else
            ticketDetailFragment = (TicketDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_ticket_detail");
    }

    @Override
    public final void onBackPressed() {
        // A reply that failed to send would be lost on exit, so leaving is held back until the
        // user confirms.
        if (ticketDetailFragment != null
            && ticketDetailFragment.repliesRecyclerView.getItems() != null) {
            for (final ViewTypedItem viewTypedItem : ticketDetailFragment.repliesRecyclerView.getItems()) {
                if (viewTypedItem instanceof ReplyItem) {
                    final ReplyItem replyItem = (ReplyItem) viewTypedItem;
                    if (replyItem.sendState == ReplySendState.SENDING_FAILED) {
                        AppUtils.showConfirmDialog(this,
                            R.string.fragment_ticket_detail__confirm_loosing_unsent_replies_after_exit_string,
                            new DialogClickListener(7, this));
                        // The confirm dialog takes over; the activity does not close here.
                        return;
                    }
                }
            }
        }

        // Passes the mark-as-read result back even though the result code is cancelled.
        if (ticketDetailFragment != null)
            setResult(Activity.RESULT_CANCELED, new Intent()
                .putExtra("key_mark_as_read_response", ticketDetailFragment.markAsReadResponse));

        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow goes through the same unsent-reply check as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

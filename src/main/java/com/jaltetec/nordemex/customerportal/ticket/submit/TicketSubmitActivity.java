/*
 * Screen that hosts the ticket submission form fragment and guards against losing typed input. The
 * fragment is added on first creation and found again by tag after recreation. Back and the
 * toolbar close button both inspect the fragment's title, product, description and attachment row.
 * If any of them is filled, a confirmation dialog is shown instead of leaving the screen.
 */
package com.jaltetec.nordemex.customerportal.ticket.submit;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

import app.nordemex.resources.StringResources;

import app.listener.DialogClickListener;

import app.common2.AppUtils;

public class TicketSubmitActivity extends BaseActivity
{
    public TicketSubmitFragment ticketSubmitFragment;

    @Override
    public final void onBackPressed()
    {
        final TicketSubmitFragment localTicketSubmitFragment = ticketSubmitFragment;
        if(localTicketSubmitFragment != null)
        {
            // Any one of these counts as unsaved input: a non-empty title, a chosen product, a
            // non-empty description, or a visible attachment row; nothing is trimmed here, so
            // whitespace-only text also counts.
            if(!localTicketSubmitFragment.titleEditText.getText().toString().isEmpty() || localTicketSubmitFragment.selectedProduct != null || !localTicketSubmitFragment.descriptionEditText.getText().toString().isEmpty() || localTicketSubmitFragment.attachmentContainer.getVisibility() == View.VISIBLE)
            {
                // Returning without calling super keeps the activity open while the confirmation
                // dialog is up.
                AppUtils.showConfirmDialog(this, StringResources.confirm_loosing_data_after_exit_string, new DialogClickListener(7, this));
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_submit);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_create_ticket__toolbar));

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        setTitle(R.string.activity_ticket_submit__title);

        // The form fragment is created only on a fresh start; after recreation the restored
        // instance is looked up by the same tag so onBackPressed can inspect it.
        if(savedInstanceState == null)
        {
            ticketSubmitFragment = new TicketSubmitFragment();

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.activity_create_ticket__fragment_container, ticketSubmitFragment, "tag_create_ticket_fragment");
            fragmentTransaction.commit();
        }
        else
        {
            ticketSubmitFragment = (TicketSubmitFragment) getSupportFragmentManager().findFragmentByTag("tag_create_ticket_fragment");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // The close icon reuses the back check, so leaving by the toolbar asks for confirmation
        // too.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

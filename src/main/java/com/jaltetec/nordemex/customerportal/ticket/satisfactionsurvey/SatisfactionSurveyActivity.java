package com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.nordemex.customerportal.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;

import ticket.satisfaction.SatisfactionSurveyFragment;
import ticket.satisfaction.TicketSatisfaction;

/**
 * Hosts the satisfaction survey fragment and returns its mark-as-read result when the user leaves.
 */
public class SatisfactionSurveyActivity extends BaseActivity
{
    public SatisfactionSurveyFragment satisfactionFragment;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_satisfaction_survey);

        setSupportActionBar((Toolbar) findViewById(R.id.activity_satisfaction_survey__toolbar));

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        setTitle(R.string.activity_satisfaction_survey__title);

        // Only a fresh start builds the fragment; after recreation the fragment manager already
        // holds it and it is looked up by tag.
        if(savedInstanceState == null)
        {
            final TicketSatisfaction satisfaction = (TicketSatisfaction) getIntent().getSerializableExtra("key_ticket_satisfaction");
            final String ticketId = getIntent().getStringExtra("key_ticket_id");
            final SatisfactionSurveyFragment fragment = new SatisfactionSurveyFragment();
            final Bundle arguments = new Bundle();
            // The ticket satisfaction and ticket id are passed from the launching intent straight
            // to the fragment's arguments.
            arguments.putSerializable("key_ticket_satisfaction", satisfaction);
            arguments.putString("key_ticket_id", ticketId);
            fragment.setArguments(arguments);
            satisfactionFragment = fragment;
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.activity_satisfaction_survey__view_fragment_container, satisfactionFragment, "tag_fragment_satisfaction_survey");
            fragmentTransaction.commit();
        }
        else
        {
            // The tag must match the one used when the fragment was added, or the field stays null
            // and no result is set on back.
            satisfactionFragment = (SatisfactionSurveyFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_satisfaction_survey");
        }
    }

    @Override
    public final void onBackPressed()
    {
        // The time of leaving is stored only when the launching intent asks for it.
        if(getIntent().getBooleanExtra("key_should_update_last_time_of_ticket_satisfaction", false))
        {
            final long currentTimeMillis = System.currentTimeMillis();
            // TextUtils.isEmpty(null) is always true, so the default shared preferences are always
            // used.
            final SharedPreferences sharedPreferences = TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(this) : getSharedPreferences(null, 0);
            // commit writes synchronously, so the time is saved before the activity finishes.
            sharedPreferences.edit().putLong("key_last_time_of_ticket_satisfaction", currentTimeMillis).commit();
        }

        if(satisfactionFragment != null)
        {
            // The result must be set before super.onBackPressed finishes the activity, or the
            // caller does not receive it.
            setResult(0, new Intent().putExtra("key_mark_as_read_response", satisfactionFragment.markAsReadResponse));
        }

        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // The toolbar's up button follows the same path as back, so the result and stored time are
        // handled once.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

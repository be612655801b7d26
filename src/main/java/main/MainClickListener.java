package main;

import android.content.Intent;
import android.view.View;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileActivity;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitActivity;

/**
 * MainActivity's clicks: kind 0 the create button opens the ticket submit screen (request 1),
 * kind 1 the drawer header opens the profile (request 101).
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // MainActivity tells results apart by request codes 1 and 101. Changing either breaks its
        // result handling.
        if (kind == 0) {
            activity.startActivityForResult(new Intent(activity, TicketSubmitActivity.class), 1);
        } else {
            // Request 101's result carries the profile's current condition and user info back.
            activity.startActivityForResult(new Intent(activity, ProfileActivity.class), 101);
        }
    }
}

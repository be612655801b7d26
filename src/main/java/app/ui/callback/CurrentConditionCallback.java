/*
 * Delivers a current-condition result to one of two owners, picked by kind: 0 means a
 * ProfileFragment, any other value a MainActivity. On success the profile stores the result and
 * rebinds its gamification view. The activity applies the result and then either asks for
 * notification permission, refreshes navigation, or opens the satisfaction survey, depending on
 * whether a ticket satisfaction came back. On error the profile shows the failure through its
 * upload requester, while the activity reports it and refreshes navigation.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.c_2;
import app.condition.CurrentCondition;
import com.jaltetec.nordemex.common.async.ServiceException;
import ticket.satisfaction.TicketSatisfaction;
import app.support.ErrorReporter;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;
import com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey.SatisfactionSurveyActivity;

// Common class for callback from the current condition api
public final class CurrentConditionCallback extends c_2 {
    /**
     * Fixed at construction: 0 casts owner to ProfileFragment, and every other value casts it to
     * MainActivity, so a mismatched owner throws ClassCastException on the first callback.
     */
    public final int kind;
    public final Object owner;

    public CurrentConditionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    // Success
    @Override // ResultCallback
    public final void onResult(CurrentCondition result) {
        switch (kind) {
            case 0:
                ((ProfileFragment) owner).gamificationInfo = result;
                ((ProfileFragment) owner).bindGamification();
                return;
        }
        // Reached for every kind except 0, including values other than 1.
        MainActivity m = (MainActivity) owner;
        m.applyCondition(result);
        TicketSatisfaction ts = result.ticketSatisfaction;
        // With no pending satisfaction there is no survey to open, so only the optional permission
        // request and a navigation refresh happen.
        if (ts == null) {
            // Notification permission exists only on API 33+
            if (m.permissionLauncher != null && Build.VERSION.SDK_INT >= 33)
                m.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            m.refreshNavigation();
            return;
        }
        // With a pending satisfaction the survey starts only when the launcher is null or the API
        // level is below 33; otherwise this call only requests permission and does not open the
        // survey. Request code 104 tags the survey's result.
        if (m.permissionLauncher != null && Build.VERSION.SDK_INT >= 33)
            m.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        else m.startActivityForResult(new Intent(m, SatisfactionSurveyActivity.class).
                        putExtra("key_ticket_satisfaction", ts).
                        putExtra("key_should_update_last_time_of_ticket_satisfaction", true), 104);
    }

    // Error
    @Override // ResultCallback
    public final void onExceptionOccurred(int err, ServiceException ex) {
        Object o = owner;
        switch (kind) {
            case 0:
                ProfileFragment f = (ProfileFragment) o;
                f.uploadRequester.showError(f.getActivity(), ex, "ProfileFragment$CurrentConditionCallback.onExceptionOccurred()");
                return;
        }
        // The activity path reports the error centrally instead of showing it, and still refreshes
        // navigation so the screen stays usable.
        ErrorReporter.getInstance().report("MainActivity$CurrentConditionCallback.onExceptionOccurred()", ex);
        MainActivity m = (MainActivity) o;
        m.refreshNavigation();
    }
}

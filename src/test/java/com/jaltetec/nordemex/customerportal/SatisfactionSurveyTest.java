/*
 * Robolectric tests of the ticket satisfaction survey: rating a solved ticket, showing a stored
 * rating read-only, refusing to send without a rating, and the main screen offering a survey only
 * once. survey starts the survey activity from an intent and waits until its fragment is bound.
 * rate and tap send real touch events, so the widgets' own touch handling and enabled checks run.
 * Results go back to the ticket detail screen through the shadow's receiveResult, and what was
 * stored is read from the stub server's ticket JSON.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey.SatisfactionSurveyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ticket.satisfaction.SatisfactionSurveyFragment;
import stubs.Start;

public class SatisfactionSurveyTest extends PortalTest {

    private static SatisfactionSurveyFragment survey(Intent intent) {
        SatisfactionSurveyActivity activity = (SatisfactionSurveyActivity) Start.start(intent);
        SatisfactionSurveyFragment fragment = activity.satisfactionFragment;
        // isBound must be true before callers read the fragment's views, since they are filled
        // from the ticket.
        waitFor(() -> fragment.isBound);
        return fragment;
    }

    /** The survey among the activities started since the last call, or null. */
    private static Intent startedSurvey(Activity activity) {
        Intent survey = null;
        // Every started activity is drained and the last survey kept, so a later call only sees
        // activities started after this one.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            if (started.getComponent() != null && started.getComponent().getClassName().equals(SatisfactionSurveyActivity.class.getName()))
                survey = started;
        return survey;
    }

    private static void tap(View view) {
        // Down and up 50 ms apart at (1,1); unlike performClick, a disabled view turns this into
        // no click, which withoutARatingNothingCanBeSent relies on.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the rating bar on its n-th star (0: before the first), as a finger would. */
    private static void rate(RatingBar bar, int stars) {
        // step is the inner width per star, and offset is the middle of the chosen star; for 5
        // stars over 500 px without padding, step is 100, 2 stars give 150, and 0 gives -50,
        // before the first star.
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getNumStars();
        float offset = (stars - 0.5f) * step;
        // In right-to-left layout the offset is measured back from the right padding edge.
        float x = bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? bar.getWidth() - bar.getPaddingRight() - offset : bar.getPaddingLeft() + offset;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void ratingASolvedTicketStoresItAndTheTicketThenShowsItReadOnly() {
        Start.login("customer1", "Secret#1");
        // start sets the class name on the intent, and the ticket guid selects t-1003.
        TicketDetailActivity detail = start(TicketDetailActivity.class, new Intent().putExtra("key_ticket_guid", "t-1003"));
        TicketDetailFragment ticket = detail.ticketDetailFragment;
        waitFor(() -> ticket.ticket != null);
        shadowOf(detail).clickMenuItem(R.id.menu_fragment_ticket_detail__item_satisfaction_survey);
        Intent open = shadowOf(detail).getNextStartedActivity();

        SatisfactionSurveyFragment fragment = survey(open);
        assertEquals(5, fragment.ratingBar.getNumStars());
        assertEquals("Add a signature to letters", fragment.titleView.getText().toString());
        // The finger lands in the middle of the second star, so the rating becomes 2.
        rate(fragment.ratingBar, 2);
        waitFor(() -> fragment.sendButton.getVisibility() == View.VISIBLE);
        // Rating 2 offers its own options, "Slow answer" (value 1) and "Partly solved" (value 2), and allows one.
        CompoundButton slow = fragment.optionsContainer.findViewById(1001);
        assertEquals("Slow answer", slow.getText().toString());
        assertEquals(View.VISIBLE, slow.getVisibility());
        assertEquals(View.GONE, fragment.optionsContainer.findViewById(1).getVisibility());
        slow.performClick();
        CompoundButton partly = fragment.optionsContainer.findViewById(1002);
        // With one option already checked, the second click leaves the second option unchecked.
        partly.performClick();
        assertTrue(slow.isChecked());
        assertFalse(partly.isChecked());
        // The choice can still be changed: untick the first, then the second is taken.
        slow.performClick();
        partly.performClick();
        assertFalse(slow.isChecked());
        assertTrue(partly.isChecked());
        fragment.descriptionEdit.setText("Took three days");
        // Tapping instead of calling performClick sends the survey through the same touch path a
        // user takes.
        tap(fragment.sendButton);
        Activity activity = fragment.requireActivity();
        waitFor(activity::isFinishing);

        // The stored satisfaction holds Point 2, the description and a single option whose Value
        // is 2.
        JsonObject stored = server.portal.storedTicket("t-1003").getAsJsonObject("Satisfaction");
        assertEquals(2, stored.get("Point").getAsInt());
        assertEquals("Took three days", stored.get("Description").getAsString());
        assertEquals(1, stored.getAsJsonArray("Options").size());
        assertEquals(2, stored.getAsJsonArray("Options").get(0).getAsJsonObject().get("Value").getAsInt());

        // The detail screen takes the result; its survey item now opens the stored rating, read-only.
        ShadowActivity done = shadowOf(activity);
        // Handing the survey's result back updates the detail fragment's ticket to point 2.
        shadowOf(detail).receiveResult(open, done.getResultCode(), done.getResultIntent());
        assertEquals(2, ticket.ticket.satisfaction.point);
        shadowOf(detail).clickMenuItem(R.id.menu_fragment_ticket_detail__item_satisfaction_survey);
        SatisfactionSurveyFragment again = survey(shadowOf(detail).getNextStartedActivity());
        // An indicator rating bar takes no touches, so the stored rating is shown read-only, its
        // options are listed as text and sending is hidden.
        assertTrue(again.ratingBar.isIndicator());
        assertEquals(2f, again.ratingBar.getRating(), 0f);
        assertTrue(((TextView) again.optionsContainer.getChildAt(0)).getText().toString().startsWith("- Partly solved"));
        assertEquals(View.GONE, again.sendButton.getVisibility());
    }

    @Test
    public void aRatedTicketOpenedFromItsNotificationShowsTheServersRatingReadOnly() {
        Start.login("customer1", "Secret#1");
        // Here the ticket comes in through key_ticket_id, not the key_ticket_guid the detail
        // screen uses.
        SatisfactionSurveyFragment fragment = survey(new Intent(RuntimeEnvironment.getApplication(), SatisfactionSurveyActivity.class)
                .putExtra("key_ticket_id", "t-1005"));
        assertTrue(fragment.ratingBar.isIndicator());
        assertEquals(5f, fragment.ratingBar.getRating(), 0f);
        assertEquals("Quick fix, thank you.", fragment.descriptionEdit.getText().toString());
        assertTrue(((TextView) fragment.optionsContainer.getChildAt(0)).getText().toString().startsWith("- Excellent answer"));
        assertEquals(View.GONE, fragment.sendButton.getVisibility());
    }

    @Test
    public void withoutARatingNothingCanBeSent() {
        Start.login("customer1", "Secret#1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SatisfactionSurveyActivity.class).putExtra("key_ticket_id", "t-1003");
        SatisfactionSurveyFragment fragment = survey(open);
        // Before a rating the send button is not shown at all.
        assertEquals(View.GONE, fragment.sendButton.getVisibility());
        // Before any rating the send button is both hidden and disabled.
        assertFalse(fragment.sendButton.isEnabled());
        // Rated, then the rating taken back to none: the button shows but is off.
        rate(fragment.ratingBar, 3);
        waitFor(() -> fragment.sendButton.getVisibility() == View.VISIBLE);
        assertTrue(fragment.sendButton.isEnabled());
        // A touch before the first star sets the rating to 0, which disables the send button
        // again.
        rate(fragment.ratingBar, 0);
        assertEquals(0f, fragment.ratingBar.getRating(), 0f);
        assertFalse(fragment.sendButton.isEnabled());
        // Because the button is disabled, the touch neither finishes the activity nor stores a
        // satisfaction.
        tap(fragment.sendButton);
        assertFalse(fragment.requireActivity().isFinishing());
        assertFalse(server.portal.storedTicket("t-1003").has("Satisfaction"));
    }

    @Test
    public void theSurveyOfferedByTheMainScreenIsNotOfferedAgainOnceSeen() {
        Start.login("customer1", "Secret#1");
        // The update check ran a moment ago, so the main screen goes on to the current condition.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_config", 0).edit().putLong("last_check_update", System.currentTimeMillis()).commit();
        MainActivity main = (MainActivity) Start.launch();
        // This drains what the launch started, so the later call sees only the survey opened after
        // the permission answer.
        startedSurvey(main);
        // The newest unrated solved ticket is offered once the notification permission is answered.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED; the survey is offered even after a refusal.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        Intent open = startedSurvey(main);

        SatisfactionSurveyFragment fragment = survey(open);
        assertEquals("Add a signature to letters", fragment.titleView.getText().toString());
        long before = System.currentTimeMillis();
        // Leaving without sending stores the time under key_last_time_of_ticket_satisfaction, at
        // or after the time taken just before.
        fragment.requireActivity().onBackPressed();
        long seen = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("key_last_time_of_ticket_satisfaction", -1);
        assertTrue(seen >= before);
        assertFalse(server.portal.storedTicket("t-1003").has("Satisfaction"));

        // The next start sends that time, and no older unrated ticket is offered.
        MainActivity next = (MainActivity) Start.launch();
        // The next start gets a current condition with no ticketSatisfaction, so no survey is
        // started.
        waitFor(() -> next.currentCondition != null);
        assertNull(next.currentCondition.ticketSatisfaction);
        assertNull(startedSurvey(next));
    }
}

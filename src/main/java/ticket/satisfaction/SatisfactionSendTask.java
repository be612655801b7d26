/*
 * Submits a finished survey for one ticket and, on success, closes the survey screen with the
 * result. sendRequest copies the point, description and options from the SatisfactionResult and
 * the guid from the TicketSatisfaction into a SatisfactionSendRequest, then posts it as JSON.
 * onResult shows a toast, may record the send time, returns the result to the calling activity and
 * finishes it. A failure reaches the callback with code 2.
 */
package ticket.satisfaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.text.StringUtils;
import app.ticket.TicketCallback;

public final class SatisfactionSendTask extends NetworkHandler {

    public final TicketCallback callback;
    public final SatisfactionResult satisfactionResult;
    public final TicketSatisfaction satisfactionInput;
    public final FragmentActivity activity;

    public SatisfactionSendTask(TicketSatisfaction satisfactionInput, FragmentActivity context, TicketCallback callback, SatisfactionResult satisfactionResult, FragmentActivity activity) {

        super(context, true);
        this.satisfactionInput = satisfactionInput;
        this.callback = callback;
        this.satisfactionResult = satisfactionResult;
        this.activity = activity;
    }

    @Override
    public final void sendRequest() {

        final String url = StringUtils.append(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/send-ticket-satisfaction");

        final WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(activity);

        final String guid = this.satisfactionInput.guid;
        final SatisfactionSendRequest satisfactionSendRequest = new SatisfactionSendRequest(activity);
        // The ticket id sent is the guid of the ticket satisfaction handed to the constructor.
        satisfactionSendRequest.ticketId = guid;
        satisfactionSendRequest.point = this.satisfactionResult.point;
        satisfactionSendRequest.description = this.satisfactionResult.description;
        satisfactionSendRequest.options = this.satisfactionResult.options;

        webRequestManager.enqueueJsonPostRequest(url, satisfactionSendRequest.buildRequest(), this, this);
    }

    @Override
    public final void onResult(Object result) {

        // The callback's owner must be a SatisfactionSurveyFragment, or this cast throws
        // ClassCastException.
        final SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) callback.owner;

        // When the fragment is detached, nothing happens: no toast, no result and no finish.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.fragment_satisfaction_survey__message_satisfaction_send_successful, Toast.LENGTH_LONG).show();

            // The current time is stored only when the launching Intent sets this flag to true.
            // commit() writes synchronously, so the value is saved before the activity finishes.
            if (fragment.getActivity().getIntent().getBooleanExtra("key_should_update_last_time_of_ticket_satisfaction", false)) {
                final Context context = fragment.getActivity();
                final long currentTimeMillis = System.currentTimeMillis();
                if (context != null)
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putLong("key_last_time_of_ticket_satisfaction", currentTimeMillis).commit();
            }

            // The caller receives the sent satisfaction result together with the fragment's
            // markAsReadResponse, both as Intent extras.
            fragment.getActivity().setResult(Activity.RESULT_OK,
                    new Intent().putExtra("key_satisfaction", satisfactionResult).putExtra("key_mark_as_read_response", fragment.markAsReadResponse));
            fragment.getActivity().finish();
        }
    }

    @Override
    public final void onRequestFailed(Exception e) {
        final ServiceException serviceException = new ServiceException(e);
        this.callback.onExceptionOccurred(2, serviceException);
    }
}

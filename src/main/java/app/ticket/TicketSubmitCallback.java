/*
 * Submits a new ticket built by the request builder to the send endpoint. On success it returns
 * the created ticket as an activity result extra, shows a toast with the ticket number and
 * finishes the activity. A failure is wrapped and reported to the TicketCallback with operation id
 * 1.
 */
package app.ticket;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.model.TicketSubmitResponseModel;
import com.jaltetec.nordemex.customerportal.ticket.submit.TicketSubmitFragment;

import api.ApiConstants;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import ticket.submit.listeners.TicketSubmitRequestBuilder;
import app.text.StringUtils;
import app.ticket2.TicketItem;

public final class TicketSubmitCallback extends NetworkHandler {
    public final TicketSubmitRequestBuilder requestBuilder;
    public final TicketCallback callback;
    public final FragmentActivity activity;

    public TicketSubmitCallback(FragmentActivity context, TicketCallback callback, FragmentActivity activity, TicketSubmitRequestBuilder requestBuilder) {
        super(context, true);
        this.callback = callback;
        this.activity = activity;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/send");

        WebRequestManager requestManager = WebRequestManager.getInstanceForContext(activity);

        requestManager.enqueuePostRequest(url, requestBuilder.buildRequest(), TicketSubmitResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        ServiceException serviceException = new ServiceException(exception);
        // The owner is a TicketSubmitFragment, so the callback is expected to be of type 2, which
        // shows the error through attachmentPicker.
        callback.onExceptionOccurred(1, serviceException);
    }

    @Override
    public final void onResult(Object response) {
        TicketSubmitResponseModel responseModel = (TicketSubmitResponseModel) response;

        TicketItem ticket = new TicketItem(responseModel.Ticket);

        TicketSubmitFragment fragment = (TicketSubmitFragment) callback.owner;
        // If the fragment has no activity, the created ticket is neither returned nor announced.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent();
            // The extra key ends with a space, so whoever reads the extra must use exactly this
            // string.
            intent.putExtra("key_submit_ticket ", ticket);
            // -1 is Activity.RESULT_OK; the toast's 0 is Toast.LENGTH_SHORT.
            fragment.getActivity().setResult(-1, intent);
            String message = String.format(fragment.getString(R.string.fragment_ticket_submit__ticket_submitted_message), responseModel.Ticket.TicketNumber);
            Toast.makeText(fragment.getActivity(), message, 0).show();
            fragment.getActivity().finish();
        }
    }
}

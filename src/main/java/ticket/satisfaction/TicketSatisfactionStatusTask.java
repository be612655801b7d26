/*
 * Asks the server for one ticket's satisfaction status by posting the ticket id through a
 * ModelRequestFactory. It turns the reply into a TicketSatisfaction and hands it to the callback
 * with setTicketDetail. A null reply is passed on as null, and a failure as a ServiceException
 * with code 1.
 */
package ticket.satisfaction;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketSatisfactionModel;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.text.StringUtils;
import app.ticket.TicketCallback;
import app.ui.callback.ModelRequestFactory;

public final class TicketSatisfactionStatusTask extends NetworkHandler {

    public final String ticketId;
    public final TicketCallback callback;
    public final FragmentActivity activity;

    public TicketSatisfactionStatusTask(FragmentActivity context, FragmentActivity activity, String ticketId, TicketCallback callback) {

        super(context);

        this.ticketId = ticketId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void sendRequest() {

        final String url = StringUtils.append(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/get-ticket-satisfaction-status");

        final WebRequestManager webRequestManager = WebRequestManager.getInstanceForContext(activity);

        final ModelRequestFactory requestFactory = new ModelRequestFactory(activity, 3);
        // The ticket id becomes the entityId of the request the factory builds.
        requestFactory.entityId = ticketId;

        webRequestManager.enqueuePostRequest(url, requestFactory.buildRequest(), TicketSatisfactionModel.class, this, this, true);
    }

    @Override
    public final void onResult(Object result) {

        final TicketSatisfactionModel model = (TicketSatisfactionModel) result;

        if (model != null) {
            final TicketSatisfaction ticketSatisfaction = new TicketSatisfaction(model);
            // The guid is overwritten with the requested id, so the object always names the ticket
            // that was asked about, even when the reply's Guid differs or is missing.
            ticketSatisfaction.guid = ticketId;
            this.callback.setTicketDetail(ticketSatisfaction);
        }
        else
            this.callback.setTicketDetail(null);
    }

    @Override
    public final void onRequestFailed(Exception e) {
        final ServiceException serviceException = new ServiceException(e);
        this.callback.onExceptionOccurred(1, serviceException);
    }
}

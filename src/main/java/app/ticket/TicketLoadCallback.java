/*
 * Loads one ticket by posting its id to the view endpoint, maps the returned TicketModel into a
 * TicketInfo and installs it on the ticket detail fragment that owns the TicketCallback. After
 * installing it the fragment rebuilds its view, the ticket tab is notified if it is the current
 * page, and the options menu is invalidated. A request failure is wrapped in a ServiceException
 * and reported with operation id 0.
 */
package app.ticket;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customerportal.ticket.model.TicketModel;

import api.ApiConstants;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.delegate.TypedDelegate;
import app.dialog.NetworkHandler;
import app.network.WebRequestManager;
import app.ui.callback.ModelRequestFactory;
import ticket.satisfaction.SatisfactionResult;
import app.text.StringUtils;
import app.ticket2.TicketStatus;
import app.common2.AppUtils;

public final class TicketLoadCallback extends NetworkHandler {
    public final TicketCallback callback;
    public final FragmentActivity activity;
    public final String ticketId;

    public TicketLoadCallback(FragmentActivity context, FragmentActivity activity, String ticketId, TicketCallback callback) {
        super(context);
        this.activity = activity;
        this.ticketId = ticketId;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        String url = StringUtils.join(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/view");

        WebRequestManager requestManager = WebRequestManager.getInstanceForContext(activity);

        ModelRequestFactory modelRequestFactory = new ModelRequestFactory(activity, 2);
        // The factory carries the ticket id as its entityId.
        modelRequestFactory.entityId = ticketId;

        requestManager.enqueuePostRequest(url, modelRequestFactory.buildRequest(), TicketModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        ServiceException serviceException = new ServiceException(exception);
        // With operation id 0, a type-0 TicketCallback hides the progress bar and shows the error
        // without touching the reply list.
        callback.onExceptionOccurred(0, serviceException);
    }

    @Override
    public final void onResult(Object response) {
        TicketModel ticketModel = (TicketModel) response;
        TicketInfo ticket = new TicketInfo();
        String ownerId = ticketModel.OwnerIdName;
        ticket.description = ticketModel.Description;
        ticket.status = TicketStatus.get(ticketModel.StatusCode);
        ticket.ticketNumber = ticketModel.TicketNumber;
        // Customer and Satisfaction are wrapped only when present; otherwise the fields are left
        // null.
        ticket.customer = ticketModel.Customer == null ? null : new TypedDelegate(ticketModel.Customer);
        ticket.ticketId = ticketModel.TicketId;
        ticket.productName = ticketModel.ProductName;
        ticket.title = ticketModel.Title;
        // Each date parse gets its own label naming the source field, so a failure can be traced
        // to the field that caused it.
        ticket.createdOn = AppUtils.parseDateToMillis(ticketModel.CreatedOnDateTime, "Ticket.Ticket():createdOnDateTime");
        ticket.modifiedOn = AppUtils.parseDateToMillis(ticketModel.ModifiedOnDateTime, "Ticket.Ticket():modifiedOnDateTime");
        ticket.statusText = ticketModel.Status;
        ticket.statusReason = ticketModel.StatusReason;
        ticket.satisfaction = ticketModel.Satisfaction == null ? null : new SatisfactionResult(ticketModel.Satisfaction);

        TicketDetailFragment fragment = (TicketDetailFragment) callback.owner;
        // If the fragment has no activity, the parsed ticket is dropped and nothing on the
        // fragment changes.
        if (fragment.getActivity() != null) {
            fragment.ticket = ticket;
            fragment.setupView();
            int currentItem = fragment.viewPager.getCurrentItem();
            int ticketTabIndex = fragment.ticketTabIndex;
            if (currentItem == ticketTabIndex) {
                TicketDetailFragment.sendTabNotification(fragment, ticketTabIndex);
            }
            // Runs after the ticket is assigned, so the options menu is rebuilt with the ticket in
            // place.
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}

/*
 * Fetches one page of tickets from the server and feeds it into the ticket list. sendRequest posts
 * the request's model to the ticket list endpoint. On success, onResult turns the returned items
 * into tickets and inserts a day header before the first ticket of each new day when sorting by
 * modification date. It also copies product categories from a product list and appends everything
 * to the CustomRecyclerView reached through the listener's owner. On failure the exception is
 * wrapped in ServiceException and reported to the listener with code 0.
 */
package app.ticket2;

import androidx.appcompat.widget.y_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketItemsModel;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import api.ApiConstants;
import app.common2.AppUtils;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;
import app.product.ProductItem;
import app.ticket.TicketCallback;
import selection.ViewTypedItem;

public final class TicketListLoader extends NetworkHandler {

    public final FragmentActivity activity;
    public final TicketListRequest request;
    public final TicketCallback listener;

    public TicketListLoader(FragmentActivity context, FragmentActivity activity, TicketListRequest request, TicketCallback listener) {
        super(context);
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void sendRequest() {
        String url = ApiConstants.BASE_URL + "/ticket/list";

        WebRequestManager.getInstanceForContext(activity).enqueuePostRequest(url,
                request.buildRequestModel(), TicketItemsModel.class,
                this, this, true);
    }

    @Override
    public void onRequestFailed(Exception ex) {
        ServiceException serviceException = new ServiceException(ex);
        listener.onExceptionOccurred(0, serviceException);
    }

    @Override
    public void onResult(Object result) {
        TicketItemsModel ticketItemsModel = (TicketItemsModel) result;

        int count = ticketItemsModel.Count;

        ArrayList<TicketItem> ticketItems = AppUtils.collectResults(ticketItemsModel.Items);

        y_2 holder = (y_2) listener.owner;
        ((CustomRecyclerView) holder.b).showRecyclerView();

        // ticketItemList stays null when collectResults returns null, and addItems then receives
        // that null.
        ArrayList<ViewTypedItem> ticketItemList = null;

        if (ticketItems != null) {
            ticketItemList = new ArrayList<>();

            for (TicketItem ticketItem : ticketItems) {
                TicketListRequest listRequest = ((TicketsFragment) holder.a).ticketRequest;
                TicketSortField sortField = listRequest != null ? listRequest.sortField : null;
                if (sortField == null) {
                    sortField = TicketListRequest.DEFAULT_SORT_FIELD;
                }
                // date headers are only added when sorted by last modification date
                if (sortField == TicketListRequest.DEFAULT_SORT_FIELD) {
                    // Example: tickets modified Monday 10:00, Monday 09:00 and Sunday 18:00
                    // produce a Monday header, two tickets, a Sunday header and one ticket. A day
                    // already in dateSet gets no second header.
                    CalendarDay calendarDay = new CalendarDay(ticketItem.modifiedMillis);
                    HashSet dateSet = (HashSet) holder.d;
                    // The HashSet relies on CalendarDay.equals, so headers built from different
                    // times on one day count as the same day.
                    if (!dateSet.contains(calendarDay)) {
                        dateSet.add(calendarDay);
                        ticketItemList.add(calendarDay);
                    }
                }

                List productList = (ArrayList) holder.e_2;
                // indexOf uses ProductItem equality; a ticket whose product is not in the list
                // gets a null category.
                int index = productList.indexOf(ticketItem.product);
                ticketItem.product.category = index != -1 ? ((ProductItem) productList.get(productList.indexOf(ticketItem.product))).category : null;
                ticketItemList.add(ticketItem);
            }
        }

        // An empty or null page counts as the end, and addItems then receives false as its second
        // argument.
        boolean endReached = ticketItems == null || ticketItems.isEmpty();

        CustomRecyclerView crv = (CustomRecyclerView) holder.b;
        crv.addItems(ticketItemList, !endReached);
        crv.setRefreshing(false);
    }
}

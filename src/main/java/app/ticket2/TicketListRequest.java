/*
 * Holds the ticket list filters, sort choice and page number, and turns them into the request
 * model sent to the server. Being Serializable lets it travel in a Bundle, which is how
 * SortDialogFragment reads it.
 */
package app.ticket2;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketItemsRequestModel;

import java.io.Serializable;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class TicketListRequest extends BaseRequest implements Serializable {

    public static final TicketSortField DEFAULT_SORT_FIELD = TicketSortField.LAST_MODIFICATION_DATE;
    public static final TicketSortType DEFAULT_SORT_TYPE = TicketSortType.DESCENDING;

    public String searchTitle;
    public String productId;
    public TicketStatus status;
    public TicketStatusReason statusReason;
    public String ticketNumber;
    public TicketSortField sortField;
    public TicketSortType sortType;
    public int pageNumber;

    public TicketListRequest(FragmentActivity activity, int pageNumber) {
        super(activity);
        this.pageNumber = pageNumber;
    }

    @Override
    public BaseRequestModel createModel() {
        return new TicketItemsRequestModel();
    }

    @Override
    public BaseRequestModel buildRequestModel() {
        // The cast requires the base model to be the TicketItemsRequestModel that createModel
        // returns.
        TicketItemsRequestModel model = (TicketItemsRequestModel) super.buildRequestModel();
        model.SearchTitle = searchTitle;
        model.ProductId = productId;
        // Unset filters go out as null, and TicketStatus.ALL and TicketStatusReason.All also give
        // null, so "all" and "no filter" are sent alike.
        model.SearchStatus = status != null ? status.getStringValue() : null;
        model.SearchStatusReason = statusReason != null ? statusReason.getValue() : null;
        model.SearchTicketNumber = ticketNumber;
        // Unset sort choices fall back to the defaults; with neither set, the model gets SortField
        // 2 and SortType 0.
        model.SortField = (sortField == null ? DEFAULT_SORT_FIELD : sortField).getValue();
        model.SortType = (sortType == null ? DEFAULT_SORT_TYPE : sortType).getValue();
        model.CurrentPageNumber = pageNumber;
        return model;
    }
}

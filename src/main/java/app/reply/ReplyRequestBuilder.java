/*
 * Builds the paged replies request for one ticket. createModel supplies the model that
 * super.build() fills in, and buildRequestModel then adds the ticket id, page size and page
 * number.
 */
package app.reply;

import android.content.Context;

import com.jaltetec.nordemex.customerportal.ticket.model.ReplyRequestModel;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class ReplyRequestBuilder extends BaseRequest {
    public String ticketId;
    public int currentPage;
    public int itemsPerPage;

    public ReplyRequestBuilder(Context c) {
        super(c);
    }

    @Override
    public final BaseRequestModel createModel() {
        return new ReplyRequestModel();
    }

    public final ReplyRequestModel buildRequestModel() {
        // This cast depends on createModel returning a ReplyRequestModel.
        ReplyRequestModel model = (ReplyRequestModel) super.build();
        model.TicketId = ticketId;
        model.ItemsPerPage = itemsPerPage;
        model.CurrentPageNumber = currentPage;
        return model;
    }
}

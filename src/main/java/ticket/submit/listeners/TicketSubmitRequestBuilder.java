/*
 * Builds the ticket submission request. Callers set title, productId, description and an optional
 * attachment, then call buildRequest, which casts the base build result to a
 * TicketSubmitRequestModel and copies those fields in.
 */
package ticket.submit.listeners;

import android.content.Context;

import app.attachment.AttachmentUploader;
import request.BaseRequestModel;
import app.request.BaseRequest;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketSubmitRequestModel;

public final class TicketSubmitRequestBuilder extends BaseRequest {
    @Override
    public final BaseRequestModel createModel() {
        return new TicketSubmitRequestModel();
    }

    public String title;
    public String productId;
    public String description;
    public AttachmentUploader attachment;

    public TicketSubmitRequestBuilder(Context context) {
        super(context);
    }

    public final TicketSubmitRequestModel buildRequest() {
        TicketSubmitRequestModel requestModel = (TicketSubmitRequestModel) super.build();
        requestModel.Title = title;
        requestModel.SubjectId = null;
        requestModel.ProductId = productId;
        requestModel.Description = description;
        // Without an attachment, AttachId keeps whatever value the new model already holds.
        if (attachment != null)
            requestModel.AttachId = attachment.id;
        return requestModel;
    }
}

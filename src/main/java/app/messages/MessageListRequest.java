/*
 * Builds the request body for one page of the message list, copying the page number and the
 * new-only flag into a MessageItemsRequestModel. createModel supplies the concrete model type that
 * buildModel casts back to, so both fields must be set before buildModel is called.
 */
package app.messages;

import android.content.Context;

import com.jaltetec.nordemex.customerportal.message.model.MessageItemsRequestModel;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class MessageListRequest extends BaseRequest {

    public int pageNumber;
    public boolean newMessagesOnly;

    public MessageListRequest(Context context) {
        super(context);
    }

    @Override
    public BaseRequestModel createModel() {
        return new MessageItemsRequestModel();
    }

    @Override
    public BaseRequestModel buildModel() {
        MessageItemsRequestModel model = (MessageItemsRequestModel) super.buildModel();
        model.CurrentPageNumber = this.pageNumber;
        model.NewMessages = this.newMessagesOnly;
        return model;
    }
}

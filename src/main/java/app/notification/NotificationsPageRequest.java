/*
 * Builds the notifications request model carrying the page number to fetch.
 */
package app.notification;

import android.content.Context;

import com.jaltetec.nordemex.customerportal.notification.model.NotificationsRequestModel;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class NotificationsPageRequest extends BaseRequest {

    public int currentPageNumber;

    public NotificationsPageRequest(Context context) {
        super(context);
    }

    @Override
    public final BaseRequestModel createModel() {
        return new NotificationsRequestModel();
    }

    /**
     * The cast holds only if the base buildRequest returns the model from createModel; set
     * currentPageNumber first, since it is copied at build time.
     */
    public final NotificationsRequestModel buildRequest() {
        NotificationsRequestModel model = (NotificationsRequestModel) super.buildRequest();
        model.CurrentPageNumber = this.currentPageNumber;
        return model;
    }
}

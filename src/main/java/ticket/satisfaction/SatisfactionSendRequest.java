/*
 * Builds the request for submitting a survey. It holds the ticket id, point, description and
 * chosen options, and copies them onto a SatisfactionSendRequestModel after the base request has
 * filled in its own part.
 */
package ticket.satisfaction;

import android.content.Context;

import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionSendRequestModel;

import java.util.ArrayList;

import request.BaseRequestModel;
import app.request.BaseRequest;
import app.common2.AppUtils;

public final class SatisfactionSendRequest extends BaseRequest {

    public String ticketId;
    public int point;
    public String description;
    public ArrayList<SatisfactionOption> options;

    public SatisfactionSendRequest(Context context) {

        super(context);
    }

    @Override
    public final BaseRequestModel createModel() {

        return new SatisfactionSendRequestModel();
    }

    @Override
    public final BaseRequestModel buildRequest() {

        // The cast needs super.buildRequest() to return a SatisfactionSendRequestModel, the type
        // createModel supplies; any other type throws ClassCastException.
        final SatisfactionSendRequestModel model = (SatisfactionSendRequestModel) super.buildRequest();

        model.TicketId = this.ticketId;
        model.Point = this.point;
        model.Description = this.description;
        model.Options = AppUtils.collectResults(this.options, new Object[0]);

        return model;
    }
}

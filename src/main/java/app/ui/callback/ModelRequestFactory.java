/*
 * Chooses a request model by type and writes entityId into the field each model expects.
 * createModel maps 0 to change avatar, 1 to subscribe, 2 to ticket, 3 to ticket satisfaction and
 * any other value to current condition. buildRequest fills the id for types 2, 3 and 4, while
 * types 0 and 1 use the two dedicated builders. Their casts succeed only if the base builder
 * returns the model from createModel for a matching type.
 */
package app.ui.callback;

import android.content.Context;

import com.jaltetec.nordemex.customerportal.currentcondition.model.CurrentConditionRequestModel;
import com.jaltetec.nordemex.customerportal.profile.model.ChangeAvatarRequestModel;
import com.jaltetec.nordemex.customerportal.sync.model.SubscribeRequestModel;
import com.jaltetec.nordemex.customerportal.ticket.model.TicketRequestModel;
import com.jaltetec.nordemex.customerportal.ticket.model.TicketSatisfactionRequestModel;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class ModelRequestFactory extends BaseRequest {
    public final int type;
    /**
     * Set before building: a file id for type 0, a subscription id for 1, a ticket id for 2 and 3,
     * and the last satisfaction time for 4.
     */
    public String entityId;

    public ModelRequestFactory(Context context, int mode) {
        super(context);
        type = mode;
    }

    @Override // BaseRequest
    public final BaseRequestModel createModel() {
        int i = type;
        // Example: type 3 fails the first three tests and yields a TicketSatisfactionRequestModel,
        // while type 7 fails all four and yields a CurrentConditionRequestModel.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? new CurrentConditionRequestModel() : new TicketSatisfactionRequestModel() : new TicketRequestModel() : new SubscribeRequestModel() : new ChangeAvatarRequestModel();
    }

    @Override // BaseRequest
    public BaseRequestModel buildRequest() {
        switch (type) {
            case 2:
                TicketRequestModel tr = (TicketRequestModel) super.buildRequest();
                tr.TicketId = entityId;
                return tr;
            case 3:
                TicketSatisfactionRequestModel tsr = (TicketSatisfactionRequestModel) super.buildRequest();
                tsr.TicketId = entityId;
                return tsr;
            case 4:
                CurrentConditionRequestModel ccr = (CurrentConditionRequestModel) super.buildRequest();
                ccr.LastTimeOfTicketSatisfaction = entityId;
                return ccr;
            // Types 0, 1 and anything above 4 get no id here; types above 4 build a
            // current-condition model without LastTimeOfTicketSatisfaction.
            default:
                return super.buildRequest();
        }
    }

    public ChangeAvatarRequestModel createChangeAvatarRequest() {
        ChangeAvatarRequestModel carm = (ChangeAvatarRequestModel) super.buildRequest();
        carm.FileId = entityId;
        return carm;
    }

    public SubscribeRequestModel createSubscribeRequest() {
        SubscribeRequestModel srm = (SubscribeRequestModel) super.buildRequest();
        srm.SubscriptionId = entityId;
        return srm;
    }
}

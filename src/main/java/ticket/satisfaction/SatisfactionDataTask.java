/*
 * Fetches the static survey data (the rating levels and their options) with a token-bearing POST,
 * then hands a ReplyItemList built from the reply to the TicketCallback. Failures reach the same
 * callback as a ServiceException with code 0.
 */
package ticket.satisfaction;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionDataModel;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.jaltetec.nordemex.common.async.ServiceException;
import request.BaseRequestModel;
import app.network.WebRequestManager;
import app.reply.ReplyItemList;
import app.text.StringUtils;
import app.ticket.TicketCallback;

public final class SatisfactionDataTask extends NetworkHandler {

    public final FragmentActivity activity;
    public final TicketCallback listener;

    public SatisfactionDataTask(FragmentActivity context, FragmentActivity activity, TicketCallback l) {

        super(context);
        this.activity = activity;
        this.listener = l;
    }

    @Override
    public final void sendRequest() {

        final String url = StringUtils.append(new StringBuilder(), ApiConstants.BASE_URL, "/ticket/get-ticket-satisfaction-static-data");

        final String token = com.bumptech.glide.d_2.t(this.activity);

        final BaseRequestModel requestModel = new BaseRequestModel();
        requestModel.token = token;

        // This task is passed as both listeners, so a reply arrives in onResult and an error in
        // onRequestFailed.
        WebRequestManager.getInstanceForContext(this.activity).enqueuePostRequest(url, requestModel, SatisfactionDataModel.class, this, this, true);
    }

    @Override
    public final void onResult(Object result) {

        final SatisfactionDataModel model = (SatisfactionDataModel) result;

        if (model != null) {
            final ReplyItemList data = new ReplyItemList(model);
            // The model is passed along with the key that the survey fragment reads cached data
            // from in default shared preferences. This happens before the callback is told.
            new s_2(null, 3).f(this.activity, "key_satisfaction_data", model);
            this.listener.setReplyResult(data);
        } else
            this.listener.setReplyResult(null);
    }

    @Override
    public final void onRequestFailed(Exception e) {

        final ServiceException serviceException = new ServiceException(e);
        // Code 0 marks a failure of this fetch. The status task uses 1 and the send task uses 2.
        this.listener.onExceptionOccurred(0, serviceException);
    }
}

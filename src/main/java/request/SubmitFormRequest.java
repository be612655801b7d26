/*
 * Posts the JSON body that QuestionnaireSubmitTask builds to messages/questionnaire, passing
 * itself twice as handler. Any answer counts as success and ends in the callback's onCompleted. A
 * failure is wrapped in a ServiceException under request id 0.
 */
package request;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;

import api.ApiConstants;
import app.dialog.DismissPolicy;
import app.dialog.NetworkHandler;
import app.messages.MessageCallbacks;
import app.network.WebRequestManager;
import app.poll.form.QuestionnaireSubmitTask;

/**
 * Sends the answers of a message's form or of a poll; the callback hears onCompleted when the
 * server took them.
 */
public final class SubmitFormRequest extends NetworkHandler {
    public final QuestionnaireSubmitTask request;
    public final FragmentActivity activity;
    public final MessageCallbacks callback;

    public SubmitFormRequest(FragmentActivity context, DismissPolicy dismissPolicy, QuestionnaireSubmitTask request, FragmentActivity activity, MessageCallbacks callback) {
        super(context, dismissPolicy);
        this.request = request;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        WebRequestManager.getInstanceForContext(activity).enqueueJsonPostRequest(ApiConstants.BASE_URL + "/messages/questionnaire",
                request.buildRequestModel(), this, this);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        callback.onExceptionOccurred(0, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object result) {
        // The response body is not read and nothing from it reaches the callback, so even a null
        // result completes the form.
        callback.onCompleted();
    }
}

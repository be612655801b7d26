/*
 * A request task that submits questionnaire answers tied to either a poll or a message.
 * createModel supplies an empty QuestionnaireRequestModel, and buildRequestModel casts the base
 * buildRequest result to that type before filling in the id and Fields.
 */
package app.poll.form;

import androidx.fragment.app.FragmentActivity;

import app.common2.AppUtils;
import request.BaseRequestModel;
import app.request.BaseRequest;

import com.jaltetec.nordemex.customerportal.message.model.QuestionnaireRequestModel;

import java.util.ArrayList;

public final class QuestionnaireSubmitTask extends BaseRequest {
    public final String pollId;
    public final ArrayList fields;
    public final boolean isPoll;

    public QuestionnaireSubmitTask(final FragmentActivity invoker, final String pollId, final ArrayList fields, boolean isPoll) {
        super(invoker);
        this.pollId = pollId;
        this.fields = fields;
        this.isPoll = isPoll;
    }

    @Override
    public final BaseRequestModel createModel() {
        return new QuestionnaireRequestModel();
    }

    public final QuestionnaireRequestModel buildRequestModel() {
        final QuestionnaireRequestModel requestModel = (QuestionnaireRequestModel) super.buildRequest();
        // the id is a poll id for polls and a numeric message id otherwise
        if (isPoll) {
            requestModel.PollId = pollId;
        } else {
            // A message id that is not a decimal int makes Integer.parseInt throw
            // NumberFormatException.
            requestModel.MessageId = Integer.parseInt(pollId);
        }
        // AppUtils.collectResults receives the raw fields list and an empty argument array.
        requestModel.Fields = AppUtils.collectResults(fields, new Object[0]);
        return requestModel;
    }
}

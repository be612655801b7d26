/*
 * Request for one poll message whose model is a MessageRequestModel. Depending on usePollId, the
 * same string is sent either as a poll id or as a numeric message id.
 */
package privono;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.message.model.MessageRequestModel;

import request.BaseRequestModel;
import app.request.BaseRequest;

public final class PollMessageLoader extends BaseRequest
{
    public final String pollId;
    public final boolean usePollId;

    public PollMessageLoader(FragmentActivity activity, String pollId, boolean usePollId)
    {
        super(activity);
        this.pollId = pollId;
        this.usePollId = usePollId;
    }

    @Override
    public final BaseRequestModel buildModel()
    {
        MessageRequestModel model = (MessageRequestModel) super.buildRequest();
        String pollId = this.pollId;
        boolean useId = usePollId;
        // Only one of the two ids is set. When usePollId is false, pollId must be a decimal
        // integer: "42" gives MessageId 42, while non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (useId)
            model.PollId = pollId;
        else
            model.MessageId = Integer.parseInt(pollId);
        return model;
    }

    @Override
    public final BaseRequestModel createModel()
    {
        return new MessageRequestModel();
    }
}

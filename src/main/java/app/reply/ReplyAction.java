package app.reply;

import com.jaltetec.nordemex.customerportal.R;

/**
 * Actions offered in a reply's menu; getActions picks which apply.
 */
public enum ReplyAction {
    COPY, // for text replies
    RESEND, // for replies that failed to send
    DELETE; // for replies that failed to send

    public int getTitleResourceId() {
        switch (this) {
            case COPY:
                return R.string.reply_action_copy;
            case RESEND:
                return R.string.reply_action_resend;
            case DELETE:
                return R.string.reply_action_delete;
        }
        // Unreachable while every constant has a case.
        throw new IncompatibleClassChangeError();
    }
}

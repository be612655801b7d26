/*
 * Forwards a tap on a reply's like or dislike button to the fragment, together with the holder's
 * current position. Action 0 sends LIKE and any other action sends DISLIKE.
 */
package app.reply;

import android.view.View;

public final class ReactionClickListener implements View.OnClickListener {
    public final int action;
    public final ReplyOtherViewHolder holder;

    public ReactionClickListener(ReplyOtherViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ReplyOtherViewHolder likeHolder = this.holder;
                // The position is read when the click happens rather than when the row is bound,
                // so it reflects where the row sits at that moment.
                likeHolder.fragment.performReplyAction(likeHolder.getPosition(), ReplyReaction.LIKE);
                break;
            default:
                ReplyOtherViewHolder dislikeHolder = this.holder;
                dislikeHolder.fragment.performReplyAction(dislikeHolder.getPosition(), ReplyReaction.DISLIKE);
                break;
        }
    }
}

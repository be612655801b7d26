/*
 * Row holder for another author's reply. It adds like and dislike buttons to the shared reply
 * layout, shows the current reaction on them, and uses a fixed default avatar image.
 */
package app.reply;

import android.view.View;
import android.widget.ImageButton;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

public final class ReplyOtherViewHolder extends ReplyViewHolder {
    public final ImageButton likeButton;
    public final ImageButton dislikeButton;

    public ReplyOtherViewHolder(View view, TicketDetailFragment fragment) {
        super(view, fragment);
        likeButton = (ImageButton) view.findViewById(R.id.list_item_reply_other__image_button_like);
        dislikeButton = (ImageButton) view.findViewById(R.id.list_item_reply_other__image_button_dislike);
    }

    @Override
    public final void bind(ReplyItem item) {
        super.bind(item);

        // update buttons appearance
        int likeResId = (item.reaction == ReplyReaction.LIKE)
                ? R.drawable.ic_like_on
                : R.drawable.ic_like_off;
        likeButton.setImageResource(likeResId);

        int dislikeResId = (item.reaction == ReplyReaction.DISLIKE)
                ? R.drawable.ic_dislike_on
                : R.drawable.ic_dislike_off;
        dislikeButton.setImageResource(dislikeResId);

        // assign listeners
        likeButton.setOnClickListener(new ReactionClickListener(this, 0));
        dislikeButton.setOnClickListener(new ReactionClickListener(this, 1));
    }

    @Override
    public final void showDefaultAvatar() {
        avatar.setImageResource(R.drawable.ic_avatar_default);
    }
}

package app.reply;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import app.common2.AppUtils;
import app.calendar.CalendarType;
import app.calendar.DateFormatter;
import app.listener.ClickListener;
import app.listener.ScrollToTopTask;
import selection.ItemViewHolder;
import selection.ViewTypedItem;

/**
 * Binds the shared parts of a reply row; subclasses add their own extras.
 */
public class ReplyViewHolder extends ItemViewHolder {
    public final ImageView avatar;
    public final TextView nameText;
    public final TicketDetailFragment fragment;

    public final TextView noteText;
    public final View fileContainer;
    public final View contentContainer;
    public final ImageView fileTypeIcon;
    public final TextView fileSizeText;
    public final ProgressBar fileProgress;

    public final TextView timeText;
    public final ImageView sendingIcon;
    public final ImageView sendingFailedIcon;

    public ReplyViewHolder(View view, TicketDetailFragment fragment) {
        super(view);

        this.fragment = fragment;

        avatar = (ImageView) view.findViewById(R.id.list_item_reply__image_view_avatar);
        nameText = (TextView) view.findViewById(R.id.list_item_reply__text_view_name);
        noteText = (TextView) view.findViewById(R.id.list_item_reply__text_view_note_text);

        // file block
        fileContainer = view.findViewById(R.id.list_item_reply__file_container);
        contentContainer = view.findViewById(R.id.list_item_reply__content_container);
        fileTypeIcon = (ImageView) fileContainer.findViewById(R.id.list_item_reply__image_view_file_type);
        fileSizeText = (TextView) fileContainer.findViewById(R.id.list_item_reply__text_view_file_size);
        fileProgress = (ProgressBar) fileContainer.findViewById(R.id.list_item_reply__progress_bar_file_progress);

        timeText = (TextView) view.findViewById(R.id.list_item_reply__text_view_time);
        sendingIcon = (ImageView) view.findViewById(R.id.list_item_reply_self__image_view_sending);
        sendingFailedIcon = (ImageView) view.findViewById(R.id.list_item_reply_self__image_view_sending_failed);
    }

    public void bind(ReplyItem item) {
        // show default avatar
        showDefaultAvatar();

        // hide avatar when the previous reply has the same author
        int position = getPosition() - 1;
        ViewTypedItem next;
        // Bounds checks keep the first row and a stale position from reading outside the list.
        if (position >= 0) {
            next = (position < fragment.repliesRecyclerView.getItems().size())
                    ? fragment.repliesRecyclerView.getItem(position)
                    : null;
        } else {
            next = null;
        }

        if ((next instanceof ReplyItem) && item.author != null && ((ReplyItem) next).author != null) {
            // INVISIBLE instead of GONE keeps the row's indent when the avatar is hidden.
            this.avatar.setVisibility(TextUtils.equals((String) item.author.primary, (String) ((ReplyItem) next).author.primary)
                    ? View.INVISIBLE
                    : View.VISIBLE);
        } else {
            this.avatar.setVisibility(View.VISIBLE);
        }

        // show user name
        if (item.author != null && item.author.secondary != null) {
            nameText.setText(((String) item.author.secondary).trim());
        } else {
            nameText.setText("");
        }

        if (item.attachment == null) { // hide file block
            this.noteText.setVisibility(View.VISIBLE);
            fileContainer.setVisibility(View.GONE);
        } else { // show file block
            this.noteText.setVisibility(View.GONE);
            fileContainer.setVisibility(View.VISIBLE);

            float alpha;
            // Progress 0 means no transfer is running; then the icon is only fully opaque if the
            // file already exists locally.
            if (item.progress == 0f) {
                // if the file is stored locally show the icon fully opaque
                Context context = this.itemView.getContext();
                if (context != null && item.attachment.getLocalFile(context).exists()) {
                    alpha = 1f;
                } else {
                    alpha = 0.54f;
                }
            } else {
                // file transfer in progress
                alpha = 0.54f;
            }

            fileTypeIcon.setAlpha(alpha);
            fileTypeIcon.setImageResource(item.attachment.getIconResource());

            String sizeText = AppUtils.toPersianDigits(item.attachment.formatSize(this.itemView.getContext()));
            fileSizeText.setText(sizeText);

            // Progress is a 0 to 1 fraction; e.g. 0.375 gives 37, and values above 1 are capped at
            // 100.
            int progress = (int) (100f * item.progress);
            progress = Math.min(progress, 100);
            fileProgress.setProgress(progress);

            // click listener
            fileContainer.setOnClickListener(new ClickListener(9, this));
        }

        // apply message text (body)
        this.noteText.setText(AppUtils.trimOrNull(item.text));

        // show sending time
        String timeText = DateFormatter.getInstance(CalendarType.JALALI)
                .formatDate(this.itemView.getContext(), item.timestamp);
        this.timeText.setText(timeText);

        // determine sending state
        if (this.sendingIcon != null) {
            this.sendingIcon.setVisibility((item.sendState == ReplySendState.SENDING) ? View.VISIBLE : View.GONE);
        }

        if (this.sendingFailedIcon != null) {
            // INVISIBLE keeps the space of the failed icon so rows line up.
            int visibility = (item.sendState == ReplySendState.SENDING_FAILED) ? View.VISIBLE : View.INVISIBLE;
            this.sendingFailedIcon.setVisibility(visibility);
        }

        // Posted so it runs after the content has been laid out.
        contentContainer.post(new ScrollToTopTask(24, this));
    }

    public void showDefaultAvatar() {
        Bitmap bitmap = com.bumptech.glide.c_2.o(this.itemView.getContext())
                .status.createAvatarBitmap(this.itemView.getContext());
        this.avatar.setImageBitmap(bitmap);
    }
}

/*
 * Serves several app callbacks from one class, with kind picking the role and how the untyped r is
 * cast. For the list kinds 7, 16 and 26, createItemViewHolder and bindItem build and fill rows,
 * and getActivity and getTitle supply the host and the empty-list text. onItemToggled and
 * onSelectionEnded drive paging, and setItemSelected opens a tapped row. Kinds 7 and 16 reach
 * their view and host through a NotificationController's target and owner, while kind 26 reads
 * them straight from the fragment. Most methods cast r without checking, so each must only be
 * called on an instance of the kind it serves.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.history.ChangesHistoryFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollActivity;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import account.AuthListener;
import app.calendar.CalendarType;
import app.calendar.DateFormatter;
import app.calendar.DateOutOfRangeException;
import app.common2.AppUtils;
import app.listener.ScrollToTopTask;
import app.messages.MessageItem;
import app.messages.MessageListFragment;
import app.messages.MessageViewHolder;
import app.network.StringCallback;
import app.notification.NotificationController;
import app.notification.NotificationItem;
import app.notification.NotificationType;
import app.notification.NotificationViewHolder;
import app.notification.NotificationHost;
import app.release.ReleaseHeaderViewHolder;
import app.release.TextViewHolder;
import app.ticket2.CalendarDay;
import app.ticket2.TicketDateHeaderViewHolder;
import app.update.ReleaseInfo;
import selection.ItemViewHolder;
import selection.SelectionCallback;

/**
 * An app listener that R8 placed in this library package; kind selects the role. Kind 0: the
 * onboarding screen's view, r. Kind 29: the
 * answer of a session refresh for the request r, which is sent again once the session is back.
 * Kinds 7, 16 and 26: the row callbacks of a list; r is the notifications controller, the messages
 * controller or the change history fragment.
 */
public final class u0_2 implements AuthListener, SelectionCallback {
    /**
     * Never changes after construction, so one instance keeps a single role for its whole life.
     */
    public final int kind;
    public final Object r;

    public u0_2(int kind, Object target) {
        this.kind = kind;
        this.r = target;
    }

    /**
     * Kind 0: inflates the onboarding screen's layout; r is its root.
     */
    public static u0_2 y(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the layout's own root, unattached,
        // so layout attributes on that root take effect only once it is added to a parent.
        return new u0_2(0, inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    @Override
    public void onSuccess() {
        // Posted to the main looper, so the follow-up runs on the UI thread whichever thread
        // reports success, and after the current message rather than inline.
        new Handler(Looper.getMainLooper()).post(new ScrollToTopTask(21, this));
    }

    @Override
    public void onError(ServiceException e) {
        ((StringCallback) r).handleError(e);
    }

    /**
     * The list view of the role: view type 1 is a date header, the others are rows.
     */
    private CustomRecyclerView list() {
        // Kind 26 reads the view from the fragment. Every other kind goes through the
        // NotificationController held in r.
        switch (kind) {
            case 26:
                return ((ChangesHistoryFragment) r).recyclerView;
            default:
                return (CustomRecyclerView) ((NotificationController) r).target;
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 1 gets a header holder and any other value a row holder, so adapters must mark
        // headers with exactly 1. Kinds 7 and 16 share the date header layout, and any other kind
        // gets the release layouts.
        switch (kind) {
            case 7:
                return viewType == 1 ? new TicketDateHeaderViewHolder(inflater.inflate(R.layout.list_item_header, parent, false))
                        : new NotificationViewHolder(inflater.inflate(R.layout.list_item_notification, parent, false));
            case 16:
                return viewType == 1 ? new TicketDateHeaderViewHolder(inflater.inflate(R.layout.list_item_header, parent, false))
                        : new MessageViewHolder(inflater.inflate(R.layout.list_item_message, parent, false));
            default:
                return viewType == 1 ? new ReleaseHeaderViewHolder(inflater.inflate(R.layout.list_item_release_header, parent, false))
                        : new TextViewHolder(inflater.inflate(R.layout.list_item_release, parent, false));
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, int viewType) {
        // The casts below rely on the adapter giving viewType 1 only to header items: a
        // CalendarDay for kinds 7 and 16, and a ReleaseItem for kind 26.
        Object item = list().getItem(position);
        // For kind 26 a viewType of 1 is a release header, not a day, so it continues to the
        // default branch.
        if (kind != 26 && viewType == 1) {
            ((TicketDateHeaderViewHolder) holder).bind((CalendarDay) item, CalendarType.JALALI);
            return;
        }
        switch (kind) {
            case 7: {
                NotificationItem notification = (NotificationItem) item;
                NotificationViewHolder row = (NotificationViewHolder) holder;
                row.typeImage.setImageResource(notificationIcon(notification.type));
                row.descriptionView.setText(notification.description);
                // New notifications are bold; the style is set both ways because rows are reused.
                row.descriptionView.setTypeface(null, notification.isNew ? Typeface.BOLD : Typeface.NORMAL);
                // Locale.US fixes the digit form the formatter emits whatever the device locale,
                // and the pattern uses the default time zone. A timestamp at 14:05 local time
                // gives "14:05" before the text goes through AppUtils.toPersianDigits.
                row.dateView.setText(AppUtils.toPersianDigits(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(notification.timestamp))));
                return;
            }
            case 16: {
                MessageItem message = (MessageItem) item;
                MessageViewHolder row = (MessageViewHolder) holder;
                row.titleView.setText(message.title);
                row.titleView.setTypeface(null, message.isNew ? Typeface.BOLD : Typeface.NORMAL);
                row.summaryView.setText(message.summary);
                return;
            }
            default: {
                ChangesHistoryFragment fragment = (ChangesHistoryFragment) r;
                // The strings below need a Context. A detached fragment returns null, and the row
                // is then left as it was.
                Context context = fragment.getActivity();
                if (context == null)
                    return;
                if (viewType == 1) {
                    ReleaseInfo release = ((app.ui.list.ReleaseItem) item).release;
                    ReleaseHeaderViewHolder header = (ReleaseHeaderViewHolder) holder;
                    header.versionNumberView.setText(context.getString(R.string.list_item_release_header__version_number_title, release.buildVersionText()));
                    // fragmentData selects the calendar: JALALI gives PersianDateFormatter,
                    // anything else GregorianDateFormatter. A date the formatter rejects throws,
                    // and the exception is swallowed so the version line still shows while the
                    // date line keeps its current text.
                    try {
                        header.releaseDateView.setText(context.getString(R.string.list_item_release_header__release_date_title,
                                DateFormatter.getInstance(fragment.fragmentData).format(release.timestamp)));
                    } catch (DateOutOfRangeException ignored) {
                    }
                } else {
                    ((TextViewHolder) holder).textView.setText(((ReleaseInfo) item).buildChangeText());
                }
            }
        }
    }

    /**
     * Paired types share one icon and a null type gets the unknown icon. Any type not listed,
     * CREATE_NEW_TICKET_BY_SUBCATEGORY for one, falls through to the new ticket icon.
     */
    private static int notificationIcon(NotificationType type) {
        if (type == null)
            return R.drawable.ic_notification_type_unknown;
        switch (type) {
            case NEW_COMMENT:
                return R.drawable.ic_notification_type_new_comment;
            case TICKET_SOLVED:
            case SUB_TICKED_SOLVED:
                return R.drawable.ic_notification_type_ticket_solved;
            case TICKET_DISMISSED:
            case SUB_TICKET_DISMISSED:
                return R.drawable.ic_notification_type_ticket_cancelled;
            case NEW_LETTER:
                return R.drawable.ic_notification_type_new_letter;
            case POLL:
                return R.drawable.ic_notification_type_poll;
            default:
                return R.drawable.ic_notification_type_new_ticket;
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        // Every host is a fragment, so this returns null while the fragment is detached. The cast
        // assumes the host activity is an AppCompatActivity.
        switch (kind) {
            case 7:
                return (AppCompatActivity) ((NotificationHost) ((NotificationController) r).owner).getActivity();
            case 16:
                return (AppCompatActivity) ((MessageListFragment) ((NotificationController) r).owner).getActivity();
            default:
                return (AppCompatActivity) ((ChangesHistoryFragment) r).getActivity();
        }
    }

    /**
     * The list reached its end: the next page is loaded.
     */
    @Override
    public void onItemToggled(int page) {
        // Kind 7 fetches notifications, and kind 16 loads messages with the fragment's current
        // new-only filter. Kind 26 has no paging and ignores the call.
        switch (kind) {
            case 7:
                ((NotificationController) r).fetchNotifications(page);
                return;
            case 16:
                NotificationController controller = (NotificationController) r;
                controller.loadNotifications(page, ((MessageListFragment) controller.owner).showNewOnly);
        }
    }

    /**
     * A row was tapped (isSelected false): a notification opens its ticket or poll, a message its
     * detail.
     */
    @Override
    public void setItemSelected(int position, boolean isSelected) {
        // A true value reports a selection change rather than a tap, so only false opens anything.
        if (isSelected)
            return;
        switch (kind) {
            case 7: {
                NotificationController controller = (NotificationController) r;
                NotificationHost fragment = (NotificationHost) controller.owner;
                // The instanceof check also skips date header rows, whose item is a CalendarDay.
                if (fragment.getActivity() == null || !(list().getItem(position) instanceof NotificationItem))
                    return;
                NotificationItem notification = (NotificationItem) list().getItem(position);
                if (notification.type == NotificationType.POLL) {
                    // The answered poll comes back as request 105 with the row to remove.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), PollActivity.class)
                            .putExtra("key_poll_id", notification.targetGuid)
                            .putExtra("key_notification_position", position), 105);
                } else {
                    // The second argument is true only for NEW_COMMENT and
                    // CREATE_NEW_TICKET_BY_SUBCATEGORY; every other non-poll type passes false.
                    controller.openTicket(notification, notification.type == NotificationType.NEW_COMMENT
                            || notification.type == NotificationType.CREATE_NEW_TICKET_BY_SUBCATEGORY);
                }
                return;
            }
            case 16: {
                MessageListFragment fragment = (MessageListFragment) ((NotificationController) r).owner;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null || !(list().getItem(position) instanceof MessageItem))
                    return;
                // MainActivity marks this row read when the detail returns request 103.
                fragment.selectedPosition = position;
                // The detail is started from the activity rather than the fragment, so the result
                // for request 103 is delivered to the activity's onActivityResult.
                activity.startActivityForResult(new Intent(activity, MessageDetailActivity.class)
                        .putExtra("key_message_item", (MessageItem) list().getItem(position)), 103);
            }
        }
    }

    /**
     * Pull to refresh: the list starts again from page 1.
     */
    @Override
    public void onSelectionEnded() {
        // The change history has no paging to restart, so pull to refresh does nothing here.
        if (kind == 26)
            return;
        // The page number is reset before the load so page 1 is taken as a fresh start rather than
        // another page. After three pages, a refresh asks for page 1 again.
        list().setPageNumber(1);
        onItemToggled(1);
    }

    @Override
    public String getTitle() {
        // The empty-list text comes from the host fragment's resources, and Fragment.getString
        // throws if that fragment is not attached.
        switch (kind) {
            case 7:
                return ((NotificationHost) ((NotificationController) r).owner).getString(R.string.fragment_notifications__empty_title);
            case 16:
                return ((MessageListFragment) ((NotificationController) r).owner).getString(R.string.fragment_messages__empty_title);
            default:
                return ((ChangesHistoryFragment) r).getString(R.string.fragment_changes_history__empty_title);
        }
    }
}

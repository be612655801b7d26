/*
 * Represents one notification row, built from its server model. It also starts mark-as-read calls
 * and turns a notification into the data used for a push notification. The type comes from the
 * numeric code through NotificationType.get and is null for unknown codes. Both switch statements
 * in toNotificationData handle that null, giving the unknown title and NotificationKind.NONE.
 * compareTo orders rows newest first next to date headers and footers, and getItemType tags the
 * row for the list.
 */
package app.notification;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.notification.model.NotificationModel;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;

import java.io.Serializable;

import app.common2.AppUtils;
import app.notification2.NotificationData;
import app.notification2.NotificationKind;
import app.ticket2.CalendarDay;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;
import selection.FooterItem;
import selection.ViewTypedItem;

public final class NotificationItem implements ViewTypedItem, Serializable {

    public final int id;
    public final String targetGuid;
    /**
     * Milliseconds parsed from the model's date string. CalendarDay uses it to group the row under
     * a date header.
     */
    public final long timestamp;
    public final NotificationType type;
    public final String description;
    /**
     * Not final, unlike the other fields, so it can be changed after construction.
     */
    public boolean isNew;

    public NotificationItem(NotificationModel notificationModel) {
        this.id = notificationModel.Id;
        // Null for a code that has no NotificationType.
        this.type = NotificationType.get(notificationModel.NotificationType);
        this.description = notificationModel.Description;
        this.targetGuid = notificationModel.TargetGuid;
        this.timestamp = AppUtils.parseDateToMillis(notificationModel.Date, "Notification.Notification()");
        this.isNew = notificationModel.IsNew;
    }

    /**
     * An empty types array is reported at once with an IllegalArgumentException wrapped in a
     * ServiceException, and no request is sent.
     */
    public static void markAsRead(int requestCode, FragmentActivity activity, c_2 callback, String targetGuid, String date, NotificationType... notificationTypes) {
        if (notificationTypes.length == 0) {
            callback.onExceptionOccurred(requestCode, new ServiceException(new IllegalArgumentException("notificationTypes is empty.")));
            return;
        }
        new MarkAsReadTask(activity, callback, requestCode, activity, targetGuid, date, notificationTypes).startRequest();
    }

    @NonNull
    public final NotificationData toNotificationData(@NonNull CustomerPortalFirebaseMessagingService service) {
        int title;

        // A null type falls back to the unknown title, so the switch never sees null.
        if (type == null) {
            title = R.string.notification_title__notification_unknown;
        } else {
            switch (type) {
                case NEW_COMMENT:
                    title = R.string.notification_title__notification_new_comment;
                    break;
                case TICKET_SOLVED:
                    title = R.string.notification_title__notification_ticket_solved;
                    break;
                case TICKET_DISMISSED:
                    title = R.string.notification_title__notification_ticket_cancelled;
                    break;
                case NEW_LETTER:
                    title = R.string.notification_title__notification_new_letter;
                    break;
                case SUB_TICKET_DISMISSED:
                    title = R.string.notification_title__notification_sub_ticket_dismissed;
                    break;
                case SUB_TICKED_SOLVED:
                    title = R.string.notification_title__notification_sub_ticket_solved;
                    break;
                case CREATE_NEW_TICKET_BY_SUBCATEGORY:
                    title = R.string.notification_title__notification_new_sub_ticket;
                    break;
                case POLL:
                    title = R.string.notification_title__notification_poll;
                    break;
                default:
                    // Reached only if NotificationType gets a constant that neither switch lists.
                    throw new IncompatibleClassChangeError();
            }
        }

        String titleString = service.getString(title);
        // The target GUID is the only argument carried with the notification data.
        Object[] args = {this.targetGuid};
        NotificationKind notificationType;
        if (type == null) {
            notificationType = NotificationKind.NONE;
        } else {
            switch (type) {
                case NEW_COMMENT:
                    notificationType = NotificationKind.NOTIFICATION_NEW_COMMENT;
                    break;
                case TICKET_SOLVED:
                    notificationType = NotificationKind.NOTIFICATION_TICKET_SOLVED;
                    break;
                case TICKET_DISMISSED:
                    notificationType = NotificationKind.NOTIFICATION_TICKET_CANCELLED;
                    break;
                case NEW_LETTER:
                    notificationType = NotificationKind.NOTIFICATION_NEW_LETTER;
                    break;
                case SUB_TICKET_DISMISSED:
                    notificationType = NotificationKind.NOTIFICATION_SUB_TICKET_CANCELLED;
                    break;
                case SUB_TICKED_SOLVED:
                    notificationType = NotificationKind.NOTIFICATION_SUB_TICKED_SOLVED;
                    break;
                case CREATE_NEW_TICKET_BY_SUBCATEGORY:
                    notificationType = NotificationKind.NOTIFICATION_CREATE_NEW_TICKET_BT_SUBCATEGORY;
                    break;
                case POLL:
                    notificationType = NotificationKind.NOTIFICATION_POLL;
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
        }

        return new NotificationData(this.id, titleString, this.description, args, notificationType);
    }

    /**
     * Orders notifications and day headers newest first; footers come last.
     */
    @Override
    public final int compareTo(Object o) {
        ViewTypedItem that = (ViewTypedItem) o;

        if (that instanceof NotificationItem) {
            // Arguments are reversed for descending order. Example: this at 100 and that at 200
            // give 1, so the newer item sorts first.
            return Long.compare(((NotificationItem) that).timestamp, this.timestamp);
        } else if (that instanceof CalendarDay) {
            // Compared with the header's end-of-day time, so a day's header sorts before all of
            // that day's items.
            return Long.compare(((CalendarDay) that).endOfDayMillis, this.timestamp);
        } else if (that instanceof FooterItem)
            return -1;

        return 0;
    }

    @Override
    public final int getItemType() {
        // The view type code the list uses for notification rows.
        return 3;
    }
}

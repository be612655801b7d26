/*
 * Holds one message row in a list of mixed item types, built from a server model and able to
 * produce a new-message notification. Identity rests on messageId alone. compareTo orders newer
 * messages first and places messages relative to day headers and a trailing footer.
 */
package app.messages;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.message.model.MessageItemModel;
import com.jaltetec.nordemex.customerportal.sync.CustomerPortalFirebaseMessagingService;

import java.io.Serializable;

import app.common2.AppUtils;
import app.notification2.NotificationData;
import app.notification2.NotificationKind;
import selection.FooterItem;
import selection.ViewTypedItem;
import app.ticket2.CalendarDay;

public final class MessageItem implements ViewTypedItem, Serializable {

    public String title;
    public String summary;
    public int messageId;
    public long dateMillis;
    public boolean isNew;

    public MessageItem(MessageItemModel model) {
        this.messageId = model.Id;
        this.title = model.Title;
        this.summary = model.Summary;
        this.isNew = model.IsNew;
        // dateMillis drives both the newest-first ordering and which day header the message falls
        // under.
        this.dateMillis = AppUtils.parseDateToMillis(model.Date, "MessageItem.MessageItem()");
    }

    public MessageItem() {
    }

    @Override
    public int getItemType() {
        // View type 3 marks message rows among the other ViewTypedItem kinds.
        return 3;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their ids match, even if title, summary or date differ.
        return obj instanceof MessageItem && ((MessageItem) obj).messageId == messageId;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with the id-based equals.
        return 0;
    }

    @Override
    public String toString() {
        return "Message ID: " + messageId;
    }

    @Override
    public int compareTo(Object other) {
        ViewTypedItem item = (ViewTypedItem) other;
        // Arguments are reversed so later dates sort first: this at 1000 against a message at 2000
        // gives compare(2000, 1000) = 1, placing this after it. Against a CalendarDay the day's
        // endOfDayMillis is compared the same way, so a message at 36000000 sorts after a header
        // ending at 86399999. A FooterItem always goes after the message; any other type ties at
        // 0.
        if (item instanceof MessageItem)
            return Long.compare(((MessageItem) item).dateMillis, dateMillis);
        if (item instanceof CalendarDay)
            return Long.compare(((CalendarDay) item).endOfDayMillis, dateMillis);
        if (item instanceof FooterItem)
            return -1;
        return 0;
    }

    public NotificationData createNotification(CustomerPortalFirebaseMessagingService service) {
        // The notification id is messageId offset by 1000000, so message 42 gets 1000042; the
        // payload array holds the id and the title.
        return new NotificationData(
                1000000 + messageId,
                service.getString(R.string.notification_title__notification_new_message),
                summary,
                new Object[]{messageId, title},
                NotificationKind.NOTIFICATION_NEW_MESSAGE
        );
    }
}

/*
 * Represents one calendar day in a mixed list of tickets, notifications and messages, keyed by the
 * last millisecond of that day in the default time zone. Equality is by that key. compareTo orders
 * newest first, so a day's header sorts ahead of every item from the same day.
 */
package app.ticket2;

import java.util.Calendar;

import app.messages.MessageItem;
import app.notification.NotificationItem;
import selection.ViewTypedItem;

public final class CalendarDay implements ViewTypedItem {

    public final long endOfDayMillis;

    /**
     * Compares year, month and day of month, each read in that calendar's own time zone; the time
     * of day is ignored.
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Milliseconds are set too, so two days built from different times on the same day
        // compare equal.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Example: any time on a day gives that day's 23:59:59.999, which is later than every
        // other timestamp of that day, so the header sorts before that day's items.
        endOfDayMillis = calendar.getTimeInMillis();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof CalendarDay && ((CalendarDay) object).endOfDayMillis == endOfDayMillis;
    }

    /**
     * Every instance returns the same hash, which stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * The arguments are reversed in each Long.compare, which gives descending order. With this day
     * ending at 100 and a ticket modified at 50, the result is -1 and the header comes first.
     * Unknown types compare as equal.
     */
    @Override
    public int compareTo(Object that) {
        if (that instanceof TicketItem) {
            return Long.compare(((TicketItem) that).modifiedMillis, endOfDayMillis);
        } else if (that instanceof NotificationItem) {
            return Long.compare(((NotificationItem) that).timestamp, endOfDayMillis);
        } else if (that instanceof MessageItem) {
            return Long.compare(((MessageItem) that).dateMillis, endOfDayMillis);
        } else if (that instanceof CalendarDay) {
            return Long.compare(((CalendarDay) that).endOfDayMillis, endOfDayMillis);
        }
        return 0;
    }
}

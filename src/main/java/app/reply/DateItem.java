/*
 * Marks the start of a calendar day in the reply list. It is built from a reply's timestamp and
 * ordered against replies and other dates.
 */
package app.reply;

import java.util.Calendar;

import selection.ViewTypedItem;

public final class DateItem implements ViewTypedItem {
    public final long dayMillis;

    public DateItem(ReplyItem item) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // The second is set to 1, so the marker sits one second after local midnight; e.g. a reply
        // at 14:30 gives 00:00:01 of that day.
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        dayMillis = calendar.getTimeInMillis();
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final int compareTo(Object obj) {
        ViewTypedItem other = (ViewTypedItem) obj;
        if (other instanceof ReplyItem) {
            // The comparison takes the other value against this one, so larger values, which are
            // later times, sort first.
            return Long.compare(((ReplyItem) other).timestamp, this.dayMillis);
        } else if (other instanceof DateItem) {
            return Long.compare(((DateItem) other).dayMillis, this.dayMillis);
        }
        return 0;
    }

    @Override
    public final int getItemType() {
        return 3;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof DateItem) && ((DateItem) o).dayMillis == this.dayMillis;
    }

    @Override
    public final int hashCode() {
        // Every DateItem returns hash 0, which stays consistent with equals comparing only
        // dayMillis.
        return 0;
    }
}

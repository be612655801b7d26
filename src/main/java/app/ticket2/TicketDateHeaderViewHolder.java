/*
 * Holds the date text of a day header row in the ticket list and fills it from a CalendarDay.
 * Today and yesterday get fixed labels, and any other day is formatted for the given calendar
 * type.
 */
package app.ticket2;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.nordemex.customerportal.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.CalendarType;
import app.calendar.DateOutOfRangeException;
import app.calendar.DateFormatter;
import selection.ItemViewHolder;

public final class TicketDateHeaderViewHolder extends ItemViewHolder {

    public final TextView dateTextView;

    public TicketDateHeaderViewHolder(View itemView) {
        super(itemView);
        dateTextView = itemView.findViewById(R.id.list_item_header__text_view_date);
    }

    public void bind(CalendarDay item, CalendarType calendarType) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTimeInMillis(item.endOfDayMillis);

        if (CalendarDay.isSameDay(todayCalendar, itemCalendar)) {
            dateTextView.setText(R.string.list_item_header__date_today);
        } else {
            Calendar yesterdayCalendar =  new GregorianCalendar();
            // Calendar.add rolls over month and year, so on the first of a month this gives the
            // last day of the previous month.
            yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);

            itemCalendar = Calendar.getInstance();
            itemCalendar.setTimeInMillis(item.endOfDayMillis);

            if (CalendarDay.isSameDay(yesterdayCalendar, itemCalendar)) {
                dateTextView.setText(R.string.list_item_header__date_yesterday);
            } else {
                // For a non-positive time, or a date the formatter rejects as out of range,
                // setText is not called and the view keeps whatever text it already had.
                if (item.endOfDayMillis > 0) {
                    try {
                        dateTextView.setText(DateFormatter.getInstance(calendarType).format(item.endOfDayMillis));
                    } catch (DateOutOfRangeException ignored) {
                    }
                }
            }
        }
    }
}

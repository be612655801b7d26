/*
 * Formats a timestamp as a long Gregorian date (full weekday name, a separator, then day, month
 * name and year) after rejecting instants outside a fixed window. The default locale supplies the
 * names and picks the separator.
 */
package app.calendar;

import android.text.TextUtils;
import android.view.View;

import app.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class GregorianDateFormatter extends DateFormatter
{
    public static final GregorianDateFormatter INSTANCE = new GregorianDateFormatter();

    @Override
    public final String format(final long timestamp, final TimeZone timeZone) throws DateOutOfRangeException
    {
        // The lower bound is 21 March 1921 in the default zone. Only the date fields are reset, so
        // its time of day is that of the epoch instant in that zone.
        final Calendar minimumDate = Calendar.getInstance();
        minimumDate.setTimeInMillis(0L);
        minimumDate.set(1921, Calendar.MARCH, 21);

        final Calendar maximumDate = Calendar.getInstance();
        maximumDate.set(2122, Calendar.MARCH, 20, 23, 59, 59);
        maximumDate.set(Calendar.MILLISECOND, 999);

        if (timestamp < minimumDate.getTimeInMillis() || timestamp >= maximumDate.getTimeInMillis()) {
            throw new DateOutOfRangeException();
        }

        // Right-to-left locales get the Arabic comma after the weekday instead of ",".
        final String leadingStr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
                ? ","
                : "\u060c";
        final String pattern = StringUtils.joinParts("EEEE", leadingStr, " d MMMM yyyy");

        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}

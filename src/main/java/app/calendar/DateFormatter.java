package app.calendar;

import android.content.Context;

import java.util.Date;
import java.util.TimeZone;

import app.common2.AppUtils;

/**
 * Formats dates in one calendar: PersianDateFormatter for JALALI, GregorianDateFormatter otherwise.
 */
public abstract class DateFormatter {
    /**
     * Both arrays hold the Jalali months at indexes 0 to 11, Farvardin first.
     */
    public static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    public static final String[] ENGLISH_MONTHS = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};

    public static DateFormatter getInstance(CalendarType calendarType) {
        // Every type other than JALALI gets the Gregorian formatter; both instances are shared.
        return calendarType == CalendarType.JALALI ? PersianDateFormatter.INSTANCE : GregorianDateFormatter.INSTANCE;
    }

    public abstract String format(long timestamp, TimeZone timeZone) throws DateOutOfRangeException;

    /** The date of timestamp in the device's time zone. */
    public final String format(long timestamp) throws DateOutOfRangeException {
        return format(timestamp, TimeZone.getDefault());
    }

    /** The time of day of timestamp, in the device's 12/24-hour setting. */
    public final String formatDate(Context context, long timestamp) {
        // Only the time of day is formatted, and its digits are given in Persian.
        return AppUtils.toPersianDigits(android.text.format.DateFormat.getTimeFormat(context).format(new Date(timestamp)));
    }
}

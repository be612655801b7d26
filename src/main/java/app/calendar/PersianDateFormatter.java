/*
 * Converts a timestamp to a Persian calendar date and renders it as weekday name, separator, day,
 * month name and year. After a range check, it takes the date's day number in the given zone and
 * walks it through a table of break years to find the March day on which the Persian year starts.
 * The distance from that day gives the month and day, which are stored in the shared persianDate
 * before the string is built.
 */
package app.calendar;

import android.text.TextUtils;
import android.view.View;

import app.common2.AppUtils;
import app.text.StringUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class PersianDateFormatter extends DateFormatter
{
    public static final PersianDateFormatter INSTANCE = new PersianDateFormatter();
    /**
     * One object reused by every call on this instance, INSTANCE included, so each call overwrites
     * its fields.
     */
    public final PersianDate persianDate = new PersianDate();

    @Override
    public final String format(final long timestamp, final TimeZone timeZone) throws DateOutOfRangeException
    {
        final Calendar minimumDate = Calendar.getInstance();
        minimumDate.setTimeInMillis(0L);
        minimumDate.set(1921, Calendar.MARCH, 21);

        final Calendar maximumDate = Calendar.getInstance();
        maximumDate.set(2122, Calendar.MARCH, 20, 23, 59, 59);
        maximumDate.set(Calendar.MILLISECOND, 999);

        // The calendar fields below are read in timeZone, while the range check compares plain
        // instants.
        final Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(timestamp);

        if (c.getTimeInMillis() < minimumDate.getTimeInMillis() || c.getTimeInMillis() >= maximumDate.getTimeInMillis())
            throw new DateOutOfRangeException();

        // Gregorian to Persian conversion through the day number
        final int julianDay = PersianDate.toJulianDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // These steps derive a month and a year back from the day number. Only the year carries
        // on, and that year minus 621 is the first guess at the Persian year.
        final int julianDay4 = julianDay * 4;
        final int leapJ = (julianDay4 + 183187720) / 146097 * 3 / 4 * 4 + (139361631 + julianDay4) - 3908;
        final int gregorianMonthOfDay = (leapJ % 1461 / 4 * 5 + 308) / 153 % 12 + 1;
        final int gregorianYearOfDay = (8 - gregorianMonthOfDay) / 6 + (leapJ / 1461 - 100100);
        final int tempYear = gregorianYearOfDay - 621;
        persianDate.tempYear = tempYear;
        // Reset because the shared object keeps the last call's values and the loop may not set
        // them.
        persianDate.leapOffset = 0;
        persianDate.leapIndex = 0;

        final int[] b = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
        persianDate.cycleYear = gregorianYearOfDay;
        int previousBreak = b[0];
        int leapDim = -14;
        for (int index = 1; index <= 19; index++) {
            final int breakYear = b[index];
            final int jump = breakYear - previousBreak;
            if (tempYear < breakYear) {
                int yearsSinceBreak = tempYear - previousBreak;
                // Adds eight leap days per full 33 years since the previous break, plus the
                // remainder over four rounded up. Fully passed intervals below round down instead.
                leapDim = leapDim + ((yearsSinceBreak / 33) * 8) + (((yearsSinceBreak % 33) + 3) / 4);
                if ((jump % 33) == 4 && (jump - yearsSinceBreak) == 4) {
                    leapDim++;
                }
                // The March day, in Gregorian year cycleYear, on which Persian year tempYear
                // begins, as the day-number call below reads it.
                persianDate.leapOffset = (20 + leapDim) - ((persianDate.cycleYear / 4) - ((((persianDate.cycleYear / 100) + 1) * 3) / 4) - 150);
                if (jump - yearsSinceBreak < 6) {
                    yearsSinceBreak = ((yearsSinceBreak - jump) + (((jump + 4) / 33) * 33));
                }
                // Java's % keeps the sign, so a remainder of 0 yields -1, which is wrapped to 4.
                // For example, 32 years since the break gives 4 and 4 years gives 0.
                persianDate.leapIndex = (((((yearsSinceBreak + 1) % 33) - 1) % 4));
                if (persianDate.leapIndex == -1) {
                    persianDate.leapIndex = 4;
                }
                break;
            }
            leapDim = leapDim + ((jump / 33) * 8) + ((jump % 33) / 4);
            previousBreak = breakYear;
        }

        // Months 1 to 6 have 31 days and later ones 30. A count of 40 gives month 2 day 10, and
        // 200 gives month 7 day 15.
        int dayOfYear = julianDay - PersianDate.toJulianDay(persianDate.cycleYear, 3, persianDate.leapOffset);
        if (dayOfYear >= 0) {
            if (dayOfYear <= 185) {
                persianDate.tempMonth = dayOfYear / 31 + 1;
                persianDate.tempDay = dayOfYear % 31 + 1;
            } else {
                dayOfYear -= 186;
                persianDate.tempMonth = dayOfYear / 30 + 7;
                persianDate.tempDay = dayOfYear % 30 + 1;
            }
        } else {
            // A negative count falls in the previous Persian year. For example, -10 becomes 169,
            // which is month 12 day 20, or day 21 when leapIndex is 1.
            persianDate.tempYear = persianDate.tempYear - 1;
            dayOfYear = dayOfYear + 179;
            if (persianDate.leapIndex == 1) {
                dayOfYear = dayOfYear + 1;
            }
            persianDate.tempMonth = dayOfYear / 30 + 7;
            persianDate.tempDay = dayOfYear % 30 + 1;
        }

        persianDate.year = persianDate.tempYear;
        persianDate.month = persianDate.tempMonth;
        persianDate.day = persianDate.tempDay;

        final String leadingStr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
                ? ","
                : "\u060c";

        StringBuilder dateString = new StringBuilder("");

        // Day of week
        int day = c.get(Calendar.DAY_OF_WEEK);
        final DateFormatSymbols dateFormatSymbols = DateFormatSymbols.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and getWeekdays has an empty slot 0. After the
        // increment and minus one, Sunday reads index 1.
        if (dateFormatSymbols.getWeekdays().length > 7) {
            day++;
        }

        // append name of the day to the date
        dateString = dateString.append(dateFormatSymbols.getWeekdays()[day - 1]);

        // Day of month
        dateString = StringUtils.newBuilder(StringUtils.removeTrailing(
                StringUtils.newBuilder(dateString.toString() + leadingStr + " ").append(persianDate.day).toString(), " "));

        // Month
        int month = persianDate.month;
        final DateFormatSymbols dateFormatSymbol = DateFormatSymbols.getInstance();
        // PERSIAN_MONTHS is used only when the default locale equals language fa with country IRN.
        // Month 1 reads index 0.
        dateFormatSymbol.setMonths(Locale.getDefault().equals(new Locale("fa", "IRN"))
                ? PERSIAN_MONTHS
                : ENGLISH_MONTHS);
        dateString = StringUtils.newBuilder(StringUtils.removeTrailing(
                dateString.append(" ").append(dateFormatSymbol.getMonths()[month - 1]).toString(), " "));

        // Year
        dateString = dateString.append(" ").append(String.valueOf(persianDate.year));

        return AppUtils.toPersianDigits(dateString.toString());
    }
}

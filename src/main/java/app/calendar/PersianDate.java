package app.calendar;

/**
 * Result and working values of a Gregorian to Persian date conversion.
 */
public final class PersianDate
{
    /**
     * year, month and day hold the result. The other fields are scratch state overwritten on every
     * conversion, so one instance must not serve concurrent calls.
     */
    public int year;
    public int month;
    public int day;

    public int tempYear;
    public int cycleYear;
    public int leapOffset;
    public int tempMonth;
    public int leapIndex;
    public int tempDay;

    /**
     * Computes the day number of a Gregorian date as used by the Persian conversion.
     *
     * @param gregorianYear  gregorian calendar year
     * @param gregorianMonth gregorian calendar month number
     * @param gregorianDay   gregorian calendar day of month
     */
    public static int toJulianDay(final int gregorianYear, final int gregorianMonth, final int gregorianDay)
    {
        // Integer-only formula. (month - 14) / 12 is -1 for months 1 and 2 and 0 otherwise, so
        // those two months count with the prior year.
        return (gregorianDay - 32075)
                + 1461 * (gregorianYear + 4800 + ((gregorianMonth - 14) / 12)) / 4
                + 367 * (gregorianMonth - 2 - ((gregorianMonth - 14) / 12) * 12) / 12
                - (3 * ((gregorianYear + 4900 + ((gregorianMonth - 14) / 12)) / 100)) / 4
                - (3 * ((((gregorianMonth - 8) / 6) + (gregorianYear + 100100)) / 100)) / 4
                + 752;
    }

    @Override
    public String toString()
    {
        // Zero-padded: year 9, month 3, day 4 gives 0009-03-04.
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}

/*
 * Checks that toJulianDay gives consecutive days numbers one apart across a year end and a leap
 * day, and counts a whole span.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianDateTest
{
    @Test
    public void dayNumbersCountCalendarDaysAcrossLeapYearsAndMonthEnds()
    {
        assertEquals(1, PersianDate.toJulianDay(2000, 1, 1) - PersianDate.toJulianDay(1999, 12, 31));
        // 2024 is a leap year: 1 March follows 29 February.
        assertEquals(1, PersianDate.toJulianDay(2024, 3, 1) - PersianDate.toJulianDay(2024, 2, 29));
        // 20 March to 20 March is 365 days with no 29 February in between, and one more day makes
        // 366.
        assertEquals(366, PersianDate.toJulianDay(2025, 3, 21) - PersianDate.toJulianDay(2024, 3, 20));
    }
}

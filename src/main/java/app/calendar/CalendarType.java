/*
 * Names the two calendar systems: Jalali and Gregorian.
 */
package app.calendar;

public enum CalendarType
{
    JALALI,
    GREGORIAN
}

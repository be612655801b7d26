package app.calendar;

/**
 * Thrown by the date formatters for a date outside 1921-03-21 .. 2122-03-20.
 */
public class DateOutOfRangeException extends Exception {
}

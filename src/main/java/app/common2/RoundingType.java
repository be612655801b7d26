/*
 * Rounding modes that formatNumber can apply before formatting a value.
 */
package app.common2;

public enum RoundingType {
    NONE,
    FLOOR,
    ROUND,
    CEIL
}

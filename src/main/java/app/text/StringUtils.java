/*
 * The StringBuilder overloads append two strings to the given builder and return its whole
 * contents, so any text already in the builder comes first. The three-string forms just
 * concatenate. The other joining methods delegate to concat.
 */
package app.text;

import android.os.Handler;
import android.os.Looper;

/**
 * String building helpers.
 */
public final class StringUtils {
    public static String concat(StringBuilder builder, String first, String second) {
        // Example: a builder holding "a/" with "b" and "c" returns "a/bc", and the builder keeps
        // that text for later calls.
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String append(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String appendPath(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String buildString(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String joinParts(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Drops suffix from the end of text, once, when text ends with it.
     */
    public static String removeTrailing(String text, String suffix) {
        // Example: ("file.txt", ".txt") gives "file"; ("a..", ".") gives "a." because only one
        // copy is removed.
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}

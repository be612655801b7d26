package api;

/**
 * Base address of the customer-portal API. VersionCheckTask adds the chosen API version to it.
 */
public final class ApiConstants {
    /**
     * Not final. Paths added to it, such as /current-condition, begin with a slash.
     */
    public static String BASE_URL = "https://support.vendor.example/old/public/api";
}

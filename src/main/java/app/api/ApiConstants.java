package app.api;

/**
 * Base address of the customer-portal API. VersionCheckTask adds the chosen API version to it.
 */
public final class ApiConstants {
    public static String baseUrl = "https://support.vendor.example/old/public/api";
}

package storage;

import android.content.Context;

import androidx.emoji2.text.s_2;

/**
 * Keeps the cookie jar across process starts.
 */
public final class CookiePreferences {
    public static void saveCookies(Context context, String cookieHeader) {
        // The store name matches the one AppUpdateHelper and the tests read. The header string is
        // passed as given.
        new s_2("client_config", 3).g(context, "key_cookies", cookieHeader);
    }
}

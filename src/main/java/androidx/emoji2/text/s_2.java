package androidx.emoji2.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import json.JsonParser;

/**
 * The app's preferences store (an app class that R8 placed in this library package): values go to
 * the named preferences file, or to the default one when the name is empty; objects are kept as
 * JSON.
 */
public final class s_2 {
    public final String name;
    public final int mode;

    public s_2(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static SharedPreferences preferences(Context context, String name) {
        // A null or empty name selects the default file; any other name opens a private file of
        // that name.
        return TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores value as JSON under key.
     */
    public void f(Context context, String key, Object value) {
        // A null value removes the key, since putString with null acts as a remove.
        g(context, key, value == null ? null : new JsonParser().toJson(value));
    }

    public void g(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        preferences(context, name).edit().putString(key, value).commit();
    }

    /**
     * Clears the default preferences: the stored login, products and last-seen times.
     */
    public static void d(Context context) {
        // Only the default file is cleared; named files such as client_config keep their values.
        preferences(context, null).edit().clear().commit();
    }

    /**
     * Records the time of the latest update check.
     */
    public static void i(Context context) {
        preferences(context, "client_config").edit().putLong("last_check_update", System.currentTimeMillis()).commit();
    }
}

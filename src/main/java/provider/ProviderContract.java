/*
 * Reads and writes shared app settings through a content provider, each setting at its own content
 * URI. Readers query the resolver, take column 0 of the first row, close the cursor, and fall back
 * to a fixed default when the context or cursor is null or the cursor is empty. Writers turn an
 * object into JSON with JsonParser and insert it as a single ContentValues entry. A null context
 * makes them return without doing anything.
 */
package provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.configuration.Configuration;
import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;
import com.jaltetec.nordemex.common.signature.model.SignatureModel;

import java.util.Locale;

import app.calendar.CalendarType;
import json.JsonParser;

public abstract class ProviderContract {

    public static final Uri LANGUAGE_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/language");
    public static final Uri ACCOUNT_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/account");
    public static final Uri CONFIGURATION_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/configuration");
    public static final Uri FORCE_LOGOUT_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/force_logout");
    /**
     * The same addresses under the names some callers use.
     */
    public static final Uri baseUri = ACCOUNT_URI;
    public static final Uri accountUri = ACCOUNT_URI;
    public static final Uri logoutUri = FORCE_LOGOUT_URI;
    public static final Uri CALENDAR_TYPE_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/calendar_type");
    public static final Uri CACHE_HEADERS_URI;
    public static final Uri SIGNATURES_URI;

    static {
        Uri.parse("content://com.jaltetec.nordemex.common.provider/use_fingerprint");
        Uri.parse("content://com.jaltetec.nordemex.common.provider/show_notification");
        CACHE_HEADERS_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/cache_headers");
        SIGNATURES_URI = Uri.parse("content://com.jaltetec.nordemex.common.provider/signatures");
        Uri.parse("content://com.jaltetec.nordemex.common.provider/remove_notification");
    }

    public static CalendarType getCalendarType(FragmentActivity activity) {

        // The default is returned for a null activity, a null cursor or an empty result.
        CalendarType calendarType = CalendarType.JALALI;

        if (activity == null)
            return calendarType;

        final Cursor cursor = activity.getContentResolver().query(CALENDAR_TYPE_URI, null, null, null, null);

        if (cursor == null)
            return calendarType;

        if (cursor.moveToFirst())
            calendarType = CalendarType.values()[cursor.getInt(0)];
        cursor.close();

        return calendarType;
    }

    /**
     * Returns the current language.
     */
    public static Locale getLocale(Context context) {

        // This is the default locale. Only a stored value of exactly 2 switches to en-US, so 0, 1,
        // any other number or an empty cursor all keep this one.
        Locale appLocal = new Locale("fa", "IRN");

        if (context == null)
            return appLocal;

        final Cursor cursor = context.getContentResolver().query(LANGUAGE_URI, null, null, null, null);

        if (cursor == null)
            return appLocal;

        if (cursor.moveToFirst()
                && cursor.getInt(0) == 2)
            appLocal = new Locale("en", "US");
        cursor.close();

        return appLocal;
    }

    public static void saveHeader(Context context, String serviceName, ClientCacheDataHeader clientCacheDataHeader) {
        // Does the same as saveCacheHeader under a second name, with identical null handling.
        saveCacheHeader(context, serviceName, clientCacheDataHeader);
    }

    public static void saveCacheHeader(Context context, String serviceName, ClientCacheDataHeader clientCacheDataHeader) {

        if (context == null)
            return;

        final ContentValues contentValues = new ContentValues();

        String json = null;
        if (clientCacheDataHeader != null)
            json = new JsonParser().toJson(clientCacheDataHeader);

        // The service name itself is the column key, so each service keeps its own header. A null
        // header stores a null value under that key rather than omitting it.
        contentValues.put(serviceName, json);

        context.getContentResolver().insert(CACHE_HEADERS_URI, contentValues);
    }

    public static void saveConfiguration(Context context, Configuration configuration) {

        if (context == null)
            return;

        final ContentValues contentValues = new ContentValues();

        // With a null configuration the insert still runs, with empty ContentValues.
        if (configuration != null) {
            contentValues.put("configuration", new JsonParser().toJson(configuration));
        }

        try {
            // Any exception thrown by the insert is dropped here, so the caller cannot tell
            // whether the configuration was stored.
            context.getContentResolver().insert(CONFIGURATION_URI, contentValues);
        } catch (Exception ignored) {
        }
    }

    public static void saveSignatures(Context context, SignatureModel[] signatures) {

        if (context == null)
            return;

        final ContentValues contentValues = new ContentValues();

        String json = null;
        if (signatures != null)
            json = new JsonParser().toJson(signatures);

        // A null array is still inserted, as a null value under the signatures key.
        contentValues.put("signatures", json);

        context.getContentResolver().insert(SIGNATURES_URI, contentValues);
    }
}

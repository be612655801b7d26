/*
 * Holds one cached item as a parsed header plus typed data, and offers static helpers to clear and
 * validate caches by key. Each key lives either in custom storage reached through a
 * CacheDataCallback or in shared preferences, where the header sits under the prefixed key beside
 * the data. Validation decides per key whether to refresh, hand back cached data, or send
 * frequently checked headers to a ValidateCacheRequest; results return through the callback, not
 * as return values.
 */
package com.jaltetec.nordemex.common.preferences;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import app.common.CacheDataCallback;
import app.common.CacheValidationCallback;
import app.common.ValidateCacheRequest;

import error.ErrorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonParser;
import com.google.gson.JsonParseException;

public abstract class ClientCachedData<D, M> {

    public D data;
    public ClientCacheDataHeader header;
    private static final String LOGGER_TAG = "ClientCachedData";

    public ClientCachedData(ClientCachedDataModel topModel, Class<M> model) {
        // A null top model leaves both header and data null.
        if (topModel == null)
            return;
        header = new ClientCacheDataHeader(topModel.Header, topModel.FrequentlyCheck);
        // Serializing Data back to JSON and reading it as the given class turns the loosely typed
        // payload into a typed M.
        M parsedModel = (M) new JsonParser().fromJson(model, new JsonParser().toJson(topModel.Data));
        // parseData runs inside this constructor, before any subclass field initializers, so
        // implementations must not rely on their own fields.
        data = parseData(parsedModel);
    }

    public abstract D parseData(M model);

    public static void clearCaches(Context context, CacheDataCallback storageCallback, String[] keys) {
        clearCache(context, storageCallback, keys);
    }

    /**
     * headers maps each header to its key; only keys found there are cleared, and the result lists
     * them, or is null when context, headers or keys is null.
     */
    public static List clearCacheByHeaders(Context context, CacheDataCallback storageCallback, HashMap headers, String[] keys) {
        return clearCache(context, storageCallback, headers, keys);
    }

    private static void clearCache(Context context, CacheDataCallback storageCallback, String... keys) {
        if (context == null || keys == null)
            return;
        for (String key : keys) {
            // Custom storage clears itself; otherwise both the header entry and the data entry are
            // removed, each written with commit before the next key.
            if (storageCallback.isUsingCustomStorage(key)) {
                storageCallback.clearCache(context, key);
            } else {
                String headKey = ClientCacheDataHeader.HEADER_PREFIX + key;
                (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences((String) null, 0)).edit().remove(headKey).commit();
                (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences((String) null, 0)).edit().remove(key).commit();
            }
        }
    }

    private static List<String> clearCache(Context context, CacheDataCallback storageCallback, Map<ClientCacheDataHeader, String> headersHashMap, String... keys) {
        if (context == null || keys == null || headersHashMap == null)
            return null;
        ArrayList<String> removedKeys = new ArrayList<>();
        for (String key : keys) {
            // A header built from the key alone matches the stored one, since equals compares keys
            // and hashCode is constant. With a map holding only "news" and keys "news" and
            // "weather", "news" is cleared and returned as the only entry.
            String removedKey = headersHashMap.get(new ClientCacheDataHeader(key));
            if (removedKey != null) {
                clearCache(context, storageCallback, removedKey);
                removedKeys.add(removedKey);
            }
        }
        return removedKeys;
    }

    /**
     * Same as the next overload with frequentlyCheck true, so the stored header decides.
     */
    public static <D> void validateCache(int requestCode, Application application, CacheDataCallback cacheDataCallback, ErrorCallback errorCallback, String key, D data, Object... parameters) {
        validateCache(requestCode, application, cacheDataCallback, errorCallback, key, true, data, parameters);
    }

    public static <D> void validateCache(int requestCode, Application application, CacheDataCallback cacheDataCallback, ErrorCallback errorCallback, String key, boolean frequentlyCheck, D data, Object... parameters) {
        // With no data there is nothing to validate, so a refresh is requested; a caller passing
        // frequentlyCheck false gets its data back without the header being read.
        if (data == null) {
            cacheDataCallback.onRefreshData(requestCode, application, errorCallback, parameters);
        } else if (!frequentlyCheck) {
            cacheDataCallback.onDataFetched(requestCode, errorCallback, data);
        } else {
            ClientCacheDataHeader header;
            if (cacheDataCallback.isUsingCustomStorage(key))
                header = cacheDataCallback.getHeader(application, ClientCacheDataHeader.HEADER_PREFIX + key);
            else
                header = getHeader(application, key);

            // A missing or unreadable header forces a refresh; a header not marked for frequent
            // checks accepts the data as it is.
            if (header == null) {
                cacheDataCallback.onRefreshData(requestCode, application, errorCallback, parameters);
            } else if (!header.frequentlyCheck) {
                cacheDataCallback.onDataFetched(requestCode, errorCallback, data);
            } else {
                ArrayList<String> keys = new ArrayList<>();
                keys.add(key);
                // Only this branch reaches the key-based validation, for the single key, with the
                // original callback, data and parameters wrapped together.
                CacheValidationCallback callback = new CacheValidationCallback(key, cacheDataCallback, application, errorCallback, parameters, data);
                validateCache(requestCode, application, callback, keys.toArray(new String[0]));
            }
        }
    }

    /**
     * Reads the header JSON under the prefixed key in the common_config preferences; a null
     * context, a missing entry or a JsonParseException all yield null.
     */
    private static ClientCacheDataHeader getHeader(Context context, String key) {
        String headKey = ClientCacheDataHeader.HEADER_PREFIX + key;
        if (context == null)
            return null;
        ClientCacheDataHeader header = null;
        String headerString = (TextUtils.isEmpty("common_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences("common_config", 0)).getString(headKey, null);
        if (headerString != null) {
            try {
                header = (ClientCacheDataHeader) new JsonParser().fromJson(ClientCacheDataHeader.class, headerString);
            } catch (JsonParseException e) {
            }
        }
        return header;
    }

    public static void validateCache(int requestCode, Application application, CacheDataCallback storageCallback, String... keys) {
        validateCache(requestCode, application, storageCallback, false, keys);
    }

    public static void validateCache(int requestCode, Application application, CacheDataCallback storageCallback, boolean ignoreCacheUpdates, String... keys) {
        // A null or empty key list reports null, not an empty list, to onCacheHeadersValidated.
        if (keys == null || keys.length == 0) {
            storageCallback.onCacheHeadersValidated(requestCode, null);
            return;
        }

        HashMap<ClientCacheDataHeader, String> callbackData = new HashMap<>();
        for (String key : keys) {
            ClientCacheDataHeader header;
            if (storageCallback.isUsingCustomStorage(key))
                header = storageCallback.getHeader(application, ClientCacheDataHeader.HEADER_PREFIX + key);
            else
                header = getHeader(application, key);
            // A key without a header has its stored entries cleared; only headers flagged
            // frequentlyCheck go into the request, and others are left alone. With keys a, b and
            // c, where a has no header, b is frequent and c is not, a is cleared and only b is
            // requested; repeated keys collapse into one map entry.
            if (header == null) {
                clearCache(application, storageCallback, key);
            } else if (header.frequentlyCheck) {
                callbackData.put(header, key);
            }
        }
        // When nothing needs checking the callback gets an empty list and no request is made.
        if (callbackData.isEmpty()) {
            storageCallback.onCacheHeadersValidated(requestCode, new ArrayList<>());
            return;
        }
        ValidateCacheRequest request = new ValidateCacheRequest(application, application, storageCallback, callbackData, requestCode, ignoreCacheUpdates, keys);
        request.execute();
    }


}

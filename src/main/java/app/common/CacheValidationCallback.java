/*
 * Holds one cached request's context until its headers are validated, then sends it either to a
 * refresh or to delivery of the data it already holds.
 */
package app.common;

import android.app.Application;

import java.util.List;

import error.ErrorCallback;

public final class CacheValidationCallback extends DefaultCacheCallback {
    public final Application application;
    public final String key;
    public final CacheDataCallback callback;
    public final ErrorCallback target;
    public final Object[] arguments;
    public final Object data;

    public CacheValidationCallback(String cacheKey, CacheDataCallback callback,
                                   Application requestTag, ErrorCallback errorCallback, Object[] params, Object data) {
        this.key = cacheKey;
        this.callback = callback;
        this.application = requestTag;
        this.target = errorCallback;
        this.arguments = params;
        this.data = data;
    }

    @Override
    public final void onCacheHeadersValidated(int requestId, List<String> modified) {
        final CacheDataCallback callback = this.callback;

        // A null list means no key is known to be modified, so the held data is delivered.
        // onRefreshData is called with the stored arguments only when this key is listed as
        // modified; e.g. with modified ["a","b"], key "b" refreshes and key "c" delivers its data.
        if (modified != null && modified.contains(key)) {
            callback.onRefreshData(requestId, application, target, arguments);
        } else {
            callback.onDataFetched(requestId, target, data);
        }
    }
}

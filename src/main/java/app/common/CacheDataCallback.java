/*
 * Declares the hooks a cache-backed request relies on: whether a key uses its own storage,
 * clearing a key, reading a key's header, and three result steps (headers validated, data needs a
 * refresh, data fetched). Errors arrive through ErrorCallback.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;

import java.util.List;

import error.ErrorCallback;

public interface CacheDataCallback extends ErrorCallback {

    boolean isUsingCustomStorage(String cacheKey);

    void clearCache(Context context, String cacheKey);

    ClientCacheDataHeader getHeader(Context context, String cacheKey);

    void onCacheHeadersValidated(int requestId, List<String> modifiedCacheHeaders);

    void onRefreshData(int requestId, Application requestTag, ErrorCallback errorCallback, Object... params);

    void onDataFetched(int requestId, ErrorCallback errorCallback, Object data);
}

/*
 * Gives every CacheDataCallback method an empty or neutral body, so subclasses override only the
 * steps they need. CacheValidationCallback, for example, overrides only onCacheHeadersValidated.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;

import java.util.List;

import error.ErrorCallback;
import com.jaltetec.nordemex.common.async.ServiceException;

public abstract class DefaultCacheCallback implements CacheDataCallback {

    @Override
    public boolean isUsingCustomStorage(String cacheKey) {
        // By default a key is treated as having no custom storage.
        return false;
    }

    @Override
    public void clearCache(Context context, String cacheKey) {
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String cacheKey) {
        // Null means no header is available for the key unless a subclass supplies one.
        return null;
    }

    @Override
    public void onCacheHeadersValidated(int requestId, List<String> modifiedCacheHeaders) {
    }

    @Override
    public void onRefreshData(int requestId, Application requestTag, ErrorCallback errorCallback, Object... params) {
    }

    @Override
    public void onDataFetched(int requestId, ErrorCallback errorCallback, Object data) {
    }

    @Override
    public void onExceptionOccurred(int requestId, ServiceException exception) {
    }
}

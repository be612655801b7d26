/*
 * Asks the server which cached data headers are stale and reports the outcome to the callback.
 * sendRequest posts the header models taken from the keys of the headers map. On success,
 * processData gives the returned keys to ClientCachedData.clearCacheByHeaders and passes its list
 * to onCacheHeadersValidated. On failure the error is reported; when useLocalCache is set every
 * given header key is cleared and reported, otherwise null is passed.
 */
package app.common;

import com.jaltetec.nordemex.common.preferences.model.ClientCacheDataHeaderModel;

import android.app.Application;

import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.version.VersionUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.network.StringCallback;
import app.network.WebRequestManager;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.support.ErrorReporter;
import app.text.StringUtils;

public final class ValidateCacheRequest extends StringCallback {
    public final boolean useLocalCache;
    public final Application application;
    public final CacheDataCallback callback;
    public final HashMap headers;
    public final int callbackId;
    public final String[] headerKeys;

    public ValidateCacheRequest(Application context, Application requestTag, CacheDataCallback callback, HashMap headers, int requestId, boolean useLocalCache, String[] headerKeys) {
        super(context);
        this.application = requestTag;
        this.callback = callback;
        this.headers = headers;
        this.callbackId = requestId;
        this.useLocalCache = useLocalCache;
        this.headerKeys = headerKeys;
    }

    @Override
    public final void sendRequest() {
        String serverApiUrl = VersionUrls.apiPath;
        String url = StringUtils.appendPath(new StringBuilder(), VersionUrls.kernelUrl, "/mobile/Validator/ValidateCachedData");

        ArrayList<ClientCacheDataHeaderModel> keys = new ArrayList<>();
        // Only the keys of headers are read here. The map is raw, so this unchecked cast relies on
        // callers keying it by ClientCacheDataHeader.
        for (ClientCacheDataHeader header : (Set<ClientCacheDataHeader>) headers.keySet()) {
            keys.add(header.getModel());
        }

        // The response is parsed as String[], and this object acts as both the success and the
        // failure listener, so the result arrives in either processData or onRequestFailed.
        WebRequestManager.getInstanceForContext(application)
                .enqueuePostRequest(url, keys, String[].class, this, this, false);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        final ErrorReporter reporter = ErrorReporter.getInstance();
        final ServiceException serviceException = new ServiceException(exception);
        reporter.report("ClientCachedData.validateCache()", serviceException);

        final CacheDataCallback callback = this.callback;
        final int callbackId = this.callbackId;

        // With useLocalCache, a failed check clears every requested key and reports all of them as
        // modified, so a CacheValidationCallback refreshes. Without it, null makes that callback
        // deliver the data it already holds.
        if (this.useLocalCache) {
            ClientCachedData.clearCaches(application, this.callback, this.headerKeys);
            callback.onCacheHeadersValidated(callbackId, Arrays.asList(headerKeys));
        } else {
            callback.onCacheHeadersValidated(callbackId, null);
        }
    }

    @Override
    public final void processData(Object headerKeysArray) {
        // This cast matches the String[].class response type requested in sendRequest.
        String[] fetchedKeys = (String[]) headerKeysArray;
        HashMap headers = this.headers;
        Application application1 = this.application;
        CacheDataCallback callback1 = this.callback;

        List<String> modifiedCacheHeaders = ClientCachedData.clearCacheByHeaders(
                application1, callback1, headers, fetchedKeys);

        callback1.onCacheHeadersValidated(this.callbackId, modifiedCacheHeaders);
    }
}

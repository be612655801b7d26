/*
 * Cache hooks for file-type validation info. Cached data is handed to the configuration callback
 * as a FileTypeValidationInfo, and a refresh fetches it again through
 * FileTypeValidationInfo.fetchValidFileTypes.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

public final class FileTypeValidationInfoCacheCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public final void onDataFetched(int requestId, ErrorCallback callback, Object fetchedData) {

        // The casts require the data to be a FileTypeValidationInfo, as parseData yields for
        // FILE_TYPE_VALIDATION, and the callback to be a Configuration.ConfigurationCallback.
        // Otherwise a ClassCastException is thrown.
        FileTypeValidationInfo fileTypeValidationInfo = (FileTypeValidationInfo) fetchedData;
        ((Configuration.ConfigurationCallback) callback).onFileTypeValidationInfoFetched(requestId, fileTypeValidationInfo);
    }

    @Override
    public final void onRefreshData(int requestId, Application application, ErrorCallback callback, Object... args) {

        // The extra args are not passed to the fetch.
        FileTypeValidationInfo.fetchValidFileTypes(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

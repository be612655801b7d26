/*
 * Fetches the list of valid file extensions from the configuration service and reports it to a
 * ConfigurationCallback, tagged with a request id. request() builds the endpoint URL and enqueues
 * a GET whose body is parsed as ClientCachedDataModel; the result comes back through onSuccess or
 * onError. On success, the cache header carried in the payload is stored under a fixed key before
 * the data is handed on, so the header is already saved when the callback runs.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import app.network.StringCallback;
import app.network.WebRequestManager;

import com.jaltetec.nordemex.common.preferences.ClientCacheDataHeader;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.nordemex.common.version.VersionUrls;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;
import app.text.StringUtils;

public final class FileTypeValidationInfoFetcher extends StringCallback {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;

    /**
     * context goes to the StringCallback base; application is used for the request queue and the
     * header store. Callers may pass the same instance for both.
     */
    public FileTypeValidationInfoFetcher(final Application context, final Application application, final Configuration.ConfigurationCallback callback, final int requestId) {

        super(context);

        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void request() {

        // The path begins with a slash and is joined to serverUrl with no separator check, so
        // serverUrl is expected to have no trailing slash.
        final String url = StringUtils.concat(new StringBuilder(), VersionUrls.serverUrl, "/Configuration/Configuration/GetValidFileExtensions");

        WebRequestManager
                .getInstanceForContext(this.application)
                .enqueueGetRequest(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public void onError(final Exception exception) {

        // Every failure is wrapped in ServiceException and reported with this fetcher's requestId,
        // so the caller can match it to its request.
        final ServiceException e = new ServiceException(exception);

        this.callback.onExceptionOccurred(this.requestId, e);
    }

    @Override
    public void onSuccess(final Object response) {

        final ClientCachedDataModel clientCachedDataModel = (ClientCachedDataModel) response;

        // A null body is passed on as null data, and no cache header is saved in that case.
        if (clientCachedDataModel == null) {

            this.callback.onFileTypeValidationInfoFetched(this.requestId, null);
            return;
        }

        final ClientCachedData<FileTypeValidationInfo, ?> fileTypeValidationInfo = FileTypeValidationInfo.getClientCachedData(clientCachedDataModel);
        final ClientCacheDataHeader cacheDataHeader = fileTypeValidationInfo.header;
        // The header is saved before the callback is notified. Its key belongs to this data set
        // alone, so other configuration data sets keep separate headers.
        ProviderContract.saveCacheHeader(this.application, "header_key_file_types_validation_info", cacheDataHeader);

        this.callback.onFileTypeValidationInfoFetched(this.requestId, fileTypeValidationInfo.data);
    }
}

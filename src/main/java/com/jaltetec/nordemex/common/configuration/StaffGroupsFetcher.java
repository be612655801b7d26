/*
 * Downloads staff group data from the configuration service and reports it to a
 * ConfigurationCallback under the caller's request id. request() enqueues a GET parsed as
 * ClientCachedDataModel. onSuccess unwraps the model with StaffGroup.getClientCachedData, stores
 * its cache header under a fixed key, and only then delivers the list. onError delivers a wrapped
 * exception through the same callback.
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

import java.util.List;

public final class StaffGroupsFetcher extends StringCallback {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;

    /**
     * context reaches only the base class; application is the instance used to get the request
     * queue and to save the header.
     */
    public StaffGroupsFetcher(final Application context, final Application application, final Configuration.ConfigurationCallback callback, final int requestId) {

        super(context);

        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void request() {

        // serverUrl plus this slash-prefixed path gives the staff group endpoint.
        final String url = StringUtils.concat(new StringBuilder(), VersionUrls.serverUrl, "/Configuration/Configuration/staffGroups");

        WebRequestManager
                .getInstanceForContext(this.application)
                .enqueueGetRequest(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public void onError(final Exception exception) {

        // The raw exception is wrapped in ServiceException and sent with requestId, so concurrent
        // requests stay distinguishable.
        final ServiceException e = new ServiceException(exception);

        this.callback.onExceptionOccurred(this.requestId, e);
    }

    @Override
    public void onSuccess(final Object response) {

        final ClientCachedDataModel clientCachedDataModel = (ClientCachedDataModel) response;

        // When the model is null, header storage is skipped and the staff group list is reported
        // as null.
        if (clientCachedDataModel == null) {

            this.callback.onStaffGroupsFetched(this.requestId, null);
            return;
        }

        final ClientCachedData<List<StaffGroup>, ?> staffGroupsData = StaffGroup.getClientCachedData(clientCachedDataModel);
        final ClientCacheDataHeader cacheDataHeader = staffGroupsData.header;
        // The header is written before notification under a key unique to staff groups, so it does
        // not overwrite the headers of other configuration data.
        ProviderContract.saveCacheHeader(this.application, "header_key_staff_groups", cacheDataHeader);

        this.callback.onStaffGroupsFetched(this.requestId, staffGroupsData.data);
    }
}

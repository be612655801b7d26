/*
 * Connects cached priority data to a ConfigurationCallback: onDataFetched forwards an already
 * loaded list to onPrioritiesFetched, and onRefreshData asks Priority.fetchPriorities for fresh
 * data under the same request id.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

import java.util.List;

public final class PrioritiesDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onDataFetched(final int requestId, final ErrorCallback callback, final Object response) {

        // The cast to List of Priority is unchecked; a wrong element type would only fail once an
        // element is read.
        final List<Priority> data = (List<Priority>) response;

        ((Configuration.ConfigurationCallback) callback).onPrioritiesFetched(requestId, data);
    }

    @Override
    public void onRefreshData(final int requestId, final Application application, final ErrorCallback callback, final Object... args) {

        Priority.fetchPriorities(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

/*
 * Connects cached software data to a ConfigurationCallback: onDataFetched hands a loaded list to
 * onSoftwaresFetched, and onRefreshData triggers Software.fetchSoftwares for the same request id.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

import java.util.List;

public final class SoftwaresDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onDataFetched(final int requestId, final ErrorCallback callback, final Object response) {

        final List<Software> data = (List<Software>) response;

        ((Configuration.ConfigurationCallback) callback).onSoftwaresFetched(requestId, data);
    }

    @Override
    public void onRefreshData(final int requestId, final Application application, final ErrorCallback callback, final Object... args) {

        // The callback must actually be a ConfigurationCallback, or this cast throws
        // ClassCastException; args is unused.
        Software.fetchSoftwares(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

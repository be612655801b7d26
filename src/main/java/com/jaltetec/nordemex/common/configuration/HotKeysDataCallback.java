/*
 * Connects file-independent hot key data to a ConfigurationCallback: onDataFetched passes an
 * already loaded list to onHotKeysFetched, and onRefreshData starts a new fetch with
 * HotKey.fetchHotKeys under the same request id.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

import java.util.List;

public final class HotKeysDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onDataFetched(final int requestId, final ErrorCallback callback, final Object response) {

        final List<String> data = (List<String>) response;

        ((Configuration.ConfigurationCallback) callback).onHotKeysFetched(requestId, data);
    }

    @Override
    public void onRefreshData(final int requestId, final Application application, final ErrorCallback callback, final Object... args) {

        // The callback must be a ConfigurationCallback, or this cast throws ClassCastException;
        // args is ignored.
        HotKey.fetchHotKeys(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

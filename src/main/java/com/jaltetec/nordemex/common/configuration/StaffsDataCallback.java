/*
 * Connects cached staff data to a ConfigurationCallback: onDataFetched passes a loaded list to
 * onStaffsFetched, and onRefreshData starts Staff.fetchStaffs under the same request id.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

import java.util.List;

public final class StaffsDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onDataFetched(final int requestId, final ErrorCallback callback, final Object response) {

        final List<Staff> data = (List<Staff>) response;

        ((Configuration.ConfigurationCallback) callback).onStaffsFetched(requestId, data);
    }

    @Override
    public void onRefreshData(final int requestId, final Application application, final ErrorCallback callback, final Object... args) {

        // If the callback is not a ConfigurationCallback, this cast throws ClassCastException;
        // args is ignored.
        Staff.fetchStaffs(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

/*
 * Connects cached staff group data to a ConfigurationCallback: onDataFetched forwards a loaded
 * list to onStaffGroupsFetched, and onRefreshData requests new data through
 * StaffGroup.fetchStaffGroups, keeping the request id.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import error.ErrorCallback;

import java.util.List;

public final class StaffGroupsDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onDataFetched(final int requestId, final ErrorCallback callback, final Object response) {

        // The cast to List of StaffGroup is unchecked; a mismatched element type surfaces only
        // when elements are used.
        final List<StaffGroup> data = (List<StaffGroup>) response;

        ((Configuration.ConfigurationCallback) callback).onStaffGroupsFetched(requestId, data);
    }

    @Override
    public void onRefreshData(final int requestId, final Application application, final ErrorCallback callback, final Object... args) {

        StaffGroup.fetchStaffGroups(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}

/*
 * Chain step that follows software. It stores the fetched staff list on the Configuration, saves
 * it through ProviderContract, and starts the priorities fetch with the same requestId, callback
 * and access-code requests. Errors go to the wrapped callback unchanged, and the chain stops
 * there.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

import java.util.List;

public final class StaffConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public StaffConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public final void onStaffsFetched(int requestId, List staffs) {

        // The list is stored and saved before priorities are requested, so a failure in a later
        // step still leaves the staffs persisted.
        configuration.staffs = staffs;
        ProviderContract.saveConfiguration(application, configuration);
        // Passing the original callback along keeps the final report addressed to the caller that
        // started the chain.
        Configuration.fetchPriorities(configuration, requestId, application, callback, requests);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

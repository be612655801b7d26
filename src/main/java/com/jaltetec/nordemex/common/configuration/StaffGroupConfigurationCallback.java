/*
 * Last fixed step of the chained configuration load. It stores the fetched staff groups on the
 * Configuration and saves it through ProviderContract. Then it either fetches access codes, when
 * requests were given, or saves the configuration through Configuration.saveConfiguration and
 * reports it to the callback. Errors are forwarded unchanged.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

import java.util.List;

public final class StaffGroupConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public StaffGroupConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public final void onStaffGroupsFetched(int requestId, List staffGroups) {

        // The groups are saved first, so they persist even if the access-code fetch fails.
        configuration.staffGroups = staffGroups;
        ProviderContract.saveConfiguration(application, configuration);
        Configuration.ConfigurationCallback callback = this.callback;
        AccessCode.AccessCodeRequest[] requests = this.requests;
        // A null array and a zero-length array are treated alike and finish here without any
        // network call.
        if (requests != null && requests.length > 0)
            Configuration.fetchAccessCodes(configuration, requestId, application, callback, requests);
        else {
            // This path saves twice, first through ProviderContract and then through
            // Configuration.saveConfiguration, the same save ConfigurationRequest makes when it
            // finishes without access codes.
            Configuration.saveConfiguration(application, configuration);
            callback.onConfigurationFetched(requestId, configuration);
        }
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

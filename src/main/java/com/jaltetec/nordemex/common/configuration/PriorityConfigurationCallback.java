/*
 * Chain step that follows staffs. It stores the fetched priorities on the Configuration, saves it
 * through ProviderContract, and then starts the hot-key fetch with the same requestId, callback
 * and access-code requests. Errors are forwarded to the wrapped callback unchanged, and no later
 * step runs.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

import java.util.List;

public final class PriorityConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public PriorityConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public final void onPrioritiesFetched(int requestId, List priorities) {

        // Saving before moving on keeps the priorities in storage even if the hot-key fetch or a
        // later step fails.
        configuration.priorities = priorities;
        ProviderContract.saveConfiguration(application, configuration);
        // Passing the original callback through keeps the final report addressed to whoever
        // started the chain.
        Configuration.fetchHotKeys(configuration, requestId, application, callback, requests);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

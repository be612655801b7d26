/*
 * Chain step that follows priorities. It stores the fetched hot keys on the Configuration, saves
 * it through ProviderContract, and starts the file-type validation info fetch with the same
 * requestId, callback and access-code requests. Errors are forwarded unchanged, and no later step
 * runs.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

import java.util.List;

public final class HotKeyConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public HotKeyConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public final void onHotKeysFetched(int requestId, List hotKeys) {

        // The hot keys are saved before the next fetch, so the work done so far survives a failure
        // further down the chain.
        configuration.hotKeys = hotKeys;
        ProviderContract.saveConfiguration(application, configuration);
        // The next step's own callback stores the validation info, so the order of the chain is
        // kept by each callback starting the next fetch.
        Configuration.fetchFileTypeValidationInfo(configuration, requestId, application, callback, requests);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

/*
 * Connects the end of the access-code chain back to configuration loading. When all access codes
 * arrive, it stores them on the Configuration, saves it through Configuration.saveConfiguration
 * and reports the configuration as fetched. Errors go unchanged to the wrapped callback.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;

import com.jaltetec.nordemex.common.async.ServiceException;

public final class AccessCodeConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final Configuration configuration;
    public final Context context;

    public AccessCodeConfigurationCallback(Configuration configuration, Context context, Configuration.ConfigurationCallback callback) {

        this.configuration = configuration;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onAccessCodesFetched(int requestId, AccessCode accessCode) {

        // The assignment comes before the save, so the persisted configuration already includes
        // the access codes.
        configuration.accessCode = accessCode;
        Configuration.saveConfiguration(context, configuration);
        callback.onConfigurationFetched(requestId, configuration);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

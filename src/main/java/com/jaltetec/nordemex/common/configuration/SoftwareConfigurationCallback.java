/*
 * First chain step shown here. It stores the fetched software list on the Configuration as
 * availableSoftware, saves it through ProviderContract, and starts the staff fetch. Later
 * callbacks continue the chain through priorities, hot keys, file-type validation info and staff
 * groups, and end with access codes or a direct report. Errors are forwarded unchanged and end the
 * chain.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

import java.util.List;

public final class SoftwareConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public SoftwareConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public final void onSoftwaresFetched(int requestId, List softwares) {

        // The list lands in availableSoftware, the field other code reads the software from.
        configuration.availableSoftware = softwares;
        ProviderContract.saveConfiguration(application, configuration);
        // The same requestId travels through every step, so the final report and any error carry
        // the id of the original request.
        Configuration.fetchStaffs(configuration, requestId, application, callback, requests);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

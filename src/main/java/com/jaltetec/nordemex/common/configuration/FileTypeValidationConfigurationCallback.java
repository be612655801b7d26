/*
 * One step in the chained configuration load, which runs software, staffs, priorities, hot keys,
 * file-type validation info, staff groups, and then access codes or completion. After the
 * validation info arrives, it is stored on the Configuration and saved through ProviderContract.
 * Loading then moves on to staff groups with the same requestId, callback and access-code
 * requests. Errors go straight to the wrapped callback, and the chain does not continue.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.async.ServiceException;
import provider.ProviderContract;

public final class FileTypeValidationConfigurationCallback extends ConfigurationCallbackWrapper {

    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Application application;
    public final Configuration configuration;

    public FileTypeValidationConfigurationCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] requests) {

        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.requests = requests;
    }

    @Override
    public final void onFileTypeValidationInfoFetched(int requestId, FileTypeValidationInfo fileTypeValidationInfo) {

        // The info is stored and saved before the next fetch starts, so the saved configuration
        // already holds it if a later step fails.
        configuration.fileTypeValidationInfo = fileTypeValidationInfo;
        ProviderContract.saveConfiguration(application, configuration);
        // The original callback and requests are passed on unchanged, so the last step still
        // reports to the caller that started the chain.
        Configuration.fetchStaffGroups(configuration, requestId, application, callback, requests);
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {

        callback.onExceptionOccurred(requestId, exception);
    }
}

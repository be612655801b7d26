/*
 * Downloads the app configuration from the common service and decides how loading continues.
 * processData builds a Configuration from the ConfigurationModel and accepts it only when it has
 * at least one staff entry. If access-code requests were given, it hands off to
 * Configuration.fetchAccessCodes; otherwise it saves the configuration and reports it right away.
 * Network failures and a configuration without staff both reach the callback as a ServiceException
 * through onRequestFailed.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;
import android.content.Context;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.text.StringUtils;

import com.jaltetec.nordemex.common.configuration.model.ConfigurationModel;
import com.jaltetec.nordemex.common.version.VersionUrls;

public final class ConfigurationRequest extends StringCallback {

    public final Configuration.ConfigurationCallback callback;
    public final int requestId;
    public final AccessCode.AccessCodeRequest[] requests;
    public final Context context;
    public final Application application;

    public ConfigurationRequest(Context errorHandlerContext, Context context, Configuration.ConfigurationCallback callback, int requestId, AccessCode.AccessCodeRequest[] requests, Application application) {
        super(errorHandlerContext);

        this.context = context;
        this.callback = callback;
        this.requestId = requestId;
        this.requests = requests;
        this.application = application;
    }

    @Override
    public final void sendRequest() {

        String baseUrl = VersionUrls.serverUrl;
        // The URL is built by appending the fixed configuration path to VersionUrls.commonUrl.
        String url = StringUtils.append(new StringBuilder(), VersionUrls.commonUrl, "/Configuration/Configuration/Configuration");
        // The response is parsed into a single ConfigurationModel, which processData receives as
        // its Object argument.
        WebRequestManager.getInstanceForContext(context).enqueueGetRequest(url, ConfigurationModel.class, this, this);
    }

    @Override
    public final void processData(Object response) {

        ConfigurationModel configurationModel = (ConfigurationModel) response;
        Configuration configuration = new Configuration(configurationModel);
        // Both a null staffs list and an empty one fail this check, so either case ends in
        // onError(2).
        if (configuration.staffs != null && !configuration.staffs.isEmpty()) {
            // A null array and a zero-length array are treated alike and finish here without any
            // access-code request.
            if (requests != null && requests.length > 0)
                Configuration.fetchAccessCodes(configuration, requestId, application, callback, requests);
            else {
                // The save happens only on this branch. When access codes are fetched instead,
                // saving and reporting are left to that path.
                Configuration.saveConfiguration(context, configuration);
                callback.onConfigurationFetched(requestId, configuration);
            }
        } else
            // a configuration without any staff is reported as an error
            onError(2);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        // Wrapping gives the callback one exception type, whether the cause is the network or the
        // error raised in onError.
        ServiceException serviceException = new ServiceException(exception);
        callback.onExceptionOccurred(requestId, serviceException);
    }

    /**
     * Reports a configuration the app can't use, with its error code.
     */
    public final void onError(int errorCode) {
        // This goes through onRequestFailed, so the error reaches the callback the same way a
        // network failure does. The ServiceException carries the message and the given code, such
        // as 2 from processData.
        onRequestFailed(new ServiceException("The configuration has no staff.", errorCode));
    }
}

/*
 * Registers a user trial with the kernel service by POSTing the module's ordinal and reading a
 * Boolean reply. When the reply arrives, it records a flag in the "client_config" preferences and
 * then passes the Boolean to the callback. Failures reach the callback as a ServiceException.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.RequestDisplayMode;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.nordemex.resources.AppModule;
import app.text.StringUtils;

import com.jaltetec.nordemex.common.version.VersionUrls;

public final class UserTrialRegistrationRequest extends StringCallback {

    public final Context context;
    public final AppModule authorizationType;
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;

    public UserTrialRegistrationRequest(Context errorHandlerContext, RequestDisplayMode displayMode, Context context, AppModule authorizationType, Configuration.ConfigurationCallback callback, int requestId) {
        super(errorHandlerContext, displayMode, 0);

        this.context = context;
        this.authorizationType = authorizationType;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest() {

        String baseUrl = VersionUrls.serverUrl;
        // The request body is authorizationType.ordinal(), so reordering the AppModule constants
        // changes the value the server receives.
        WebRequestManager.getInstanceForContext(context).enqueuePostRequest(
                StringUtils.append(new StringBuilder(), VersionUrls.kernelUrl, "/mobile/Authorization/RegisterUserTrial"),
                authorizationType.ordinal(),
                Boolean.class,
                this,
                this,
                false
        );
    }

    @Override
    public final void processData(Object response) {

        // The cast accepts null, and a null result is passed on to the callback unchanged.
        Boolean result = (Boolean) response;

        // With a null context no flag is stored, but the callback is still notified.
        if (context != null) {
            SharedPreferences preferences = TextUtils.isEmpty("client_config")
                    ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences("client_config", Context.MODE_PRIVATE);
            // The flag is set to true whatever the Boolean result is. commit writes synchronously,
            // unlike apply, so it is on disk before the callback runs.
            preferences.edit().putBoolean("key_trial_registered", true).commit();
        }

        callback.onUserTrialRegistered(requestId, result);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        ServiceException serviceException = new ServiceException(exception);
        // The failure is wrapped, and no preference is written on this path.
        callback.onExceptionOccurred(requestId, serviceException);
    }
}

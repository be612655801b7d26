/*
 * Fetches the mobile commands for one entry of a chain of access-code requests, then either moves
 * on to the next entry or reports the finished AccessCode. sendRequest enqueues a GET for the
 * current request's url. processData merges the parsed commands into the shared AccessCode under
 * that request's module. onRequestFailed ends the chain by passing a ServiceException to the
 * callback. The AccessCode, the requests array, requestId and callback are handed from step to
 * step, so every step adds to the same AccessCode object.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.StringCallback;
import app.network.WebRequestManager;
import app.common2.AppUtils;

import com.jaltetec.nordemex.common.configuration.model.MobileCommandModel;

import java.util.ArrayList;

public final class AccessCodeCommandsRequest extends StringCallback {

    public final int requestId;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest request;
    public final AccessCode.AccessCodeRequest[] requests;
    public final int requestIndex;
    public final Context context;
    public final AccessCode accessCode;

    public AccessCodeCommandsRequest(AccessCode accessCode, Context errorHandlerContext, Context context, AccessCode.AccessCodeRequest request, int requestIndex, AccessCode.AccessCodeRequest[] requests, int requestId, Configuration.ConfigurationCallback callback) {
        super(errorHandlerContext);

        this.accessCode = accessCode;
        this.context = context;
        this.request = request;
        this.requestIndex = requestIndex;
        this.requests = requests;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {

        // The response is parsed as an array of MobileCommandModel. This object is passed for both
        // trailing arguments, so the same instance handles the data and the failure.
        WebRequestManager.getInstanceForContext(context).enqueueGetRequest(request.url, MobileCommandModel[].class, this, this);
    }

    @Override
    public final void processData(Object response) {

        MobileCommandModel[] models = (MobileCommandModel[]) response;
        ArrayList commands = AppUtils.collectResultsFromArray(models);
        // AccessCodeFetchRequest passes true here where this passes false; what the flag changes
        // is decided inside AccessCode.add.
        accessCode.add(commands, request.module, false);

        // With three requests the last index is 2. At index 1, 1 < 2 holds, so index 2 is fetched
        // next. At index 2 the check fails, and only then is completion reported.
        if (requestIndex < requests.length - 1)
            accessCode.getAccessCodes(requestId, context, callback, requests, requestIndex + 1);
        else
            callback.onAccessCodesFetched(requestId, accessCode);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        // Wrapping gives the callback a single exception type for every failure. No later request
        // in the array is fetched after this.
        ServiceException serviceException = new ServiceException(exception);
        callback.onExceptionOccurred(requestId, serviceException);
    }
}

/*
 * Does the same chain step as AccessCodeCommandsRequest, but for a single AccessCodeModel.
 * sendRequest GETs the request url. processData converts the model's accessCodes into commands and
 * merges them into the shared AccessCode under the request's module, then continues with the next
 * request or reports completion. A failure wraps the exception and ends the chain through
 * callback.onExceptionOccurred, so later requests in the array are not fetched.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.StringCallback;
import app.network.WebRequestManager;

import com.jaltetec.nordemex.common.configuration.model.AccessCodeModel;

public final class AccessCodeFetchRequest extends StringCallback {

    public final int requestId;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest request;
    public final AccessCode.AccessCodeRequest[] requests;
    public final int requestIndex;
    public final Context context;
    public final AccessCode accessCode;

    public AccessCodeFetchRequest(AccessCode accessCode, Context errorHandlerContext, Context context, AccessCode.AccessCodeRequest request, int requestIndex, AccessCode.AccessCodeRequest[] requests, int requestId, Configuration.ConfigurationCallback callback) {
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

        WebRequestManager.getInstanceForContext(context).enqueueGetRequest(request.url, AccessCodeModel.class, this, this);
    }

    @Override
    public final void processData(Object response) {

        AccessCodeModel accessCodeModel = (AccessCodeModel) response;
        // A null model adds nothing, but the chain still advances below, so a missing body does
        // not stop the remaining requests.
        if (accessCodeModel != null) {
            // The accessCodes are converted into commands first, so they can be merged like the
            // command lists. The true flag is where this differs from AccessCodeCommandsRequest.
            accessCode.add(accessCode.convertToCommands(accessCodeModel.accessCodes), request.module, true);
        }

        // This chains the same way as the commands request: requestIndex + 1 is fetched until the
        // index reaches requests.length - 1, and then completion is reported.
        if (requestIndex < requests.length - 1)
            accessCode.getAccessCodes(requestId, context, callback, requests, requestIndex + 1);
        else
            callback.onAccessCodesFetched(requestId, accessCode);
    }

    @Override
    public final void onRequestFailed(Exception exception) {

        ServiceException serviceException = new ServiceException(exception);
        callback.onExceptionOccurred(requestId, serviceException);
    }
}

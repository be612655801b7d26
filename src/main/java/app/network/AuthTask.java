/*
 * Runs one of two requests, chosen by the constructor and stored in requestType. Mode 0 wraps
 * another StringCallback and posts to the ClearSessionAbandonFlag path. On an answer it either
 * restarts the app, when the wrapped handler's forceLogoutEnabled is set, or re-sends that
 * handler's request; on a failure it logs and passes the failure to the wrapped handler. Mode 1
 * fetches the configuration signature as a ClientCachedDataModel through the target application's
 * request manager, then stores the signatures and their header through ProviderContract.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.nordemex.common.signature.Signature;
import com.jaltetec.nordemex.common.signature.model.SignatureModel;
import com.jaltetec.nordemex.common.version.VersionUrls;

import app.common2.AppUtils;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.support.ErrorReporter;
import json.JsonParser;
import provider.ProviderContract;

import java.util.List;

public final class AuthTask extends StringCallback {
    public final int requestType;
    public final Object target;

    /**
     * Mode 1: the first application serves as the context, and the second is the target that
     * supplies the request manager and receives the saved data.
     */
    public AuthTask(Application application, Application configApplication, int mode) {
        super(application);
        this.requestType = 1;
        this.target = configApplication;
    }

    /**
     * Mode 0. StringCallback uses this after a ClearCache header, with the failed handler as the
     * target.
     */
    public AuthTask(StringCallback strategy, Context context) {
        super(context);
        this.requestType = 0;
        this.target = strategy;
    }

    @Override
    public final void sendRequest() {
        switch (requestType) {
            case 0: {
                String serverUrl = VersionUrls.serverUrl;
                String url = VersionUrls.commonUrl + "/mobile/authentication/ClearSessionAbandonFlag";

                // This task is passed as both callbacks, so StringCallback routes the answer to
                // processData and a failure to onRequestFailed below.
                WebRequestManager.getInstanceForContext(this.context).enqueueListenerRequest(url,
                         this, this);
                return;
            }
            default: {
                String serverUrl = VersionUrls.serverUrl;
                String url = VersionUrls.commonUrl + "/configuration/configuration/signature";

                WebRequestManager.getInstanceForContext((Application) target).enqueueGetRequest(url,
                        ClientCachedDataModel.class, this, this);
                return;
            }
        }
    }

    @Override
    public final void onRequestFailed(Exception networkError) {
        switch (requestType) {
            case 0:
                // The failure is logged here and then reported as a failure of the wrapped handler
                // itself.
                ErrorReporter.getInstance().log("NetworkHandlerAsync.clearSessionAbandonFlag()",
                        "Failed to clear session abandon flag.");

                ((StringCallback) target).onRequestFailed(networkError);
                return;
            default:
                new ServiceException(networkError);
                throw null;
        }
    }

    @Override
    public final void processData(Object obj) {
        switch (requestType) {
            case 0: {
                String response = (String) obj;

                StringCallback strategy = (StringCallback) target;

                // On the restart path the current activity is finished once the restart intent has
                // started.
                if (strategy.forceLogoutEnabled) {
                    Context context = this.context;
                    context.startActivity(AppUtils.getRestartIntent(context));

                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else {
                    strategy.sendRequest();
                }
                return;
            }
            default: {
                ClientCachedDataModel model = (ClientCachedDataModel) obj;
                ClientCachedData clientCachedData = Signature.getClientCachedData(model);
                // Writing Data back to JSON and parsing it as SignatureModel[] converts it from
                // whatever form it was read in. A null Data gives null models.
                SignatureModel[] models = model.Data != null
                        ? (SignatureModel[]) new JsonParser().fromJson(SignatureModel[].class,
                                new JsonParser().toJson(model.Data))
                        : null;

                Application application = (Application) target;
                ProviderContract.saveSignatures(application, models);
                ProviderContract.saveHeader(application, "header_key_signatures", clientCachedData.header);

                List data = (List) clientCachedData.data;
                throw null;
            }
        }
    }
}

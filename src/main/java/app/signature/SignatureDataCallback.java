/*
 * Bridges the shared cached-data callback to signature loading. A refresh asks Signature to fetch
 * signatures from the server, and fetched data goes to the listener as a list of strings. Both
 * methods cast the listener to SignatureListener, so callers must pass one.
 */
package app.signature;

import android.app.Application;

import com.jaltetec.nordemex.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.nordemex.common.signature.Signature;

import java.util.List;

import error.ErrorCallback;

public final class SignatureDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public void onRefreshData(int i, Application application, ErrorCallback listener, Object... objects) {
        Signature.getSignaturesFromServer(i, application, (SignatureListener) listener);
    }

    /**
     * data must be a List, or the cast throws; a List holding non-String elements fails only
     * later, when an element is read as a String.
     */
    @Override
    public void onDataFetched(int i, ErrorCallback listener, Object data) {
        ((SignatureListener) listener).onSignaturesResults((List<String>) data);
    }
}

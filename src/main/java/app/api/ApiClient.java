/*
 * Declares the contract for a client of a remote service: connecting, disconnecting and querying
 * connection state, requesting sign-in, and reporting its endpoint package, available features,
 * scopes and minimum APK version.
 */
package app.api;

import com.google.android.gms.common.Feature;

import java.util.Set;

import l.ServiceCallback;
import y6.AccountAccessor;
import y6.ConnectionListener;

public interface ApiClient {

    void setTag(String tag);

    void getRemoteService(ServiceCallback callback);

    void connect(ConnectionListener callback);

    void disconnect();

    boolean isConnecting();

    boolean isConnected();

    boolean requiresSignIn();

    void forceDisconnect();

    void requestSignIn(AccountAccessor callback, Set options);

    String getEndpointPackageName();

    Feature[] getAvailableFeatures();

    Set getScopes();

    int getMinApkVersion();
}

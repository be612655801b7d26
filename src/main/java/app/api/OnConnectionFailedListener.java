/*
 * Receives the ConnectionResult that describes why a connection attempt failed.
 */
package app.api;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {

    void onConnectionFailed(ConnectionResult result);
}

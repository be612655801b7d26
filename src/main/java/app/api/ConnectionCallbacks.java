/*
 * Receives notice when a connection is established or suspended, with a cause code.
 */
package app.api;

public interface ConnectionCallbacks {

    void onConnectionSuspended(int cause);

    void onConnected();
}

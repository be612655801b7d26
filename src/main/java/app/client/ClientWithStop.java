/*
 * An ApiClient that also offers a stop operation alongside its connection methods.
 */
package app.client;

import app.api.ApiClient;

public interface ClientWithStop extends ApiClient {

    void stop();
}

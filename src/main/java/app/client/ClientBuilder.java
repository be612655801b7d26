/*
 * Abstract factory for ApiClient instances. Each subclass builds a client from a context, a
 * looper, an error reporter and an options object, plus the callbacks for a successful connection
 * and for a failed one.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.e;

import app.support.ErrorReporter;
import app.api.ApiClient;
import app.api.ConnectionCallbacks;
import app.api.OnConnectionFailedListener;

public abstract class ClientBuilder extends e {

    public abstract ApiClient buildClient(Context context, Looper looper,
                                           ErrorReporter inputHelper, Object clientOptions,
                                           ConnectionCallbacks connectionCallbacks,
                                           OnConnectionFailedListener onConnectionFailedListener);
}

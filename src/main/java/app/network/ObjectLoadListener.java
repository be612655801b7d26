/*
 * Volley error listener for object posts. On a failure it passes the error, the original error
 * listener and a new ObjectStringListener to WebRequestManager.handleRedirect. The follow-up
 * carries the same callback, response class, request argument, manager and flag, and uses them to
 * enqueue a POST once it receives a string.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;

public final class ObjectLoadListener implements ErrorListener {
    public final Listener callback;
    public final ErrorListener listener;
    public final Object argument;
    public final boolean enabled;
    public final Class responseClass;
    public final WebRequestManager webRequestManager;

    /**
     * The connection argument is stored as argument and later handed unchanged to
     * enqueuePostRequest.
     */
    public ObjectLoadListener(ErrorListener listener, Listener callback, Class values, Object connection,
                       WebRequestManager webRequestManager, boolean enabled) {
        this.webRequestManager = webRequestManager;
        this.listener = listener;
        this.argument = connection;
        this.responseClass = values;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final void onErrorResponse(VolleyError networkResponse) {
        Class responseClass = this.responseClass;
        boolean enabled = this.enabled;
        Object argument = this.argument;
        Listener callback = this.callback;
        ErrorListener listener = this.listener;

        WebRequestManager.handleRedirect(networkResponse, listener,
                new ObjectStringListener(listener, callback, responseClass, argument,
                        this.webRequestManager, enabled));
    }
}

/*
 * Volley error listener. On a failure it hands the error to WebRequestManager.handleRedirect,
 * together with the original error listener and a StringListListener built from the same settings.
 * When that follow-up gets a string, it re-enqueues the request through enqueueRequest with the
 * saved class, callbacks, flag and flags.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;

public final class ListLoadListener implements ErrorListener {
    public final ErrorListener listener;
    public final int flags;
    public final Listener callback;
    public final boolean enabled;
    public final Class responseClass;
    public final WebRequestManager webRequestManager;

    public ListLoadListener(int flags, ErrorListener listener, Listener callback, Class values,
                            WebRequestManager webRequestManager, boolean enabled) {
        this.webRequestManager = webRequestManager;
        this.responseClass = values;
        this.callback = callback;
        this.enabled = enabled;
        this.listener = listener;
        this.flags = flags;
    }

    @Override
    public final void onErrorResponse(VolleyError networkResponse) {
        Class responseClass = this.responseClass;
        boolean enabled = this.enabled;
        int flags = this.flags;
        Listener callback = this.callback;
        ErrorListener listener = this.listener;

        // A new StringListListener is built on every error, with the stored settings copied
        // unchanged.
        WebRequestManager.handleRedirect(networkResponse, listener,
               new StringListListener(flags, listener, callback, responseClass, this.webRequestManager, enabled));
    }
}

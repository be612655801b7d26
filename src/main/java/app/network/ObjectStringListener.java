/*
 * Follow-up used by ObjectLoadListener. When handed a string result, it enqueues a POST through
 * the stored WebRequestManager with that string first, then the stored argument, response class,
 * success callback, error listener and flag. Each onResult call sends one request, and the object
 * holds no other state.
 */
package app.network;

import functions.ResultHandler;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public final class ObjectStringListener implements ResultHandler {
    public final WebRequestManager webRequestManager;
    public final Object argument;
    public final Class responseClass;
    public final Listener callback;
    public final ErrorListener listener;
    public final boolean enabled;

    /**
     * The parameter order differs from the field order: the error listener comes first and the
     * manager fifth.
     */
    public ObjectStringListener(ErrorListener listener, Listener callback, Class values, Object connection,
                         WebRequestManager webRequestManager, boolean enabled) {
        this.webRequestManager = webRequestManager;
        this.argument = connection;
        this.responseClass = values;
        this.callback = callback;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(Object obj) {
        String appVersion = (String) obj;
        Class responseClass = this.responseClass;
        ErrorListener listener = this.listener;
        boolean enabled = this.enabled;

        this.webRequestManager.enqueuePostRequest(appVersion, this.argument, responseClass,
                this.callback, listener, this.enabled);
    }
}

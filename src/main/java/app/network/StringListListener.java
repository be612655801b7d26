/*
 * Follow-up used by ListLoadListener. When handed a string result, it enqueues a request through
 * the stored WebRequestManager with that string first, then the stored response class, success
 * callback, error listener, flag and flags. Each onResult call sends one request.
 */
package app.network;

import functions.ResultHandler;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public final class StringListListener implements ResultHandler {
    public final WebRequestManager webRequestManager;
    public final Class responseClass;
    public final Listener callback;
    public final ErrorListener listener;
    public final boolean enabled;
    public final int flags;

    /**
     * Takes flags first and the manager fifth, matching ListLoadListener's constructor.
     */
    public StringListListener(int flags, ErrorListener listener, Listener callback, Class values,
                       WebRequestManager webRequestManager, boolean enabled) {
        this.webRequestManager = webRequestManager;
        this.responseClass = values;
        this.callback = callback;
        this.listener = listener;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final void onResult(Object obj) {
        String appVersion = (String) obj;
        Class responseClass = this.responseClass;
        Listener callback = this.callback;
        ErrorListener listener = this.listener;
        boolean enabled = this.enabled;
        int flags = this.flags;

        this.webRequestManager
                .enqueueRequest(appVersion, responseClass, callback, listener, enabled, flags);
    }
}

/*
 * Base for Volley requests that report through onResult and onRequestFailed, optionally inside a
 * progress dialog. startRequest shows the dialog when showProgress is set and then calls the
 * subclass's sendRequest. The response and error callbacks first drop the handler from the static
 * registry, then, if a context is still set, deliver the result or the failure. Errors with status
 * 408 and 307 resend the request instead of failing, and a 307 first stores cookies from its
 * Set-Cookie header. dismissBehavior decides on which outcomes the dialog is dismissed here.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;

import com.jaltetec.nordemex.customerportal.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog2.ProgressDialogFragment;
import app.network.WebRequestManager;

import androidx.collection.SparseArrayCompat;

public abstract class NetworkHandler extends BaseHandler implements Listener {
    /**
     * Lower-case cookie attribute names that parseCookies skips, so only name/value pairs remain.
     */
    public static final ArrayList cookieAttributes;
    public static int instanceCounter;
    /**
     * Maps each handler's id to the handler from construction until its response or error arrives.
     */
    public static final SparseArrayCompat handlerRegistry;

    static {
        instanceCounter = 0;
        cookieAttributes = new ArrayList();

        cookieAttributes.add("expires");
        cookieAttributes.add("domain");
        cookieAttributes.add("path");
        cookieAttributes.add("secure");
        cookieAttributes.add("httponly");

        handlerRegistry = new SparseArrayCompat();
    }

    public final boolean showProgress;
    public DismissPolicy dismissBehavior;
    public ProgressDialogFragment progressDialog;

    public NetworkHandler(final Context context, final boolean showProgress, DismissPolicy dismissBehavior) {
        this.context = context;
        this.showProgress = showProgress;
        this.dismissBehavior = dismissBehavior;
        if (this.dismissBehavior == null)
            this.dismissBehavior = DismissPolicy.DISMISS_AUTOMATICALLY;

        // Ids come from a static counter, so each constructed instance gets the next integer,
        // starting at 0.
        id = NetworkHandler.instanceCounter++;
        handlerRegistry.put(id, this);
    }

    public NetworkHandler(final Context context) {
        this(context, false, null);
    }

    public NetworkHandler(final FragmentActivity context, final DismissPolicy dismissBehavior) {
        // A progress dialog is shown only when a dismiss policy is given.
        this(context, dismissBehavior != null, dismissBehavior);
    }

    public NetworkHandler(final FragmentActivity context, final boolean showProgress) {
        this(context, showProgress, DismissPolicy.DISMISS_AUTOMATICALLY);
    }

    public abstract void onResult(final Object result);

    /**
     * Returns null for null input. Example: "sid=abc; Path=/; x=" yields {sid=abc}: Path is a
     * known attribute, and x= is dropped because "=" is its last character. Items without "=" are
     * dropped, and a later duplicate name overwrites the earlier value.
     */
    public static HashMap parseCookies(final String cookieStr) {
        if (cookieStr == null)
            return null;
        final String[] cookieItems = cookieStr.split(";");
        final HashMap cookies = new HashMap();
        for (String item : cookieItems) {
            final int firstEqualIndex = item.trim().indexOf("=");
            if (firstEqualIndex >= 0 && firstEqualIndex < (item.trim().length() - 1)) {
                final String name = item.trim().substring(0, firstEqualIndex);
                if (!cookieAttributes.contains(name.trim().toLowerCase())) {
                    final String value = item.trim().substring(firstEqualIndex + 1);
                    cookies.put(name.trim(), value.trim());
                }
            }
        }

        return cookies;
    }

    @Override
    public final void onResponse(final Object result) {
        // Removed before the context check, so a handler with no context still leaves the
        // registry.
        handlerRegistry.remove(id);
        if (this.context == null)
            return;

        // When showProgress is set and the policy is DISMISS_AUTOMATICALLY or
        // DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE, delivery goes through a MultiTaskRunnable
        // with code 0, posted to the main looper after 500 ms, rather than calling onResult
        // directly.
        if (showProgress && (dismissBehavior == DismissPolicy.DISMISS_AUTOMATICALLY || dismissBehavior == DismissPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE))
            new Handler(Looper.getMainLooper()).postDelayed(new MultiTaskRunnable(0, this, result), 500);
        else
            onResult(result);
    }

    @Override
    public final void onErrorResponse(final VolleyError networkError) {
        handlerRegistry.remove(id);
        if (this.context == null)
            return;

        if (networkError != null && networkError.networkResponse != null) {
            // A 408 resends at once, leaving the dialog up and skipping onRequestFailed.
            if (networkError.networkResponse.statusCode == 408) {
                sendRequest();

                return;
            }

            if (networkError.networkResponse.statusCode == 307) {
                try {
                    // Any failure while reading or parsing the header is swallowed, so the resend
                    // below still happens.
                    final String cookie = (String) networkError.networkResponse.headers.get("Set-Cookie");
                    if (!TextUtils.isEmpty(cookie)) {
                        final HashMap cookies = parseCookies(cookie);
                        if (cookies != null) {
                            WebRequestManager.getInstanceForContext(context);
                            WebRequestManager.cookies = cookies;
                        }
                    }
                } catch (Exception ignored) {
                    // do nothing.
                }

                sendRequest();
                return;
            }
        }

        // The dialog is dismissed here only for DISMISS_AUTOMATICALLY or
        // DISMISS_AUTOMATICALLY_ONLY_ON_ERROR; other policies leave it showing.
        if (showProgress && (dismissBehavior == DismissPolicy.DISMISS_AUTOMATICALLY || dismissBehavior == DismissPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR) && progressDialog != null) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                // do nothing.
            }
        }

        onRequestFailed(networkError);
    }

    public final void startRequest() {
        if (context == null)
            return;

        if (showProgress) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setMessage(context.getString(R.string.progress_dialog_title));

            try {
                // The context must be a FragmentActivity for the dialog; a failed cast or show is
                // swallowed and the request is still sent.
                this.progressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_network_handler_progress_dialog");
            } catch (Exception e) {
                // can not show dialog.
            }
        }

        sendRequest();
    }

    /**
     * execute and start are plain aliases of startRequest.
     */
    public final void execute() {
        startRequest();
    }

    public final void start() {
        startRequest();
    }
}

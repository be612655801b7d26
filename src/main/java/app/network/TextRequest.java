/*
 * Volley request that delivers the response body as a String to a StringCallback. It passes
 * response headers to WebRequestManager.applyResponseHeaders and takes request headers from
 * headerProvider. The four-argument constructor makes a bodiless POST with a header provider. The
 * method-taking constructor leaves mode 0 and headerProvider null, so headerProvider must be set
 * before Volley asks for headers.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class TextRequest extends Request {

    public final StringCallback listener;
    public WebRequestManager headerProvider;
    public final Object lock = new Object();
    // 0: GET request, 1: POST request sent without a body
    public int mode;

    /**
     * This overload sends a POST (method 1) with no body.
     */
    public TextRequest(WebRequestManager headerProvider, String url, StringCallback listener, ErrorListener errorListener) {
        this(1, url, listener, errorListener);
        // Set after delegation because the other constructor leaves mode at its default of 0.
        mode = 1;
        this.headerProvider = headerProvider;
    }

    public TextRequest(int method, String url, StringCallback listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        switch (mode) {
            case 0:
                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
            default:
                // Decoded with the platform default charset, and only to test for an empty body.
                String text = new String(response.data);
                int status = response.statusCode;
                // A 200 reply with an empty body is rebuilt with a fresh empty byte array, keeping
                // its status, headers and notModified flag.
                if (status == 200 && text.isEmpty())
                    response = new NetworkResponse(status, "".getBytes(), response.headers, response.notModified);

                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
        }
    }

    /**
     * Decodes with the charset from the response headers, falls back to the platform default, and
     * attaches Volley's cache entry.
     */
    public final Response parseResponse(NetworkResponse response) {
        String parsed;
        byte[] data = response.data;
        try {
            parsed = new String(data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(parsed, entry);
    }

    @Override
    public final void deliverResponse(Object response) {
        StringCallback listener;
        String stringResponse = (String) response;
        // The listener is copied under the lock, and the callback is invoked after the lock is
        // released.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null)
            listener.onResponse(stringResponse);
    }

    @Override
    public final Map getHeaders() {

        // Both modes build headers with the same false argument.
        switch (mode) {
            case 0:
                return headerProvider.buildHeaders(false);
            default:
                return headerProvider.buildHeaders(false);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Mode 1 forces an empty body. Other modes use Volley's default body.
        switch (mode) {
            case 1:
                return null;
            default:
                return super.getBody();
        }

    }
}

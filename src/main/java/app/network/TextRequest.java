package app.network;

import com.jaltetec.nordemex.common.configuration.ConfigurationCallback;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley-style request whose result is the response body decoded as text; mode picks GET versus a
 * body-less POST.
 */
public final class TextRequest extends c3.l_2 {

    public final StringCallback listener;
    public WebRequestManager headerProvider;
    public final Object lock = new Object();
    // 0: GET request, 1: POST request sent without a body
    public int mode;

    public TextRequest(WebRequestManager headerProvider, String url, ConfigurationCallback listener, fa.o_2 errorListener) {
        this(0, url, listener, errorListener);
        mode = 0;
        this.headerProvider = headerProvider;
    }

    /**
     * This overload sends a POST (method 1) with no body; the ConfigurationCallback overload sends
     * a GET.
     */
    public TextRequest(WebRequestManager headerProvider, String url, StringCallback listener, fa.o_2 errorListener) {
        this(1, url, listener, errorListener);
        mode = 1;
        this.headerProvider = headerProvider;
    }

    public TextRequest(int method, String url, StringCallback listener, c3.n_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public final c3.p_2 n(c3.h_2 response) {
        switch (mode) {
            case 0:
                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
            default:
                String text = new String(response.b);
                int status = response.a;
                // A 200 with an empty body is rebuilt with a fresh empty byte array, keeping
                // status and headers, before parsing.
                if (status == 200 && text.isEmpty())
                    response = new c3.h_2(status, "".getBytes(), response.c, response.e);

                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
        }
    }

    public final c3.p_2 parseResponse(c3.h_2 response) {
        String parsed;
        byte[] data = response.b;
        try {
            // Charset comes from the response headers; if the platform rejects it, the body is
            // decoded with the default charset instead.
            parsed = new String(data, x2.f_2.v(response.c));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }
        c3.b_2 entry = x2.f_2.u(response);
        return new c3.p_2(parsed, entry);
    }

    @Override
    public final void b(Object response) {
        StringCallback listener;
        String stringResponse = (String) response;
        // The listener is read under the lock and called outside it, so the callback never runs
        // while the lock is held.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null)
            listener.onResponse(stringResponse);
    }

    @Override
    public final Map h() {

        switch (mode) {
            case 0:
                return headerProvider.buildHeaders(false);
            default:
                return headerProvider.buildHeaders(false);
        }
    }

    @Override
    public byte[] e() {
        // Mode 1 returns null, so the POST goes out with no body even though the method is POST.
        switch (mode) {
            case 1:
                return null;
            default:
                return super.e();
        }

    }
}

package app.network;

import app.dialog.NetworkHandler;
import app.model.BaseRequestModel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON request with three modes: 1 is GET parsed to responseType, 0 is POST of a serialized object
 * parsed to responseType, 2 is POST of a model whose reply is delivered as plain text.
 */
public final class JsonRequest extends c3.l_2 {
    public final Class responseType;
    public final HashMap headers;
    public final c3.o_2 listener;
    public final ka.f_2 jsonConverter;
    public String body;
    public NetworkHandler stringListener;
    public final int mode;

    public JsonRequest(String url, Class responseType, HashMap headers, c3.o_2 listener, GetErrorListener errorListener) {
        super(0, url, errorListener);
        mode = 1;
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        jsonConverter = new ka.f_2();
    }

    public JsonRequest(String url, Object body, Class responseType, HashMap headers, c3.o_2 listener, PostErrorListener errorListener) {
        super(1, url, errorListener);
        mode = 0;
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        jsonConverter = new ka.f_2();
        // The body is serialized once here, so later changes to the passed object are not sent.
        this.body = jsonConverter.f(body);
    }

    public JsonRequest(String url, BaseRequestModel myData, HashMap headers, NetworkHandler listener, ModelPostErrorListener errorListener) {
        super(1, url, errorListener);
        mode = 2;
        // A null responseType makes parseResponse return the raw decoded text instead of a parsed
        // object.
        this.responseType = null;
        this.headers = headers;
        this.stringListener = listener;
        this.listener = null;
        jsonConverter = new ka.f_2();
        this.body = jsonConverter.f(myData);
    }

    @Override
    public final c3.p_2 n(c3.h_2 response) {
        switch (mode) {
            case 0:
                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
            case 1:
                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
            default:
                WebRequestManager.applyResponseHeaders(response);
                return parseResponse(response);
        }
    }

    public final c3.p_2 parseResponse(c3.h_2 networkResponse) {
        final Map headers = networkResponse.c;
        final byte[] data = networkResponse.b;
        // Typed parsing fails into an error result on a bad charset or conversion error; the text
        // branch instead falls back to the default charset and never fails.
        if (responseType != null) {
            try {
                String json = new String(data, x2.f_2.v(headers));
                Object parsed = jsonConverter.c(responseType, json);
                return new c3.p_2(parsed, x2.f_2.u(networkResponse));
            } catch (UnsupportedEncodingException | ka.m_2 e) {
                return new c3.p_2(new c3.a_2(e));
            }
        } else {
            String parsed;
            try {
                parsed = new String(data, x2.f_2.v(headers));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(data);
            }
            c3.b_2 entry = x2.f_2.u(networkResponse);
            return new c3.p_2(parsed, entry);
        }
    }

    @Override
    public final void b(Object response) {
        // String results go to stringListener when one is set; otherwise any result goes to
        // listener, and with neither set it is dropped.
        if (response instanceof String && stringListener != null){
            stringListener.deliverResult((String) response);
            return;
        }
        if(listener !=null)
            listener.a(response);
    }

    @Override
    public final Map h() {
        // A null headers map yields an empty map, so callers never get null.
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final String f() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] e() {
        // Body is always encoded as UTF-8 to match the charset declared in the content type.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Volley request that serializes its body to JSON with Gson and parses the reply either into a
 * Gson-mapped class or as a raw string. The constructor chosen sets the HTTP method and mode: a
 * bodiless GET (mode 1), a POST of any object (mode 0), or a POST of a BaseRequestModel whose
 * string reply goes to a NetworkHandler (mode 2). Whatever the mode, the response headers are
 * handed to WebRequestManager.applyResponseHeaders before parsing. Delivery goes to stringListener
 * for string results when one is set, and to listener otherwise.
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

import app.dialog.NetworkHandler;
import request.BaseRequestModel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class JsonRequest extends Request {
    public final Class responseType;
    /**
     * Returned as-is by getHeaders; null is allowed and becomes an empty map.
     */
    public final HashMap headers;
    public final Listener listener;
    public final Gson jsonConverter;
    public String body;
    public NetworkHandler stringListener;
    public final int mode;

    public JsonRequest(String url, Class responseType, HashMap headers, Listener listener, ErrorListener errorListener) {
        // Volley method 0 is GET. body is never assigned here, so getBody returns null.
        super(0, url, errorListener);
        mode = 1;
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        jsonConverter = new Gson();
    }

    public JsonRequest(String url, Object body, Class responseType, HashMap headers, Listener listener, ErrorListener errorListener) {
        // Volley method 1 is POST. The body is serialized once, here, not at send time.
        super(1, url, errorListener);
        mode = 0;
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        jsonConverter = new Gson();
        this.body = jsonConverter.toJson(body);
    }

    public JsonRequest(String url, BaseRequestModel myData, HashMap headers, NetworkHandler listener, ErrorListener errorListener) {
        super(1, url, errorListener);
        mode = 2;
        // A null responseType sends parseResponse down the raw-string branch, so the reply reaches
        // stringListener as a String.
        this.responseType = null;
        this.headers = headers;
        this.stringListener = listener;
        this.listener = null;
        jsonConverter = new Gson();
        this.body = jsonConverter.toJson(myData);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        // All three modes currently do the same thing: apply the response headers, then parse.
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

    public final Response parseResponse(NetworkResponse networkResponse) {
        final Map headers = networkResponse.headers;
        final byte[] data = networkResponse.data;
        // When a class is given, the bytes are decoded with the charset from the Content-Type
        // header and mapped by Gson.
        if (responseType != null) {
            try {
                String json = new String(data, HttpHeaderParser.parseCharset(headers));
                Object parsed = jsonConverter.fromJson(json, responseType);
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }
        } else {
            String parsed;
            try {
                parsed = new String(data, HttpHeaderParser.parseCharset(headers));
            } catch (UnsupportedEncodingException e) {
                // The string branch never fails on an unknown charset; it falls back to the
                // platform default charset.
                parsed = new String(data);
            }
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            return Response.success(parsed, entry);
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        // A String result goes to stringListener only if one is set. A GET or object POST built
        // with a null responseType also yields a String, which goes to listener.
        if (response instanceof String && stringListener != null){
            stringListener.onResponse((String) response);
            return;
        }
        // listener is null in mode 2, so this guard avoids a NullPointerException when no handler
        // matches.
        if(listener !=null)
            listener.onResponse(response);
    }

    @Override
    public final Map getHeaders() {
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        // Encoded as UTF-8, matching the charset declared in getBodyContentType.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}

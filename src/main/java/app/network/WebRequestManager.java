/*
 * Sends HTTP requests for the app through one shared manager, which holds a request queue
 * alongside process-wide cookies and response flags. Queued requests first check connectivity and
 * report status 625 to the error listener when offline; otherwise they get headers from
 * buildHeaders and a retry policy, and are added to the shared instance's queue. Cookies arrive
 * from Set-Cookie values through storeCookies and parseCookies, leave through buildCookieHeader,
 * and are persisted with CookiePreferences after a redirect. uploadFiles and downloadFile stream
 * data over direct connections and follow 301, 307 or 308 responses only to the same host, by
 * calling themselves again. getInstance or getInstanceForContext must run before any other call,
 * because the static context and instance they set are read everywhere else.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bumptech.glide.d_2;
import com.jaltetec.nordemex.common.configuration.FeedbackStandardRequest;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.common2.DocumentFileInfo;
import app.dialog.NetworkHandler;
import listener.RequestErrorListener;
import request.BaseRequestModel;
import functions.ResultHandler;
import storage.CookiePreferences;
import app.menu.TypedWrapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public final class WebRequestManager {
    /**
     * Lower-cased Set-Cookie attribute names; parseCookies drops any pair whose name matches one
     * of these, so only real cookie name/value pairs are kept.
     */
    public static final ArrayList<String> cookieAttributes = new ArrayList<>();

    static {
        cookieAttributes.add("expires");
        cookieAttributes.add("domain");
        cookieAttributes.add("path");
        cookieAttributes.add("secure");
        cookieAttributes.add("httponly");
        cookieAttributes.add("samesite");
    }

    /**
     * Set by applyResponseHeaders from the last response's remote-wipe header; both getInstance
     * methods reset it to false on every call.
     */
    public static boolean remoteWipe;
    /**
     * The base app's session token for the common server, as formatToken gives it.
     */
    public static String authToken;
    /**
     * Raw CacheTime header of the last response given to applyResponseHeaders; it is null when
     * that response had no such header.
     */
    public static String cacheTime;
    /**
     * Status code put into the NetworkResponse that error listeners receive when no network is
     * available; in that case no request is sent.
     */
    public static final int noNetworkCode = 625;
    /**
     * Application context stored by the constructor; isNetworkAvailable, the queue rebuild and
     * cookie persistence all read it, so it is null until a manager exists.
     */
    public static Context context;
    /**
     * Shared manager; every enqueue method adds its request to this instance's queue, whichever
     * manager it was called on.
     */
    public static WebRequestManager instance;
    public static final String userAgent = Build.MODEL + " " + Build.BRAND;
    /**
     * Cookie name to value map shared by all requests; it stays null until the first non-empty
     * Set-Cookie value is stored.
     */
    public static HashMap cookies;
    public RequestQueue requestQueue;

    /**
     * Keeps only the application context, so the static field never holds the caller's own
     * Context, and creates the request queue.
     */
    public WebRequestManager(Context context) {
        WebRequestManager.context = context.getApplicationContext();
        if (this.requestQueue == null) {
            this.requestQueue = d_2.w(WebRequestManager.context);
        }
        this.requestQueue = requestQueue;

        new LruCache(10);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the shared manager; synchronized, so concurrent first calls still create only
     * one instance.
     */
    public static synchronized WebRequestManager getInstance(Application application) {
        remoteWipe = false;
        if (instance == null) {
            instance = new WebRequestManager(application);
        }
        return instance;
    }

    /**
     * Same as getInstance but accepts any Context, which the constructor reduces to the
     * application context; whichever of the two runs first creates the instance.
     */
    public static synchronized WebRequestManager getInstanceForContext(Context context) {
        remoteWipe = false;
        if (instance == null) {
            instance = new WebRequestManager(context);
        }
        return instance;
    }

    /**
     * Returns true only when an active network is connected or connecting; a missing
     * ConnectivityManager or no active network counts as offline.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Joins the stored cookies as name=value pairs separated by "; ". For {a=1, b=2} the builder
     * holds "a=1; b=2; " and trim removes the last space, giving "a=1; b=2;", in HashMap order. It
     * returns null if no cookies were ever stored and "" for an empty map.
     */
    public static String buildCookieHeader() {
        if (cookies == null)
            return null;
        StringBuilder cookieHeader = new StringBuilder();
        ArrayList<String> keys = new ArrayList<>(cookies.keySet());
        for (String key : keys) {
            // building: KEY=VALUE; KEY=VALUE;... -> then trimmed on the return statement
            cookieHeader.append(key).append("=").append((String) cookies.get(key)).append("; ");
        }
        return cookieHeader.toString().trim();
    }

    /**
     * Turns a Volley error into a redirect where possible. For a 301, 307 or 308 response it
     * stores and persists the response's cookies, then passes the Location header to
     * successListener as the new URL. Any other error, a missing response, or a redirect without
     * Location goes to finalErrorListener unchanged.
     */
    public static void handleRedirect(VolleyError errorReceived, ErrorListener finalErrorListener,
                                      ResultHandler successListener) {

        if (errorReceived == null || errorReceived.networkResponse == null || !WebRequestManager.isRedirectStatus(errorReceived.networkResponse.statusCode)) {
            finalErrorListener.onErrorResponse(errorReceived);
            return;
        }

        NetworkResponse redirectResponse = errorReceived.networkResponse;
        // Cookies must be merged before buildCookieHeader, so the persisted string includes the
        // cookies set by the redirect; this also updates remoteWipe and cacheTime.
        applyResponseHeaders(redirectResponse);
        CookiePreferences.saveCookies(context, WebRequestManager.buildCookieHeader());

        String newUrl = null;
        if (redirectResponse != null && redirectResponse.headers != null) {
            newUrl = (String) redirectResponse.headers.get("Location");
        }
        if (newUrl != null) {
            successListener.onResult(newUrl);
        } else {
            finalErrorListener.onErrorResponse(errorReceived);
        }
    }

    /**
     * Merges the cookies of one Set-Cookie value into the shared map; a null or empty value leaves
     * the map unchanged. The first call adopts the parsed map itself, and later calls overwrite
     * entries with the same name while keeping the rest.
     */
    public static void storeCookies(String cookieHeaderValue) {

        if (TextUtils.isEmpty(cookieHeaderValue))
            return;

        HashMap receivedCookies = parseCookies(cookieHeaderValue);
        if (cookies == null) {
            cookies = receivedCookies;
        } else if (receivedCookies != null) {

            ArrayList<String> keys = new ArrayList<>(receivedCookies.keySet());
            for (String key : keys) {
                cookies.put(key, receivedCookies.get(key));
            }
        }
    }

    /**
     * Splits on ";" and keeps each trimmed name=value pair that is not an attribute. For "SID=abc;
     * Path=/; Secure" it returns {SID=abc}: Path is an attribute and Secure has no "=". It returns
     * null only for null input.
     */
    public static HashMap parseCookies(String cookieHeaderValue) {
        if (cookieHeaderValue == null) {
            return null;
        }
        String[] cVal1 = cookieHeaderValue.split(";");
        HashMap cookieVal2 = new HashMap<>();

        for (String s : cVal1) {
            int i = s.trim().indexOf("=");
            // Needs at least one character after "=", so "a=" is dropped; the name is compared
            // with cookieAttributes in lower case, so "Domain" is dropped too.
            if (i >= 0 && i < s.trim().length() - 1 && !cookieAttributes.contains(s.trim().substring(0, i).trim().toLowerCase())) {
                cookieVal2.put(s.trim().substring(0, i).trim(), s.trim().substring(i + 1).trim());
            }
        }

        return cookieVal2;
    }

    /**
     * The stored session token as it is kept for requests: trimmed, or null when there is none.
     */
    public static String formatToken(String token) {
        // An empty token also maps to null, so buildHeaders then sends no Authorization header.
        return TextUtils.isEmpty(token) ? null : token.trim();
    }

    // region requests

    public static boolean isRedirectStatus(int statusCode) {
        // Only 301, 307 and 308 count as redirects here; every caller treats 302 and 303 as
        // ordinary statuses.
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
                statusCode == 307 ||
                statusCode == 308;
    }

    private static String resolveSameHostRedirect(URL current, String location) {
        if (location == null) {
            return null;
        }
        try {
            // The two-argument constructor resolves relative values such as "../y" against
            // current; a malformed value ends in the catch and yields null.
            URL target = new URL(current, location);
            String protocol = target.getProtocol();
            if (!"https".equalsIgnoreCase(protocol) && !"http".equalsIgnoreCase(protocol)) {
                return null;
            }
            if ("https".equalsIgnoreCase(current.getProtocol()) && !"https".equalsIgnoreCase(protocol)) {
                return null;
            }
            if (target.getHost() == null || !target.getHost().equalsIgnoreCase(current.getHost())) {
                return null;
            }
            return target.toString();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Posts the files as one multipart/form-data body over a direct connection, reports progress
     * through task, and stores the URL-decoded response as a one-element list in the
     * ResourceLoadTask result. task.task must therefore be a ResourceLoadTask. The call blocks on
     * network I/O and sleeps, so it must not run on the main thread.
     */
    public static void uploadFiles(int cancellationFlag, FragmentActivity activity, Pair<String, String> headerInfo, ArrayList<DocumentFileInfo> files, TaskCallback task, TypedWrapper request) throws Exception {
        boolean isEmpty = files.isEmpty();
        ResourceLoadTask uploadTask = (ResourceLoadTask) task.task;
        // With no files, the result is set to null and no connection is opened.
        if (isEmpty) {
            uploadTask.result = null;
            return;
        }

        // Automatic redirects are turned off on the next line, so the status check below can save
        // the redirect's cookies and retry only on the same host.
        URLConnection conn = new URL((String) request.target).openConnection();
        ((HttpURLConnection) conn).setInstanceFollowRedirects(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        ((HttpURLConnection) conn).setRequestMethod("POST");

        // headerInfo can be any header; when it is not Cookie, the stored cookies are added as
        // well, so the session goes with the upload.
        conn.setRequestProperty(headerInfo.first, headerInfo.second);
        if (!"Cookie".equalsIgnoreCase(headerInfo.first)) {
            if (cookies != null && !cookies.isEmpty()) {
                conn.setRequestProperty("Cookie", WebRequestManager.buildCookieHeader());
            }
        }

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Expect", "100-continue");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Accept-Charset", "iso-8859-5, unicode-1-1;q=0.8");
        // This boundary must match the delimiter lines written into the body below.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"FORMDATA-mjdldofk-4869gd854-kjdkjscfh557\"");

        // Checked before getOutputStream opens the connection, so a cancelled task sends nothing
        // and leaves result unchanged.
        if (task.isCancelled(cancellationFlag)) {
            return;
        }

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        Thread.sleep(500);
        // The sum of the declared sizes of all files is the denominator for progress across the
        // whole upload.
        long totalBytes = 0;
        for (DocumentFileInfo file : files) {
            totalBytes += file.size;
        }

        long totalReadBytes = 0;
        for (DocumentFileInfo file : files) {
            // A file whose stream cannot be opened, or any file when activity is null, is skipped
            // without writing a part.
            if ((activity == null ? null : activity.getContentResolver().openInputStream(Uri.parse(file.uri))) == null) {
                continue;
            }

            InputStream fis = activity == null ? null : activity.getContentResolver().openInputStream(Uri.parse(file.uri));
            out.writeBytes("--FORMDATA-mjdldofk-4869gd854-kjdkjscfh557\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"File\"; filename=\"" + URLEncoder.encode(file.displayName, "UTF-8") + "\"\n"
                    + "Content-Type:" + (file.mimeType != null ? file.mimeType : "*/*") + "\n");
            out.writeBytes("\r\n");

            int bytesAvailable;
            int bufferSize;
            byte[] chars;
            long readBytes;

            bytesAvailable = fis.available();
            bufferSize = Math.min(bytesAvailable, 1024);
            chars = new byte[bufferSize];
            // progress is counted over all files sent so far
            readBytes = totalReadBytes;

            // Starts at 1 so the loop runs at least once; the loop ends when read returns 0 or -1.
            int numberOfReadBytes = 1;
            while (numberOfReadBytes > 0) {
                // Cancellation is checked before each chunk and throws, leaving the body only
                // partly written.
                if (task.isCancelled(cancellationFlag)) {
                    throw new RequestCancelledException();
                }

                bytesAvailable = Math.min(fis.available(), 1024);
                numberOfReadBytes = fis.read(chars, 0, bytesAvailable);
                if (numberOfReadBytes > 0) {
                    out.write(chars, 0, numberOfReadBytes);
                }
                readBytes += bytesAvailable;

                // Progress is the share of all files' bytes counted so far, capped at 1; with two
                // files of 1000 bytes each, 1500 counted bytes gives 0.75.
                float progress = Math.min((float) (readBytes * 1.0 / totalBytes), 1);
                task.setProgress(progress);
            }

            fis.close();
            out.writeBytes("\r\n");

            // Carries the running count into the next file's progress.
            totalReadBytes = readBytes;
        }
        // -1 is reported once all parts are written, before the response is awaited.
        task.setProgress(-1);

        // Closing delimiter: the boundary followed by two dashes.
        out.writeBytes("--FORMDATA-mjdldofk-4869gd854-kjdkjscfh557--\r\n");

        int status;
        // If the first getResponseCode call throws, it is tried once more, and an exception from
        // that second try goes to the caller.
        try {
            status = ((HttpURLConnection) conn).getResponseCode();
        } catch (Exception e) {
            status = ((HttpURLConnection) conn).getResponseCode();
        }

        // On 301, 307 or 308 the response cookies are stored and persisted and the whole upload is
        // repeated at the Location; a Location on another host or weaker scheme, or none at all,
        // ends in an exception.
        if (isRedirectStatus(status)) {
            // Store cookies from the response
            String setCookie = conn.getHeaderField("Set-Cookie");
            WebRequestManager.storeCookies(setCookie);

            CookiePreferences.saveCookies(context, WebRequestManager.buildCookieHeader());

            String newUrl = resolveSameHostRedirect(conn.getURL(), conn.getHeaderField("Location"));
            // A caller-supplied Cookie header is replaced with the refreshed cookie string, other
            // headers pass on unchanged, and the files are opened again from their URIs for the
            // new request.
            if (newUrl != null) {
                // Retry at the new location with the stored cookies
                uploadFiles(cancellationFlag, activity,
                        "Cookie".equalsIgnoreCase(headerInfo.first)
                                ? new Pair<>(headerInfo.first, WebRequestManager.buildCookieHeader())
                                : headerInfo,
                        files, task, new TypedWrapper(1, newUrl));
                return;
            } else {
                throw new Exception("Status code is: " + status);
            }
        }

        // Response
        InputStream response;
        // Non-200 bodies are read from the error stream, so the server's text ends up in the
        // ServiceException below.
        if (status == HttpURLConnection.HTTP_OK) {
            response = conn.getInputStream();
        } else {
            response = ((HttpURLConnection) conn).getErrorStream();
        }
        InputStreamReader isr = new InputStreamReader(response);
        BufferedReader brReader = new BufferedReader(isr);

        StringBuilder strBuilder = new StringBuilder();
        String line;
        // Lines are joined without their line breaks.
        while ((line = brReader.readLine()) != null) {
            strBuilder.append(line);
        }
        brReader.close();
        String responseStr = strBuilder.toString();
        isr.close();

        out.flush();
        out.close();

        if (status != HttpURLConnection.HTTP_OK) {
            throw new ServiceException(responseStr, -1);
        }

        ArrayList<String> list = new ArrayList<>();
        // URLDecoder turns "%20" and "+" into spaces, so "a%20b+c" is stored as "a b c".
        String result = URLDecoder.decode(responseStr, "UTF8");
        list.add(result);
        uploadTask.result = list;
    }

    /**
     * Builds the header map for queued requests: stored cookies as one Cookie header, the token as
     * Authorization, fixed User-Agent and Accept, and a JSON Content-Type only when isJsonRequest
     * is true. Cookies and token are read when the map is built, so a queued request carries the
     * state from that moment.
     */
    public final HashMap buildHeaders(boolean isJsonRequest) {
        HashMap headers = new HashMap<>();

        if (cookies != null && !cookies.isEmpty()) {
            headers.put("Cookie", WebRequestManager.buildCookieHeader());
        }
        // The base app's session for the common server, as BaseApplication.initAuthToken took it.
        if (authToken != null) {
            headers.put("Authorization", authToken);
        }
        headers.put("User-Agent", userAgent);
        headers.put("Accept", "*/*");
        if (isJsonRequest) {
            headers.put("Content-Type", "application/json");
        }
        headers.put("Accept-Encoding", "UTF-8");

        return headers;
    }

    /**
     * GET shortcut with retries on and a 60-second timeout.
     */
    public final void enqueueGetRequest(String url, Class typeOfT, Listener successListener,
                                        ErrorListener finalErrorListener) {
        enqueueRequest(url, typeOfT, successListener, finalErrorListener, true,
                60000);
    }

    /**
     * Queues a JsonRequest expecting type t, with non-JSON headers. ListLoadListener receives the
     * caller's listeners, type, timeout and retry flag along with this manager. Offline, the error
     * listener is called at once with status 625 and nothing is queued.
     */
    public final void enqueueRequest(String url, Class t, Listener successListener,
                                     ErrorListener finalErrorListener, boolean retry, int timeOut) {

        if (!isNetworkAvailable()) {
            finalErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(WebRequestManager.noNetworkCode, null, false, 0, null)));
            return;
        }

        Request jreq = new JsonRequest(url, t, buildHeaders(false), successListener,
                new ListLoadListener(timeOut,
                        finalErrorListener, successListener, t, this, retry));

        // DefaultRetryPolicy(timeOut, 3, 0) allows up to three more attempts, each with the same
        // timeout because the backoff multiplier is 0; with retry false only one attempt is made.
        if (retry) {
            jreq.setRetryPolicy(new DefaultRetryPolicy(timeOut, 3, 0.0F));
        } else {
            jreq.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, 0.0F));
        }
        // Caching is off, so each call goes to the server.
        jreq.setShouldCache(false);
        // add the request to the shared queue
        WebRequestManager manager = WebRequestManager.instance;
        // The shared instance's queue is used even when this method runs on another manager, and
        // it is rebuilt from the static context if missing.
        if (manager.requestQueue == null) {
            manager.requestQueue = d_2.w(context);
        }
        manager.requestQueue.add(jreq);
    }

    /**
     * Queues a TextRequest with a 60-second timeout and up to three retries; failures go through
     * RequestErrorListener, which also holds the success listener.
     */
    public final void enqueueCallbackRequest(String url, final FeedbackStandardRequest successListener, final FeedbackStandardRequest errorListener) {

        if (!isNetworkAvailable()) {
            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(WebRequestManager.noNetworkCode, null, false, 0, null)));
            return;
        }

        Request jreq = new TextRequest(this, url, successListener, new RequestErrorListener(this, errorListener, successListener, 2));

        jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0.0F));
        jreq.setShouldCache(false);
        // add the request to the shared queue
        WebRequestManager manager = WebRequestManager.instance;
        if (manager.requestQueue == null) {
            manager.requestQueue = d_2.w(context);
        }
        manager.requestQueue.add(jreq);
    }

    /**
     * Posts postObject as JSON and expects typeOfT back; ObjectLoadListener gets the body, the
     * type and the retry flag. The timeout is fixed at 60 seconds, with three retries only when
     * retry is true.
     */
    public final void enqueuePostRequest(String url, Object postObject, Class typeOfT,
                                         Listener successListener, ErrorListener finalErrorListener, boolean retry) {
        if (!isNetworkAvailable()) {
            finalErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(WebRequestManager.noNetworkCode, null, false, 0, null)));
            return;
        }

        Request jreq = new JsonRequest(url, postObject, typeOfT, buildHeaders(true), successListener,
                new ObjectLoadListener(finalErrorListener, successListener,
                        typeOfT, postObject, this, retry));

        if (retry) {
            jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0.0F));
        } else {
            jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        }
        jreq.setShouldCache(false);
        // add the request to the shared queue
        WebRequestManager manager = WebRequestManager.instance;
        if (manager.requestQueue == null) {
            manager.requestQueue = d_2.w(context);
        }
        manager.requestQueue.add(jreq);
    }

    /**
     * Posts a BaseRequestModel with JSON headers and always up to three retries; failures go
     * through SignatureLoadListener, which also holds the request model.
     */
    public final void enqueueJsonPostRequest(String url, BaseRequestModel postObject, NetworkHandler successListener, NetworkHandler finalErrorListener) {
        if (!isNetworkAvailable()) {
            finalErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(WebRequestManager.noNetworkCode, null, false, 0, null)));
            return;
        }

        Request jreq = new JsonRequest(url, postObject, buildHeaders(true), successListener,
                new SignatureLoadListener(finalErrorListener, successListener, this, postObject));
        jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 3, 0.0F));
        jreq.setShouldCache(false);
        // add the request to the shared queue
        WebRequestManager manager = WebRequestManager.instance;
        if (manager.requestQueue == null) {
            manager.requestQueue = d_2.w(context);
        }
        manager.requestQueue.add(jreq);
    }

    /**
     * Like enqueueCallbackRequest, but with retries off, so the request is tried only once.
     */
    public final void enqueueListenerRequest(String url, final StringCallback successListener, final StringCallback errorListener) {
        if (!isNetworkAvailable()) {
            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(WebRequestManager.noNetworkCode, null, false, 0, null)));
            return;
        }

        final Request jreq = new TextRequest(this, url, successListener,
                new RequestErrorListener(this, errorListener, successListener, 3));
        jreq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        jreq.setShouldCache(false);
        // add the request to the shared queue
        WebRequestManager manager = WebRequestManager.instance;
        if (manager.requestQueue == null) {
            manager.requestQueue = d_2.w(context);
        }
        manager.requestQueue.add(jreq);
    }

    /**
     * Downloads url and writes each chunk to every stream in fileStreams, reporting progress and
     * closing all the streams at the end. A non-empty header is sent as the Cookie header in place
     * of the stored cookies. Any exception deletes the partial file through task before it is
     * rethrown, and task.task must be a DownloadTask.
     */
    public static void downloadFile(String url, String header, TaskCallback task, OutputStream[] fileStreams, long fileSize) throws Exception {
        try {
            boolean isSecure = url.startsWith("https://");

            URLConnection conn = new URL(url).openConnection();
            ((HttpURLConnection) conn).setInstanceFollowRedirects(false);

            // The redirect path below passes the refreshed cookie string in as header, so the
            // retry uses it.
            if (!TextUtils.isEmpty(header)) {
                conn.setRequestProperty("Cookie", header);
            } else {
                if (cookies != null && !cookies.isEmpty()) {
                    conn.setRequestProperty("Cookie", WebRequestManager.buildCookieHeader());
                }
            }
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("Accept", "*/*");

            conn.connect();
            int status;
            try {
                status = isSecure ? ((HttpsURLConnection) conn).getResponseCode() :
                        ((HttpURLConnection) conn).getResponseCode();
            } catch (Exception e) {
                status = isSecure ? ((HttpsURLConnection) conn).getResponseCode() :
                        ((HttpURLConnection) conn).getResponseCode();
            }
            // A 408 gets one fresh attempt with 15-second connect and read timeouts; that attempt
            // sends only the explicit header, not the stored cookies.
            if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                conn = new URL(url).openConnection();
                ((HttpURLConnection) conn).setInstanceFollowRedirects(false);
                if (!TextUtils.isEmpty(header)) {
                    conn.setRequestProperty("Cookie", header);
                }
                conn.setRequestProperty("User-Agent", userAgent);
                conn.setRequestProperty("Accept", "*/*");
                int connTimeout = 15000;
                conn.setConnectTimeout(connTimeout);
                conn.setReadTimeout(connTimeout);

                conn.connect();
                try {
                    status = isSecure ? ((HttpsURLConnection) conn).getResponseCode() :
                            ((HttpURLConnection) conn).getResponseCode();
                } catch (Exception e) {
                    status = isSecure ? ((HttpsURLConnection) conn).getResponseCode() :
                            ((HttpURLConnection) conn).getResponseCode();
                }
            }

            // Any status other than 200 fails, unless it is 301, 307 or 308 to the same host; then
            // cookies are stored and persisted and the download restarts there.
            if (status != HttpURLConnection.HTTP_OK) {
                if (isRedirectStatus(status)) {
                    // Store cookies from the response
                    String setCookie = conn.getHeaderField("Set-Cookie");
                    WebRequestManager.storeCookies(setCookie);

                    CookiePreferences.saveCookies(context, WebRequestManager.buildCookieHeader());

                    String newUrl = resolveSameHostRedirect(conn.getURL(), conn.getHeaderField("Location"));
                    if (newUrl != null) {
                        downloadFile(newUrl, WebRequestManager.buildCookieHeader(), task, fileStreams, fileSize);
                        return;
                    }
                }
                throw new Exception("Status code is: " + status);
            }
            // A task cancelled once the response has arrived deletes its file and returns without
            // reading the body, leaving updated unchanged.
            if (task.isCancelled(4)) {
                task.deleteDownloadedFile();
                return;
            }

            DownloadTask downloadTask = (DownloadTask) task.task;

            InputStream is = null;
            boolean successful = false;
            try {
                // An explicit fileSize wins; otherwise Content-Length is used, and when that is
                // unknown (-1) no progress is reported after the initial 0.
                long completeFileSize = fileSize > 0 ? fileSize : conn.getContentLength();
                is = conn.getInputStream();
                task.setProgress(0);

                byte[] buffer = new byte[4096];

                int bytesRead;
                long readBytes = 0;
                while (true) {
                    bytesRead = is.read(buffer);
                    // Reaching end of stream is the only way successful becomes true; a cancel
                    // breaks out of the loop with it still false.
                    if (bytesRead == -1) {
                        successful = true;
                        break;
                    }
                    if (task.isCancelled(4)) {
                        task.deleteDownloadedFile();
                        break;
                    }
                    // Write the chunk to every output stream
                    for (OutputStream fos : fileStreams) {
                        fos.write(buffer, 0, bytesRead);
                    }
                    readBytes += bytesRead;

                    if (completeFileSize > 0) {
                        // For example, 4096 of 16384 bytes read gives 0.25.
                        float progress = (float) (readBytes * 1.0 / completeFileSize);
                        task.setProgress(progress);
                    }
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                // Every non-null output stream is closed here, so callers must not write to them
                // after this method returns.
                for (OutputStream fos : fileStreams) {
                    if (fos != null) {
                        fos.close();
                    }
                }
                // Set in finally, so updated is false after a cancel or a read or write error.
                downloadTask.updated = successful;
            }
        } catch (Exception ex) {
            // Also reached for bad statuses and rejected redirects, so the partial file is removed
            // before any error reaches the caller.
            task.deleteDownloadedFile();
            throw ex;
        }
    }

    /**
     * Reads the session state a response carries: it merges Set-Cookie cookies, sets remoteWipe
     * and keeps CacheTime. A failure while storing cookies is ignored, but the two later header
     * reads sit outside that try, so response.headers must not be null.
     */
    public static void applyResponseHeaders(NetworkResponse response) {
        try {
            storeCookies((String) response.headers.get("Set-Cookie"));
        } catch (Exception e) { /* ignored */ }
        String remoteWipeString = (String) response.headers.get("remote-wipe");

        // Overwritten on every call, so a response without the header clears an earlier true; any
        // value containing "true", such as "true,1", counts.
        remoteWipe = remoteWipeString != null && remoteWipeString.contains("true");

        cacheTime = (String) response.headers.get("CacheTime");
    }
    // endregion
}

package stubs;

// Stand-in (not the product's code) for the three servers the app calls: the portal API at
// https://support.vendor.example/old/public/api, the maker's common server named by the base app's
// account (https://nordemex.customer.example) and the update service at
// https://www.vendor.example/wp-content/apps/api/android/v2/versions. One HTTPS server on
// 127.0.0.1:443 answers all three by the Host header; the JVM resolves the names to 127.0.0.1
// through jdk.net.hosts.file (stubs/hosts) and trusts the key made by the build with keytool.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String PORTAL_HOST = "support.vendor.example";
    public static final String UPDATE_HOST = "www.vendor.example";

    private static StubServer running;

    public final Portal portal;
    public final CommonServer common;
    public final UpdateService update;
    private HttpsServer server;
    private ExecutorService executor;

    private StubServer(JsonObject seed) {
        portal = new Portal(seed.getAsJsonObject("portal"));
        common = new CommonServer(seed.getAsJsonObject("common"));
        update = new UpdateService(seed.getAsJsonObject("update"));
    }

    /** Starts the servers with fresh state from the seed file (stops any running one first). */
    public static synchronized StubServer start() {
        stop();
        running = new StubServer(seed());
        running.up();
        return running;
    }

    /** Stops the servers and drops their state. */
    public static synchronized void stop() {
        if (running != null) {
            running.down();
            running = null;
        }
    }

    /** The running servers, or null. */
    public static synchronized StubServer get() {
        return running;
    }

    /** Reads the seed file named by -Dstub.seed (default stubs/data/seed.json). */
    public static JsonObject seed() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("stub.seed", "stubs/data/seed.json")), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the stub seed file", e);
        }
    }

    /** Stops listening, keeping the state: calls fail to connect as with a server that is down. */
    public synchronized void down() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Listens again on 443 at the address the hosts file gives the servers (127.0.0.1), with the state it had. */
    public synchronized void up() {
        if (server != null)
            return;
        try {
            char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName(PORTAL_HOST), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.start();
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("Cannot start the stub server on 127.0.0.1:443", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            Request request = new Request(exchange);
            if (host.equals(PORTAL_HOST))
                reply = portal.handle(request);
            else if (host.equals(common.host))
                reply = common.handle(request);
            else if (host.equals(UPDATE_HOST))
                reply = update.handle(request);
            else
                reply = Reply.status(404);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        if (reply.contentType != null)
            exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0)
            exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    /** Starts the servers until the process is killed: java -cp ... stubs.StubServer */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub servers listening on https://127.0.0.1:443 for " + PORTAL_HOST + ", " + running.common.host + ", " + UPDATE_HOST);
        Thread.currentThread().join();
    }

    /** One incoming request: method, path, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final HttpExchange exchange;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as JSON; an empty body or "null" gives an empty object. */
        public JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty() || text.equals("null"))
                return new JsonObject();
            return JsonParser.parseString(text);
        }

        public String queryParameter(String name) {
            if (query == null)
                return null;
            for (String pair : query.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0 && pair.substring(0, at).equals(name))
                    return java.net.URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8);
            }
            return null;
        }
    }

    /** One answer: status, content type, extra headers and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** An error without a ServerError body: its status as text (Volley reads a body with every error). */
        public static Reply status(int status) {
            return new Reply(status, "text/plain; charset=utf-8", ("HTTP " + status).getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}

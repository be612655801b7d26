package stubs;

// Stand-in (not the product's code) for the maker's common server that the base app's account
// names (user data serverName, ssl): the calls built from VersionUrls that the app's jobs make,
// matched by their path ends so any kernel/common base and "/Version/<v>" part is accepted:
//   POST .../mobile/authentication/logout               ends the session (re-configuration)
//   POST .../mobile/authentication/ClearSessionAbandonFlag
//   POST .../mobile/Authorization/RegisterUserTrial     body: AppModule ordinal -> true once per user and module
//   POST .../feedback/feedback/standardNordemexMobileRequest?Module=<ordinal>
//   GET  .../Configuration/Configuration/Configuration   the user's configuration (ConfigurationModel):
//        each section of the seed's "configuration" as {Header{Key, CacheDate}, Data, FrequentlyCheck}
//   POST .../mobile/Editor/Output                        body {DraftId, Output}: keeps the draft's document
// The session is the account's "Full access" token, sent as a cookie value or in Authorization;
// without a live one the answer is 401. The base app's authenticator gets a new one with logIn.
// Every answer carries the CacheTime header, and remote-wipe: true while remoteWipe is set.

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CommonServer {
    public final String host;
    /** Sent as CacheTime; the app force-logs-out when it differs from the account's key_cache_time. */
    public volatile String cacheTime;
    /** While set, calls fail with the ClearCache header until the app calls ClearSessionAbandonFlag. */
    public volatile boolean sessionAbandoned;
    /** While set, every answer carries remote-wipe: true (the device is to drop the account). */
    public volatile boolean remoteWipe;
    // token -> user name
    private final Map<String, String> sessions = new HashMap<>();
    // user name -> password
    private final Map<String, String> passwords = new HashMap<>();
    // DraftId -> the editor's document
    private final Map<String, String> outputs = new HashMap<>();
    // "user/module ordinal"
    private final Set<String> trials = new HashSet<>();
    private final List<String> standardRequests = new ArrayList<>();
    /** The configuration sections (Staffs, Priorities, HotKeys...) the configuration call answers. */
    public final JsonObject configuration;

    CommonServer(JsonObject seed) {
        host = seed.get("host").getAsString();
        cacheTime = seed.get("cacheTime").getAsString();
        configuration = seed.getAsJsonObject("configuration").deepCopy();
        seed.getAsJsonObject("sessions").entrySet().forEach(session -> sessions.put(session.getKey(), session.getValue().getAsString()));
        seed.getAsJsonObject("passwords").entrySet().forEach(user -> passwords.put(user.getKey(), user.getValue().getAsString()));
    }

    synchronized StubServer.Reply handle(StubServer.Request request) {
        String token = token(request);
        String user = sessions.get(token);
        StubServer.Reply reply;
        boolean get = request.method.equals("GET");
        if (!(get || request.method.equals("POST")) || !request.path.startsWith("/api/nordemex/core/"))
            reply = StubServer.Reply.status(404);
        else if (user == null)
            reply = StubServer.Reply.status(401);
        else if (get && request.path.endsWith("/Configuration/Configuration/Configuration")) {
            JsonObject answer = new JsonObject();
            configuration.entrySet().forEach(section -> {
                JsonObject header = new JsonObject();
                header.addProperty("Key", section.getKey());
                header.addProperty("CacheDate", cacheTime);
                JsonObject cached = new JsonObject();
                cached.add("Header", header);
                cached.add("Data", section.getValue());
                cached.addProperty("FrequentlyCheck", false);
                answer.add(section.getKey(), cached);
            });
            reply = StubServer.Reply.json(200, answer);
        } else if (get)
            reply = StubServer.Reply.status(404);
        else if (request.path.endsWith("/mobile/authentication/ClearSessionAbandonFlag")) {
            sessionAbandoned = false;
            reply = StubServer.Reply.text("true");
        } else if (sessionAbandoned) {
            JsonObject error = new JsonObject();
            error.addProperty("referenceCode", 0);
            error.addProperty("referenceSoftwareGuid", "00000000-0000-0000-0000-000000000000");
            error.addProperty("type", 0);
            error.add("returnValue", JsonNull.INSTANCE);
            reply = StubServer.Reply.json(400, error).header("ClearCache", "true");
        } else if (request.path.endsWith("/mobile/authentication/logout")) {
            sessions.remove(token);
            reply = StubServer.Reply.text("true");
        } else if (request.path.endsWith("/mobile/Authorization/RegisterUserTrial")) {
            int module;
            try {
                module = request.json().getAsInt();
            } catch (RuntimeException e) {
                return StubServer.Reply.status(400).header("CacheTime", cacheTime);
            }
            reply = StubServer.Reply.json(200, new JsonPrimitive(trials.add(user + "/" + module)));
        } else if (request.path.endsWith("/feedback/feedback/standardNordemexMobileRequest")) {
            standardRequests.add(user + "/" + request.queryParameter("Module"));
            reply = StubServer.Reply.text("true");
        } else if (request.path.endsWith("/mobile/Editor/Output")) {
            JsonElement body = request.json();
            if (!body.isJsonObject() || !body.getAsJsonObject().has("DraftId") || !body.getAsJsonObject().has("Output"))
                reply = StubServer.Reply.status(400);
            else {
                outputs.put(body.getAsJsonObject().get("DraftId").getAsString(), body.getAsJsonObject().get("Output").getAsString());
                reply = StubServer.Reply.json(200, new JsonPrimitive(true));
            }
        } else
            reply = StubServer.Reply.status(404);
        if (remoteWipe)
            reply.header("remote-wipe", "true");
        return reply.header("CacheTime", cacheTime);
    }

    /** Logs the user in (as the base app's authenticator does): a new session token, or null for a wrong password. */
    public synchronized String logIn(String user, String password) {
        if (password == null || !password.equals(passwords.get(user)))
            return null;
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** The session ends on the server (it expired): calls with its token get 401. */
    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    private String token(StubServer.Request request) {
        String cookie = String.valueOf(request.header("Cookie"));
        String authorization = String.valueOf(request.header("Authorization"));
        for (String token : sessions.keySet())
            if (cookie.contains(token) || authorization.contains(token))
                return token;
        return null;
    }

    /** Whether the token is a live session (not logged out). */
    public synchronized boolean hasSession(String token) {
        return sessions.containsKey(token);
    }

    /** The document the editor sent for the draft, or null. */
    public synchronized String output(String draftId) {
        return outputs.get(draftId);
    }

    /** The standard-version requests received, as "user/module ordinal". */
    public synchronized List<String> standardRequests() {
        return new ArrayList<>(standardRequests);
    }
}

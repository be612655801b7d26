package stubs;

// Stand-in (not the product's code) for the vendor's update service the app reaches at
// https://www.vendor.example/wp-content/apps/api/android/v2/versions?CurrentVersionNumber=..&
// ApplicationIdentifier=..: answers the AppUpdateModel of that application from the "update" part
// of stubs/data/seed.json, releases newest first. The app itself compares them with its version
// (ReleaseModel.visible, AppUpdateInfo.forceUpdate), so every release goes back.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class UpdateService {
    private final JsonObject seed;

    UpdateService(JsonObject seed) {
        this.seed = seed.deepCopy();
    }

    StubServer.Reply handle(StubServer.Request request) {
        if (!request.method.equals("GET") || !request.path.equals("/wp-content/apps/api/android/v2/versions"))
            return StubServer.Reply.status(404);
        String current = request.queryParameter("CurrentVersionNumber");
        String application = request.queryParameter("ApplicationIdentifier");
        if (current == null || !current.matches("\\d+") || application == null)
            return StubServer.Reply.status(400);
        if (!seed.has(application) || application.startsWith("_"))
            return StubServer.Reply.status(404);
        JsonObject answer = seed.getAsJsonObject(application).deepCopy();
        List<JsonElement> releases = new ArrayList<>();
        answer.getAsJsonArray("Releases").forEach(releases::add);
        releases.sort(Comparator.comparingInt((JsonElement release) -> release.getAsJsonObject().get("VersionNumber").getAsInt()).reversed());
        JsonArray sorted = new JsonArray();
        releases.forEach(sorted::add);
        answer.add("Releases", sorted);
        return StubServer.Reply.json(200, answer);
    }
}

package my.magnum.magnum4d.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The push/analytics SDK's server (OPAL) in the stand-in: device registration answered with the feature flags,
 * users, preferences, the push token, push enable/disable, analytics events, and the inbox. Every request must be
 * signed: {@code Authorization} is the application key, "=", and the Base64 HMAC-SHA256, keyed with that
 * application's secret, of host[:port] (the Host header) + path + body; the keys and secrets, the features and the inbox's campaigns
 * are in {@code data/opal.json}. What it receives is stored per entity (device) for a run to look at.
 */
public final class OpalHandler implements StubServer.Handler {
    private static final int MAX_EXTRA = 100 * 1024;
    private final JsonObject config;
    /** The paths of the signed requests, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Registered devices by entity id: the last body sent, with "createdAt" (seconds) of the first registration. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The active user of each entity. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final Map<String, JsonArray> tags = new ConcurrentHashMap<>();
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    public final Map<String, Boolean> pushEnabled = new ConcurrentHashMap<>();
    /** Every event reported, in order. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    /** The inbox's campaigns; one with a "user" goes to that user only, the others to every device. */
    public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    /** When each campaign was read or deleted, keyed by campaign id and owner (user id or entity id). */
    public final Map<String, Long> readAt = new ConcurrentHashMap<>();
    public final Map<String, Long> deletedAt = new ConcurrentHashMap<>();

    public OpalHandler() {
        try {
            config = JsonParser.parseString(StubServer.data("opal.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement message : config.getAsJsonArray("messages")) {
            messages.add(message.getAsJsonObject());
        }
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        if (!path.startsWith("android/") && !path.startsWith("user/") && !path.startsWith("events/")
                && !path.startsWith("inbox/")) {
            return null;
        }
        String body = request.getBody().readUtf8();
        if (!signed(request, body)) {
            return StubServer.json(401, "{\"message\":\"bad signature\"}");
        }
        requests.add(path);
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        String entity = json.has("entity_id") && !json.get("entity_id").isJsonNull() ? json.get("entity_id").getAsString() : null;
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "android/save/json":
                JsonObject known = devices.get(entity);
                json.addProperty("createdAt", known == null ? now : known.get("createdAt").getAsLong());
                devices.put(entity, json);
                JsonObject configuration = new JsonObject();
                configuration.add("features", config.get("features"));
                JsonObject answer = new JsonObject();
                answer.addProperty("createdAt", json.get("createdAt").getAsLong());
                answer.add("configuration", configuration);
                return StubServer.json(answer);
            case "events/report/json":
                // a batch with an event whose extra is over 100 KiB is refused, and the SDK drops it
                for (JsonElement event : json.getAsJsonArray("events")) {
                    if (event.getAsJsonObject().get("extra").toString().length() > MAX_EXTRA) {
                        return StubServer.json(400, "{\"message\":\"extra too large\"}");
                    }
                }
                for (JsonElement event : json.getAsJsonArray("events")) {
                    events.add(event.getAsJsonObject());
                }
                return StubServer.json("{}");
            case "user/activate/json":
            case "user/activate-anonymous/json":
                users.put(entity, json.get("user_id").getAsString());
                return StubServer.json("{}");
            case "user/deactivate/json":
                users.remove(entity, json.get("user_id").getAsString());
                return StubServer.json("{}");
            case "android/preferences/save/json":
                tags.put(entity, json.getAsJsonArray("tags"));
                return StubServer.json("{}");
            case "android/push/token/update/json":
                pushTokens.put(entity, json.get("push_id").getAsString());
                return StubServer.json("{}");
            case "android/push/enable/json":
            case "android/push/disable/json":
                pushEnabled.put(entity, path.contains("enable"));
                return StubServer.json("{}");
            case "inbox/fetch/json":
                return StubServer.json(inbox(entity, userOf(json), json.has("timestamp") ? json.get("timestamp").getAsLong() : 0, now));
            case "inbox/read/json":
                return StubServer.json(mark(json, "read", readAt));
            case "inbox/delete/json":
                return StubServer.json(mark(json, "deleted", deletedAt));
            default:
                return StubServer.json(404, "{\"message\":\"unknown endpoint\"}");
        }
    }

    /** The signature the SDK computes, checked against the secret of the key it names. */
    private boolean signed(RecordedRequest request, String body) throws Exception {
        String authorization = request.getHeader("Authorization");
        int split = authorization == null ? -1 : authorization.indexOf('=');
        if (split < 0 || !config.getAsJsonObject("applications").has(authorization.substring(0, split))) {
            return false;
        }
        String secret = config.getAsJsonObject("applications").get(authorization.substring(0, split)).getAsString();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((request.getHeader("Host") + request.getRequestUrl().encodedPath() + body).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature).equals(authorization.substring(split + 1));
    }

    private static String userOf(JsonObject json) {
        return json.has("user_id") && !json.get("user_id").isJsonNull() ? json.get("user_id").getAsString() : null;
    }

    /**
     * The campaigns of this device and user that are new, read or deleted since the timestamp, each with its
     * owner and this owner's read and delete times.
     */
    private JsonObject inbox(String entity, String user, long since, long now) {
        JsonArray list = new JsonArray();
        synchronized (messages) {
            for (JsonObject message : messages) {
                String to = message.has("user") ? message.get("user").getAsString() : null;
                if (to != null && !to.equals(user)) {
                    continue;
                }
                String owner = to != null ? to : entity;
                String key = message.get("campaign_id").getAsString() + "/" + owner;
                long read = readAt.getOrDefault(key, 0L);
                long deleted = deletedAt.getOrDefault(key, 0L);
                if (Math.max(message.get("createdAt").getAsLong(), Math.max(read, deleted)) <= since) {
                    continue;
                }
                JsonObject item = message.deepCopy();
                item.remove("user");
                item.addProperty("readAt", read);
                item.addProperty("deletedAt", deleted);
                JsonObject ownerJson = new JsonObject();
                ownerJson.addProperty("type", to != null ? "user" : "device");
                ownerJson.addProperty("id", owner);
                item.add("owner", ownerJson);
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("server_time", now);
        answer.add("messages", list);
        return answer;
    }

    /** Stores the read or delete time of each listed campaign; the answer says, in the same order, which it had. */
    private JsonObject mark(JsonObject json, String name, Map<String, Long> times) {
        JsonArray results = new JsonArray();
        for (JsonElement element : json.getAsJsonArray(name)) {
            JsonObject entry = element.getAsJsonObject();
            String campaign = entry.get("campaign_id").getAsString();
            String user = userOf(entry);
            boolean known = false;
            synchronized (messages) {
                for (JsonObject message : messages) {
                    String to = message.has("user") ? message.get("user").getAsString() : null;
                    if (message.get("campaign_id").getAsString().equals(campaign) && (to == null || to.equals(user))) {
                        times.put(campaign + "/" + (to != null ? to : entry.get("entity_id").getAsString()), entry.get("timestamp").getAsLong());
                        known = true;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", campaign);
            result.addProperty("status", known);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add(name, results);
        return answer;
    }
}

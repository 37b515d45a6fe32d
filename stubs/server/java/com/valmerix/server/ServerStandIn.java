/*
 * Stand-in for the app's backend (which can't be had): a small HTTP server on 127.0.0.1 built on
 * the JDK's com.sun.net.httpserver. It answers the paths of com.valmerix.retrofit2.ApiInterface
 * (one path a method) with JSON shaped as the app's models read it, from the seed data in
 * stubs/server/seed: one JSON file a table (an array of records), and routes*.json (one file an area), which say for
 * each path which table it reads or writes and how:
 *   "list"   - the records whose fields match the request's fields (a JSON array)
 *   "one"    - the first such record (404 when there is none)
 *   "insert" - adds the request's fields as a record (with the next number in the route's "id"
 *              field), "update" - sets them on the records matching the route's "key" fields,
 *              "delete" - removes those records; each answers a status message, and the next read
 *              shows the change
 *   "status" - only answers a status message
 * A route's "by" ({"requestField": "recordField"}) keeps only those request fields, under the
 * record's names, and drops the empty ones; "where" adds fixed fields to match; "as" answers a
 * list as {"<as>": [...]}.
 * A route's "reply": "record" answers an insert or update with the record written (profile).
 * A route's "owner" names the field that holds the signed-in user's id: reads, updates and
 * deletes keep to that user's records, inserts stamp it. Request fields filter a read only where the records have a field of
 * that name (case apart); apiKey and token never do. Sign-in paths are the few special cases: signIn
 * checks the password and hands out a token, tokenLogin/getUserInfo answer the token's user. A token
 * that is set but unknown gets 401 {"status":401,"message":..} (an invalid user) on every path.
 * Started in-process by tests (start(0) picks a free port, then point the app at baseUrl()), or on
 * its own: main([port]) listens on the port of the app's default base URL.
 */
package com.valmerix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {

    /** Answers one request: the request's fields and the signed-in user (null when none). */
    public interface Handler {
        Reply handle(Map<String, String> fields, JsonObject user);
    }

    public static class Reply {
        final int code;
        final JsonElement body;

        public Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private HttpServer server;

    /** Loads the tables and routes from the seed folder (stubs/server/seed unless "valmerix.server.seed" says otherwise). */
    public ServerStandIn() throws IOException {
        this(Paths.get(System.getProperty("valmerix.server.seed", "stubs/server/seed")));
    }

    public ServerStandIn(Path seed) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(seed, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                JsonElement json = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                if (name.startsWith("routes")) {
                    for (Map.Entry<String, JsonElement> route : json.getAsJsonObject().entrySet()) {
                        routes.put(route.getKey(), tableRoute(route.getValue().getAsJsonObject()));
                    }
                } else {
                    tables.put(name, json.getAsJsonArray());
                }
            }
        }
        for (JsonElement user : table("users")) {
            String token = str(user.getAsJsonObject(), "token");
            if (!token.isEmpty()) {
                tokens.put(token, user.getAsJsonObject().get("userId").getAsLong());
            }
        }
        routes.put("signIn", this::signIn);
        routes.put("tokenLogin", this::currentUser);
        routes.put("getUserInfo", this::currentUser);
        routes.put("createWebUrl", this::createWebUrl);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(defaultBaseUrl()).getPort();
        ServerStandIn standIn = new ServerStandIn();
        standIn.start(port);
        System.out.println("Server stand-in listening on " + standIn.baseUrl() + " (" + standIn.routes.size() + " paths)");
    }

    /** The app's default base URL (api.properties beside RestClient). */
    static String defaultBaseUrl() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = ServerStandIn.class.getResourceAsStream("/com/valmerix/retrofit2/api.properties")) {
            properties.load(in);
        }
        return properties.getProperty("api.url");
    }

    /** Starts listening on 127.0.0.1 (port 0: a free one). */
    public ServerStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the answer of one path. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A table's records (created empty when the seed has none); changes show in the next answers. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    private synchronized void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> fields = fields(exchange);
            String token = fields.getOrDefault("token", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                reply = status(404, "Unknown path " + path);
            } else if (!token.isEmpty() && !tokens.containsKey(token)) {
                reply = status(401, "Invalid user. Please log in again.");
            } else {
                reply = handler.handle(fields, token.isEmpty() ? null : user(tokens.get(token)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = status(500, null);
        }
        byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- sign-in: the special cases

    private Reply signIn(Map<String, String> fields, JsonObject ignored) {
        String email = fields.getOrDefault("userName", "");
        for (JsonElement e : table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "email").equalsIgnoreCase(email)) {
                if (!str(user, "password").equals(fields.getOrDefault("Password", ""))) {
                    return status(400, "The password you entered is incorrect. Please try again.");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("userId").getAsLong());
                user.addProperty("token", token);
                return new Reply(200, withoutPassword(user));
            }
        }
        return status(400, "There is no account with this email. Please sign up.");
    }

    private Reply currentUser(Map<String, String> fields, JsonObject user) {
        return user == null ? status(401, "Invalid user. Please log in again.") : new Reply(200, withoutPassword(user));
    }

    private JsonObject user(long userId) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    // ---- profile: share links, from the seed's link pattern for the shared item's type

    private Reply createWebUrl(Map<String, String> fields, JsonObject user) {
        for (JsonElement e : table("webLinks")) {
            if (str(e.getAsJsonObject(), "type").equals(fields.get("type"))) {
                JsonObject body = status(200, null).body.getAsJsonObject();
                body.addProperty("url", str(e.getAsJsonObject(), "link").replace("{Id}", fields.getOrDefault("Id", "")));
                return new Reply(200, body);
            }
        }
        return status(404, "Not found");
    }

    // ---- the generic routes of routes.json

    private Handler tableRoute(JsonObject route) {
        String kind = route.get("kind").getAsString();
        String table = route.has("table") ? route.get("table").getAsString() : "";
        String owner = route.has("owner") ? route.get("owner").getAsString() : null;
        String id = route.has("id") ? route.get("id").getAsString() : null;
        JsonArray key = route.has("key") ? route.getAsJsonArray("key").deepCopy() : new JsonArray();
        if (owner != null) {
            key.add(owner);
        }
        JsonObject by = route.has("by") ? route.getAsJsonObject("by") : null;
        JsonObject where = route.has("where") ? route.getAsJsonObject("where") : new JsonObject();
        String as = route.has("as") ? route.get("as").getAsString() : null;
        boolean replyRecord = route.has("reply") && route.get("reply").getAsString().equals("record");
        return (fields, user) -> {
            Map<String, String> request = new LinkedHashMap<>(fields);
            request.remove("apiKey");
            request.remove("token");
            if (by != null) {
                request.clear();
                fields.forEach((k, v) -> by.keySet().stream().filter(k::equalsIgnoreCase).filter(b -> !v.isEmpty())
                        .forEach(b -> request.put(by.get(b).getAsString(), v)));
            }
            where.entrySet().forEach(w -> request.put(w.getKey(), w.getValue().getAsString()));
            if (owner != null && user != null) {
                request.keySet().removeIf(owner::equalsIgnoreCase);
                request.put(owner, user.get("userId").getAsString());
            }
            switch (kind) {
                case "list":
                case "one": {
                    JsonArray found = new JsonArray();
                    for (JsonElement e : table(table)) {
                        if (matches(e.getAsJsonObject(), request, null)) {
                            found.add(e);
                        }
                    }
                    if (kind.equals("list")) {
                        JsonObject wrapped = new JsonObject();
                        wrapped.add(String.valueOf(as), found);
                        return new Reply(200, as == null ? found : wrapped);
                    }
                    return found.size() > 0 ? new Reply(200, found.get(0)) : status(404, "Not found");
                }
                case "insert": {
                    JsonObject record = new JsonObject();
                    if (id != null) {
                        long next = 1;
                        for (JsonElement e : table(table)) {
                            JsonElement held = e.getAsJsonObject().get(id);
                            next = held != null && held.isJsonPrimitive() ? Math.max(next, held.getAsLong() + 1) : next;
                        }
                        record.addProperty(id, next);
                    }
                    request.forEach(record::addProperty);
                    table(table).add(record);
                    return replyRecord ? new Reply(200, withoutPassword(record)) : status(200, "Saved");
                }
                case "update":
                case "delete": {
                    int count = 0;
                    JsonObject written = null;
                    for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
                        JsonObject record = it.next().getAsJsonObject();
                        if (matches(record, request, key)) {
                            count++;
                            written = record;
                            if (kind.equals("delete")) {
                                it.remove();
                            } else {
                                request.forEach((k, v) -> record.add(fieldName(record, k), typed(record.get(fieldName(record, k)), v)));
                            }
                        }
                    }
                    if (replyRecord && written != null) {
                        return new Reply(200, withoutPassword(written));
                    }
                    return count > 0 ? status(200, kind.equals("delete") ? "Removed" : "Updated") : status(404, "Not found");
                }
                default:
                    return status(200, "OK");
            }
        };
    }

    /** With key fields: each is in the request and holds the record's text. Else each request field the record has does. */
    private static boolean matches(JsonObject record, Map<String, String> request, JsonArray key) {
        if (key != null) {
            for (JsonElement k : key) {
                String value = null;
                for (Map.Entry<String, String> field : request.entrySet()) {
                    if (field.getKey().equalsIgnoreCase(k.getAsString())) {
                        value = field.getValue();
                    }
                }
                JsonElement held = record.get(fieldName(record, k.getAsString()));
                if (value == null || held == null || !held.isJsonPrimitive() || !held.getAsString().equals(value)) {
                    return false;
                }
            }
            return key.size() > 0;
        }
        for (Map.Entry<String, String> field : request.entrySet()) {
            JsonElement held = record.get(fieldName(record, field.getKey()));
            if (held != null && (!held.isJsonPrimitive() || !held.getAsString().equals(field.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /** The record's own spelling of a field name (the app sends userId, UserId and userid alike). */
    private static String fieldName(JsonObject record, String name) {
        for (String k : record.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return name;
    }

    /** A written value keeps the JSON type the record had (number, boolean or text). */
    private static JsonElement typed(JsonElement old, String value) {
        if (old != null && old.isJsonPrimitive()) {
            JsonPrimitive p = old.getAsJsonPrimitive();
            try {
                if (p.isNumber()) {
                    return new JsonPrimitive(value.contains(".") ? (Number) Double.valueOf(value) : (Number) Long.valueOf(value));
                }
            } catch (NumberFormatException e) {
                return new JsonPrimitive(value);
            }
            if (p.isBoolean()) {
                return new JsonPrimitive(Boolean.parseBoolean(value) || value.equals("1"));
            }
        }
        return new JsonPrimitive(value);
    }

    /** A status message as the app's StatusMessage reads it; a null message gets the ErrorUtils default. */
    public static Reply status(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", code);
        if (message != null) {
            body.addProperty("message", message);
        }
        return new Reply(code, body);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    // ---- request fields: query string, form body, or the text parts of a multipart body

    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), fields);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            Matcher m = PART.matcher(body);
            while (m.find()) {
                if (m.group(2) == null) {
                    fields.put(m.group(1), new String(m.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            decode(body, fields);
        }
        return fields;
    }

    private static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}

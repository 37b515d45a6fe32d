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
        forumRoutes();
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

    // ---- forum: posts (questions type 1 with rootPostId = postId, answers type 3), group history,
    // similar questions by words, votes, follows and personal chat (messages between userId and chatUserId)

    private void forumRoutes() {
        routes.put("getForumHistory", (fields, user) -> {
            JsonArray history = new JsonArray();
            for (JsonElement e : table("forumPosts")) {
                JsonObject post = e.getAsJsonObject();
                if (str(post, "type").equals("1") && str(post, "catId").equals(fields.get("RecieverId"))) {
                    history.add(post);
                }
            }
            return history(reversed(history));
        });
        routes.put("saveForumPost", (fields, user) -> {
            JsonObject post = newPost(user, fields.get("Post"), 1);
            post.add("rootPostId", post.get("postId"));
            post.addProperty("catId", fields.getOrDefault("ChatForumCategoryId", ""));
            post.addProperty("catName", fields.getOrDefault("Tags", ""));
            JsonObject body = status(200, "Saved").body.getAsJsonObject();
            body.add("forumId", post.get("postId"));
            return new Reply(200, body);
        });
        routes.put("saveForumPostReply", (fields, user) -> {
            // the app sends the answer URL-encoded (QuestionActivity.postReply)
            JsonObject post = newPost(user, URLDecoder.decode(fields.getOrDefault("PostMessage", ""), StandardCharsets.UTF_8), 3);
            post.addProperty("rootPostId", fields.getOrDefault("RootPostId", ""));
            post.addProperty("parentPostId", fields.getOrDefault("ParentId", ""));
            return status(200, "Saved");
        });
        routes.put("updateForumPost", (fields, user) -> {
            JsonObject post = forumPost(fields.get("PostId"));
            if (post == null) return status(404, "Not found");
            post.addProperty("post", fields.getOrDefault("ForumComment", ""));
            return status(200, "Updated");
        });
        routes.put("editForumDetails", (fields, user) -> {
            JsonObject post = forumPost(fields.get("PostId"));
            if (post == null) return status(404, "Not found");
            JsonObject body = status(200, null).body.getAsJsonObject();
            body.add("text", post.get("post"));
            return new Reply(200, body);
        });
        routes.put("upvoteForumPost", (fields, user) -> vote(fields.get("PostId"), 1));
        routes.put("removeForumUpvote", (fields, user) -> vote(fields.get("PostId"), -1));
        Handler similar = (fields, user) -> {
            String[] words = fields.getOrDefault("SearchString", "").toLowerCase().split("\\W+");
            JsonArray found = new JsonArray();
            for (JsonElement e : table("forumPosts")) {
                JsonObject post = e.getAsJsonObject();
                String text = str(post, "post").toLowerCase();
                boolean match = false;
                for (String word : words) {
                    match |= word.length() > 3 && text.contains(word);
                }
                if (match && str(post, "type").equals("1") && !str(post, "postId").equals(fields.get("CurrentPostId"))) {
                    found.add(post);
                }
            }
            return new Reply(200, found);
        };
        routes.put("getSimilarQuestions", similar);
        routes.put("getSimilarQuestionsAutoComplete", similar);
        routes.put("followUnFollow", (fields, user) -> {
            String other = fields.getOrDefault("PeopleUserId", "");
            boolean removed = table("follows").asList().removeIf(e ->
                    str(e.getAsJsonObject(), "userId").equals(str(user, "userId")) && str(e.getAsJsonObject(), "peopleUserId").equals(other));
            if (!removed) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", str(user, "userId"));
                follow.addProperty("peopleUserId", other);
                table("follows").add(follow);
            }
            return new Reply(200, new JsonPrimitive(removed ? "0" : "1"));
        });
        // search: the typed words (query, or searchText) all in a record's title, name or post
        routes.put("searchAllV1", (fields, user) -> {
            JsonObject found = new JsonObject();
            found.add("courses", matching("courses", "title", fields));
            found.add("test", matching("tests", "title", fields));
            found.add("content", matching("contentPages", "title", fields));
            return new Reply(200, found);
        });
        routes.put("searchAllV2", (fields, user) -> {
            JsonObject found = new JsonObject();
            found.add("people", people(user, fields));
            found.add("forum", questions(matching("forumPosts", "post", fields)));
            return new Reply(200, found);
        });
        routes.put("searchCourse", (fields, user) -> new Reply(200, matching("courses", "title", fields)));
        routes.put("searchTest", (fields, user) -> new Reply(200, matching("tests", "title", fields)));
        routes.put("searchContent", (fields, user) -> new Reply(200, matching("contentPages", "title", fields)));
        routes.put("searchPeople", (fields, user) -> new Reply(200, people(user, fields)));
        routes.put("searchSubCourseAndContent", (fields, user) -> {
            JsonObject found = new JsonObject();
            found.add("content", matching("contentPages", "title", fields));
            found.add("subCourse", matching("subCourses", "title", fields));
            return new Reply(200, found);
        });
        // another user's profile: the counts of both users, followers and following counting the follows made here
        routes.put("getCommonCounts", (fields, user) -> {
            JsonObject other = user(Long.parseLong(fields.getOrDefault("UserId", "0").isEmpty() ? "0" : fields.get("UserId")));
            if (other == null) return status(404, "Not found");
            JsonObject counts = new JsonObject();
            counts.add("myUserPointsData", points(user));
            counts.add("otherUserPointsData", points(other));
            return new Reply(200, counts);
        });
        routes.put("getUserTimeline", (fields, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("timelines")) {
                if (str(e.getAsJsonObject(), "userId").equals(fields.getOrDefault("userid", ""))) list.add(e);
            }
            JsonObject feed = new JsonObject();
            feed.add("list", list);
            return new Reply(200, feed);
        });
        // saved items (saveListType 1 content, 2 course, 3 test), each saved with its title from its own table
        routes.put("addToSavedList", (fields, user) -> {
            String id = fields.getOrDefault("ContentId", ""), type = fields.getOrDefault("Type", "");
            JsonObject source = type.equals("1") ? find("contentPages", "conId", id) : type.equals("2") ? find("courses", "courseId", id) : find("tests", "id", id);
            if (source == null) return status(404, "Not found");
            JsonObject saved = new JsonObject();
            saved.addProperty("userId", str(user, "userId"));
            saved.addProperty("saveListType", Integer.parseInt(type));
            saved.addProperty("contentId", id);
            saved.addProperty("title", str(source, "title"));
            saved.addProperty("name", str(source, "name"));
            saved.addProperty("conId", Long.parseLong(type.equals("2") ? "0" : id));
            saved.addProperty("couId", type.equals("2") ? id : str(source, "courseId"));
            saved.addProperty("id", id);
            saved.addProperty("type", type.equals("1") ? str(source, "type") : type.equals("3") ? "t" : "c");
            saved.addProperty("image", str(source, "image"));
            table("savedList").add(saved);
            return status(200, "Saved");
        });
        routes.put("removeFromSavedList", (fields, user) -> {
            boolean removed = table("savedList").asList().removeIf(e -> str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))
                    && str(e.getAsJsonObject(), "contentId").equals(fields.getOrDefault("ContentId", ""))
                    && str(e.getAsJsonObject(), "saveListType").equals(fields.getOrDefault("Type", "")));
            return removed ? status(200, "Removed") : status(404, "Not found");
        });
        routes.put("getPersonalChatHistory", (fields, user) -> chat(user, fields.get("ChatUserId")));
        routes.put("savePersonalChatMessage", (fields, user) -> {
            JsonObject message = new JsonObject();
            message.addProperty("postId", String.valueOf(table("chatMessages").size() + 1));
            message.addProperty("userId", str(user, "userId"));
            message.addProperty("chatUserId", fields.getOrDefault("ChatUserId", ""));
            message.addProperty("post", fields.getOrDefault("message", ""));
            message.addProperty("date", now());
            message.addProperty("type", 1);
            table("chatMessages").add(message);
            return chat(user, fields.get("ChatUserId"));
        });
    }

    /** The records of a table whose field holds every word typed (an empty search finds nothing). */
    private JsonArray matching(String table, String field, Map<String, String> fields) {
        String query = fields.getOrDefault("query", fields.getOrDefault("searchText", "")).trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : table(table)) {
            String text = str(e.getAsJsonObject(), field).toLowerCase();
            boolean all = !query.isEmpty();
            for (String word : query.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) found.add(e);
        }
        return found;
    }

    private static JsonArray questions(JsonArray posts) {
        JsonArray found = new JsonArray();
        for (JsonElement e : posts) {
            if (str(e.getAsJsonObject(), "type").equals("1")) found.add(e);
        }
        return found;
    }

    /** Other users whose name holds the words typed, as the app's Person reads them. */
    private JsonArray people(JsonObject user, Map<String, String> fields) {
        JsonArray found = new JsonArray();
        for (JsonElement e : matching("users", "name", fields)) {
            JsonObject u = e.getAsJsonObject();
            if (user != null && str(u, "userId").equals(str(user, "userId"))) continue;
            JsonObject person = new JsonObject();
            person.addProperty("userId", str(u, "userId"));
            for (String field : new String[]{"name", "designation", "institution", "city", "levelNew"}) {
                person.addProperty(field, str(u, field));
            }
            person.addProperty("image", str(u, "sImage"));
            person.addProperty("isFollow", follows(user, str(u, "userId")));
            person.addProperty("isFollowing", user != null && follows(u, str(user, "userId")));
            found.add(person);
        }
        return found;
    }

    private JsonObject points(JsonObject user) {
        JsonObject points = new JsonObject();
        if (user == null) return points;
        int followers = 0, following = 0;
        for (JsonElement e : table("follows")) {
            followers += str(e.getAsJsonObject(), "peopleUserId").equals(str(user, "userId")) ? 1 : 0;
            following += str(e.getAsJsonObject(), "userId").equals(str(user, "userId")) ? 1 : 0;
        }
        points.addProperty("followers", String.valueOf(Integer.parseInt(str(user, "followers").isEmpty() ? "0" : str(user, "followers")) + followers));
        points.addProperty("following", String.valueOf(Integer.parseInt(str(user, "following").isEmpty() ? "0" : str(user, "following")) + following));
        points.addProperty("levelNew", str(user, "levelNew"));
        points.addProperty("level", str(user, "level"));
        points.addProperty("coursesCreated", str(user, "coursesCreated"));
        return points;
    }

    private boolean follows(JsonObject user, String other) {
        for (JsonElement e : table("follows")) {
            if (user != null && str(e.getAsJsonObject(), "userId").equals(str(user, "userId")) && str(e.getAsJsonObject(), "peopleUserId").equals(other)) return true;
        }
        return false;
    }

    /** A new forum post by the user, added to forumPosts with the next postId. */
    private JsonObject newPost(JsonObject user, String text, int type) {
        long next = 1;
        for (JsonElement e : table("forumPosts")) {
            next = Math.max(next, Long.parseLong(str(e.getAsJsonObject(), "postId")) + 1);
        }
        JsonObject post = new JsonObject();
        post.addProperty("postId", String.valueOf(next));
        post.addProperty("type", type);
        post.addProperty("post", text == null ? "" : text);
        post.addProperty("userId", str(user, "userId"));
        post.addProperty("name", str(user, "name"));
        post.addProperty("userImage", str(user, "sImage"));
        post.addProperty("date", now());
        post.addProperty("upvotes", "0");
        post.addProperty("upVoted", false);
        table("forumPosts").add(post);
        return post;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject forumPost(String postId) {
        for (JsonElement e : table("forumPosts")) {
            if (str(e.getAsJsonObject(), "postId").equals(postId)) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply vote(String postId, int change) {
        JsonObject post = forumPost(postId);
        if (post == null) return status(404, "Not found");
        post.addProperty("upvotes", String.valueOf(Math.max(0, Integer.parseInt(str(post, "upvotes").isEmpty() ? "0" : str(post, "upvotes")) + change)));
        post.addProperty("upVoted", change > 0);
        return status(200, change > 0 ? "Upvoted" : "Removed");
    }

    /** The messages between the user and the other user, newest first, as ForumHistoryResponse. */
    private Reply chat(JsonObject user, String other) {
        JsonArray messages = new JsonArray();
        for (JsonElement e : table("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            String from = str(m, "userId"), to = str(m, "chatUserId");
            if (from.equals(str(user, "userId")) && to.equals(other) || from.equals(other) && to.equals(str(user, "userId"))) {
                messages.add(m);
            }
        }
        return history(reversed(messages));
    }

    private static Reply history(JsonArray history) {
        JsonObject body = new JsonObject();
        body.add("history", history);
        body.addProperty("isBlocked", "0");
        return new Reply(200, body);
    }

    private static JsonArray reversed(JsonArray records) {
        JsonArray copy = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) copy.add(records.get(i));
        return copy;
    }

    /** The server's clock as the app reads dates (FeedDateUtils). */
    private static String now() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new java.util.Date());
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
        return (fields, user) -> {
            Map<String, String> request = new LinkedHashMap<>(fields);
            request.remove("apiKey");
            request.remove("token");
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
                        return new Reply(200, found);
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
                    return status(200, "Saved");
                }
                case "update":
                case "delete": {
                    int count = 0;
                    for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
                        JsonObject record = it.next().getAsJsonObject();
                        if (matches(record, request, key)) {
                            count++;
                            if (kind.equals("delete")) {
                                it.remove();
                            } else {
                                request.forEach((k, v) -> record.add(fieldName(record, k), typed(record.get(fieldName(record, k)), v)));
                            }
                        }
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

/*
 * Stand-in for the app's backend (which can't be had): a small HTTP server on 127.0.0.1 built on
 * the JDK's com.sun.net.httpserver. It answers the paths of com.valmerix.retrofit2.ApiInterface
 * (one path a method) with JSON shaped as the app's models read it, from the seed data in
 * stubs/server/seed: one JSON file a table (an array of records), and routes*.json (one file a part of the app, e.g. routes-forum.json), which say for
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
 * that is set but unknown gets 401 {"status":401,"message":..} (an invalid user) on every path. The
 * account paths (sign-up, social and phone sign-in, the SMS codes it issues and checks, passwords,
 * phone, sign-out) are special cases too, in the "accounts" section.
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
import java.util.Random;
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
    private final Map<String, byte[]> files = new HashMap<>();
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
        homeRoutes();
        courseRoutes();
        // tests: an attempt works on the user's own copy of the quiz's questions (table solutions);
        // submitting scores it against their key into an attempts record; a quiz the user has
        // submitted starts as a second attempt
        Handler startQuiz = routes.get("startQuiz");
        routes.put("startQuiz", (fields, user) -> {
            Reply reply = startQuiz.handle(fields, user);
            if (reply.code != 200 || user == null) {
                return reply;
            }
            JsonObject quiz = reply.body.getAsJsonObject().deepCopy();
            quiz.addProperty("isSecondAttempt", rows("attempts", "quizId", str(quiz, "id"), str(user, "userId")).size() > 0);
            return new Reply(200, quiz);
        });
        routes.put("attemptQuiz", this::attemptQuiz);
        routes.put("submitQuiz", this::submitQuiz);
        routes.put("getUnAttemptedTestWithCourseId", this::unattemptedTests);
        routes.put("createDynamicTest", this::createDynamicTest);
        routes.put("getCoursesWithTests", this::coursesWithTests);
        routes.put("getCourseStats", this::courseStats);
        routes.put("getAnalysis", this::analysis);
        routes.put("getWeakTopics", this::weakTopics);
        routes.put("getLearningStatsNew", this::learningStats);
        routes.put("getStreakDataForDates", this::streakDays);
        forumRoutes();
        // payments: priced plans, orders and their completion
        PaymentRoutes.register(this);
        accountRoutes();
        miscRoutes();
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
        server.createContext("/files/", this::file);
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

    /** Serves a file that an upload kept (files/<n>). */
    private synchronized void file(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(file == null ? new byte[0] : file);
        }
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
                return new Reply(200, withToken(user));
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

    /** The user as a sign-in answers it: a fresh token, no password. */
    private JsonObject withToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userId").getAsLong());
        user.addProperty("token", token);
        return withoutPassword(user);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        // a plan that has ended is no active subscription; with the last one ended the user is no longer subscribed
        if (copy.has("activeSubscriptions") && copy.get("activeSubscriptions").isJsonArray()
                && copy.getAsJsonArray("activeSubscriptions").asList().removeIf(s -> !running(s.getAsJsonObject())) && copy.getAsJsonArray("activeSubscriptions").isEmpty()) {
            copy.addProperty("isSubscribed", false);
        }
        return copy;
    }

    /** A subscription whose endDate (yyyy-MM-dd HH:mm:ss, as a purchase records it) is still ahead. */
    static boolean running(JsonObject subscription) {
        return str(subscription, "endDate").compareTo(java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) > 0;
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

    // ---- home: the Discuss feed (the forum's questions, newest first, then the feeds table, whose
    // questions the forum holds too) and the
    // profile timelines (records of timelines whose "timeline" is the request's type), a page at a
    // time; the bell's count is the user's notifications not yet read

    private void homeRoutes() {
        routes.put("getTopAnswersWithPagination", (fields, user) -> {
            JsonArray feed = new JsonArray();
            for (JsonElement e : table("forumPosts")) {
                JsonObject post = e.getAsJsonObject();
                if (str(post, "type").equals("1") && find("feeds", "fId", str(post, "postId")) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 0);
                    item.addProperty("qId", str(post, "postId"));
                    item.addProperty("fId", str(post, "postId"));
                    item.addProperty("fPost", str(post, "post"));
                    item.addProperty("auUId", str(post, "userId"));
                    item.addProperty("auName", str(post, "name"));
                    item.addProperty("auImage", str(post, "userImage"));
                    item.addProperty("date", str(post, "date"));
                    feed.add(item);
                }
            }
            JsonArray all = new JsonArray();
            for (int i = feed.size() - 1; i >= 0; i--) all.add(feed.get(i));
            all.addAll(table("feeds"));
            return page(all, fields.get("pageNumber"), 5);
        });
        routes.put("getUserProfileTimelineForum", (fields, user) -> {
            JsonArray found = new JsonArray();
            // the questions a user asked (18), answered (20) or both (1): from the forum's posts, newest first
            String type = fields.getOrDefault("type", "");
            if (type.equals("1") || type.equals("18") || type.equals("20")) {
                JsonArray posts = table("forumPosts");
                for (int i = posts.size() - 1; i >= 0; i--) {
                    JsonObject post = posts.get(i).getAsJsonObject();
                    boolean asked = str(post, "type").equals("1") && !type.equals("20");
                    boolean answered = str(post, "type").equals("3") && !type.equals("18");
                    JsonObject question = answered ? forumPost(str(post, "rootPostId")) : post;
                    if (!str(post, "userId").equals(fields.get("userid")) || !asked && !answered || question == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("type", asked ? 18 : 20);
                    item.addProperty("qId", str(question, "postId"));
                    item.addProperty("fId", str(question, "postId"));
                    item.addProperty("fPost", str(question, "post"));
                    item.addProperty("auName", str(question, "name"));
                    item.addProperty("auUId", str(question, "userId"));
                    item.addProperty("auImage", str(question, "userImage"));
                    item.addProperty("date", str(post, "date"));
                    if (answered) {
                        item.addProperty("pAnswer", str(post, "post"));
                        item.addProperty("pAnswerId", str(post, "postId"));
                        item.addProperty("pAnsUserName", str(post, "name"));
                        item.addProperty("pAnswerUserId", str(post, "userId"));
                    }
                    found.add(item);
                }
                return page(found, fields.get("page"), 10);
            }
            for (JsonElement e : table("timelines")) {
                JsonObject record = e.getAsJsonObject();
                if (str(record, "userId").equals(fields.get("userid")) && str(record, "timeline").equals(fields.get("type"))) {
                    found.add(record);
                }
            }
            return page(found, fields.get("page"), 10);
        });
        // an invite code (its owner and amount in inviteCodes) is applied once per user (inviteUses), never the user's
        // own; its amount goes to both users' e-money (totalEmoney), which getSubscriptionPaymentData reads
        Handler invite = routes.get("applyUserSpecificCouponCode");
        routes.put("applyUserSpecificCouponCode", (fields, user) -> {
            Reply reply = invite.handle(fields, user);
            if (reply.code != 200 || user == null) {
                return reply;
            }
            JsonObject code = reply.body.getAsJsonObject();
            if (str(code, "userId").equals(str(user, "userId"))) {
                return status(400, "This is your own invite code: share it with your friends.");
            }
            if (find("inviteUses", "userId", str(user, "userId")) != null) {
                return status(400, "You have already applied an invite code.");
            }
            JsonObject use = new JsonObject();
            use.addProperty("userId", str(user, "userId"));
            use.addProperty("couponCode", str(code, "couponCode"));
            table("inviteUses").add(use);
            for (JsonObject credited : new JsonObject[]{user, user(code.get("userId").getAsLong())}) {
                credited.addProperty("totalEmoney", (credited.has("totalEmoney") ? credited.get("totalEmoney").getAsInt() : 0) + code.get("amount").getAsInt());
            }
            return reply;
        });
        routes.put("getNotificationCount", (fields, user) -> {
            int count = 0;
            for (JsonElement e : table("notifications")) {
                JsonObject n = e.getAsJsonObject();
                count += user != null && str(n, "userId").equals(str(user, "userId")) && !str(n, "readStatus").equals("1") ? 1 : 0;
            }
            return new Reply(200, new JsonPrimitive(count));
        });
    }

    /** Page number (from 0) of the records, size records a page, as {"list": [..], "isLoadMore": ..}. */
    private static Reply page(JsonArray records, String number, int size) {
        int from = (number == null || number.isEmpty() ? 0 : Integer.parseInt(number)) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(records.size(), from + size); i++) list.add(records.get(i));
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("isLoadMore", from + size < records.size());
        return new Reply(200, body);
    }

    // ---- courses: enrolments join the courses table (records of enrolments: userId, courseId, catId)

    private void courseRoutes() {
        routes.put("getEnrolledCourses", (fields, user) -> {
            JsonObject dictionary = new JsonObject();
            JsonArray purchased = new JsonArray();
            JsonArray interests = new JsonArray();
            java.util.Set<String> catIds = new java.util.HashSet<>();
            for (JsonElement course : table("courses")) {
                JsonObject enrolment = enrolment(user, str(course.getAsJsonObject(), "courseId"));
                if (enrolment != null) {
                    JsonObject copy = course.deepCopy().getAsJsonObject();
                    copy.add("progress", enrolment.get("progress"));
                    purchased.add(copy);
                    if (catIds.add(str(copy, "catId"))) {
                        JsonObject interest = new JsonObject();
                        interest.addProperty("id", str(copy, "catId"));
                        interest.addProperty("name", str(copy, "catName"));
                        interests.add(interest);
                    }
                }
            }
            dictionary.add("purchasedCourses", purchased);
            dictionary.add("userCategoriesOfInterest", interests);
            return new Reply(200, dictionary);
        });
        routes.put("enrollMultipleCourses", (fields, user) -> enrol(user, "courseId", fields.getOrDefault("CourseIdListCommaSeprated", "")));
        routes.put("enrollCategoryCourses", (fields, user) -> enrol(user, "catId", fields.getOrDefault("catId", "")));
        routes.put("removeEnrolledCategoryCourse", (fields, user) -> {
            java.util.List<String> catIds = java.util.Arrays.asList(fields.getOrDefault("catId", "").split(","));
            boolean removed = user != null && table("enrolments").asList().removeIf(e ->
                    str(e.getAsJsonObject(), "userId").equals(str(user, "userId")) && catIds.contains(str(e.getAsJsonObject(), "catId")));
            return removed ? status(200, "Removed") : status(404, "Not found");
        });
        Handler details = (fields, user) -> {
            for (JsonElement e : table("courseDetails")) {
                JsonObject record = e.getAsJsonObject();
                if (str(record, "courseId").equals(fields.get("courseId"))) {
                    JsonObject copy = record.deepCopy();
                    boolean enrolled = enrolment(user, str(record, "courseId")) != null || enrolment(user, str(record, "baseCourseId")) != null;
                    copy.getAsJsonObject("courseDetails").addProperty("isEnrolled", enrolled);
                    return new Reply(200, copy);
                }
            }
            return status(404, "Not found");
        };
        // a content page by guidWithType (the rating push joins the guid and the type letter by "_", the
        // other paths by nothing); a priced item of a course's content list is served only to a user with
        // an active subscription to that course or its base course; others get 402 (the paywall)
        Handler page = routes.get("getContentPage");
        routes.put("getContentPage", (fields, user) -> {
            Map<String, String> request = new LinkedHashMap<>(fields);
            request.computeIfPresent("guidWithType", (k, v) -> v.replaceFirst("_(.)$", "$1"));
            Reply reply = page.handle(request, user);
            String conId = reply.code == 200 ? str(reply.body.getAsJsonObject(), "conId") : "";
            for (JsonElement e : table("courseDetails")) {
                JsonObject record = e.getAsJsonObject();
                for (JsonElement item : record.getAsJsonArray("courseContentList")) {
                    if (str(item.getAsJsonObject(), "conId").equals(conId) && Double.parseDouble(str(item.getAsJsonObject(), "price")) > 0
                            && !subscribed(user, str(record, "courseId")) && !subscribed(user, str(record, "baseCourseId"))) {
                        return status(402, "This content is part of a paid plan.");
                    }
                }
            }
            // an opened page goes first in the user's Viewed list (timelines, timeline 3, type 1340) and in Learn's
            // recently viewed (recentlyViewedContent), once
            if (reply.code == 200 && user != null) {
                JsonObject opened = reply.body.getAsJsonObject(), viewed = new JsonObject();
                table("timelines").asList().removeIf(t -> str(t.getAsJsonObject(), "userId").equals(str(user, "userId")) && str(t.getAsJsonObject(), "timeline").equals("3") && str(t.getAsJsonObject(), "conId").equals(conId));
                viewed.add("userId", user.get("userId"));
                for (String[] k : new String[][]{{"conId", "conId"}, {"conType", "type"}, {"title", "title"}, {"qTitle", "title"}, {"auName", "name"}, {"views", "views"}}) viewed.add(k[0], opened.get(k[1]));
                viewed.addProperty("timeline", 3);
                viewed.addProperty("type", 1340);
                viewed.addProperty("date", now());
                table("timelines").asList().add(0, viewed);
                table("recentlyViewedContent").asList().removeIf(r -> str(r.getAsJsonObject(), "userId").equals(str(user, "userId")) && str(r.getAsJsonObject(), "conId").equals(conId));
                JsonObject recent = new JsonObject();
                recent.add("userId", user.get("userId"));
                for (String k : new String[]{"conId", "title", "type", "name", "views", "pagesAndDuration"}) recent.add(k, opened.get(k));
                table("recentlyViewedContent").asList().add(0, recent);
            }
            return reply;
        });
        routes.put("getAllCourseDetails", details);
        routes.put("getCourseDetailsLogout", details);
        routes.put("getSearchInCourse", (fields, user) -> searchInCourse(fields));
        routes.put("searchCourseWithCategories", (fields, user) -> {
            String query = fields.getOrDefault("query", "").toLowerCase();
            JsonObject found = new JsonObject();
            found.add("courses", titled(table("courses"), "title", query));
            JsonArray categories = new JsonArray();
            for (JsonElement divided : table("subCategoryDivided")) {
                categories.addAll(titled(divided.getAsJsonObject().getAsJsonArray("subCategoryList"), "title", query));
            }
            found.add("categories", categories);
            return new Reply(200, found);
        });
    }

    /** getSearchInCourse: the documents and videos of a course and its chapters whose title holds searchText. */
    private Reply searchInCourse(Map<String, String> fields) {
        String courseId = fields.getOrDefault("courseId", "");
        String query = fields.getOrDefault("searchText", "").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : table("courseDetails")) {
            JsonObject record = e.getAsJsonObject();
            if (courseId.equals(str(record, "courseId")) || courseId.equals(str(record, "baseCourseId"))) {
                for (JsonElement item : titled(record.getAsJsonArray("courseContentList"), "title", query)) {
                    if (item.getAsJsonObject().get("type").getAsInt() == 1) {
                        JsonObject result = new JsonObject();
                        result.add("conId", item.getAsJsonObject().get("conId"));
                        result.add("title", item.getAsJsonObject().get("title"));
                        result.add("type", item.getAsJsonObject().get("contentType"));
                        found.add(result);
                    }
                }
            }
        }
        return new Reply(200, found);
    }

    private static boolean subscribed(JsonObject user, String courseId) {
        if (user != null && user.has("activeSubscriptions") && user.get("activeSubscriptions").isJsonArray()) {
            for (JsonElement e : user.getAsJsonArray("activeSubscriptions")) {
                if (!courseId.isEmpty() && str(e.getAsJsonObject(), "courseId").equals(courseId) && running(e.getAsJsonObject())) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject enrolment(JsonObject user, String courseId) {
        for (JsonElement e : table("enrolments")) {
            JsonObject enrolment = e.getAsJsonObject();
            if (user != null && str(enrolment, "userId").equals(str(user, "userId")) && str(enrolment, "courseId").equals(courseId)) {
                return enrolment;
            }
        }
        return null;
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
            // newest first, five a page as the Discuss feed; the app counts pages from 1
            int number = Integer.parseInt(fields.getOrDefault("pageNumber", "1")) - 1;
            return history(page(reversed(history), String.valueOf(number), 5).body.getAsJsonObject().getAsJsonArray("list"));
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
        // a reply to an answer (its parent not the question) comes under that answer's replies
        Handler details = routes.get("getForumPostDetails");
        routes.put("getForumPostDetails", (fields, user) -> {
            Map<String, JsonObject> byId = new HashMap<>();
            JsonArray posts = new JsonArray();
            for (JsonElement e : details.handle(fields, user).body.getAsJsonArray()) {
                JsonObject post = e.getAsJsonObject().deepCopy();
                JsonObject parent = byId.get(str(post, "parentPostId"));
                byId.put(str(post, "postId"), post);
                if (parent == null || str(post, "parentPostId").equals(str(post, "rootPostId"))) {
                    posts.add(post);
                } else {
                    if (!parent.has("replies")) parent.add("replies", new JsonArray());
                    parent.getAsJsonArray("replies").add(post);
                }
            }
            return new Reply(200, posts);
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
            if (!removed) follow(user, other);
            return new Reply(200, new JsonPrimitive(removed ? "0" : "1"));
        });
        // Facebook friends (comma-separated Facebook ids) who are users here (their facebookId): the user
        // follows each, and gets them back as people
        routes.put("saveFacebookContacts", (fields, user) -> {
            JsonArray friends = new JsonArray();
            for (String id : fields.getOrDefault("contacts", "").split(",")) {
                JsonObject friend = userBy("facebookId", id.trim());
                if (friend == null || str(friend, "userId").equals(str(user, "userId"))) continue;
                if (!follows(user, str(friend, "userId"))) follow(user, str(friend, "userId"));
                friends.add(person(user, friend));
            }
            JsonObject body = status(200, "").body.getAsJsonObject();
            body.add("users", friends);
            return new Reply(200, body);
        });
        // the title of a YouTube video by its id: YouTube can't be reached, so the videos are the seed
        // content pages that embed one; another id gets the message the editor shows as an error
        routes.put("getYouTubeVideoTitle", (fields, user) -> {
            for (JsonElement e : table("contentPages")) {
                String content = str(e.getAsJsonObject(), "content");
                if (content.contains("youtube.com/") && content.endsWith("/" + fields.getOrDefault("VideoId", ""))) {
                    JsonObject body = status(200, "").body.getAsJsonObject();
                    body.add("title", e.getAsJsonObject().get("title"));
                    return new Reply(200, body);
                }
            }
            return answer(404, "This video could not be found on YouTube. Please check the link.");
        });
        // the answer-questions hub: questions as feed items (type 0; the app tells answered ones by pAnswer);
        // its Answer tab lists the difficult unanswered ones (upvoted, yet no answer) and then the recent ones
        routes.put("getDifficultQuestions", (fields, user) -> new Reply(200, questionFeeds(false, true, true)));
        routes.put("getRecentQuestions", (fields, user) -> new Reply(200, questionFeeds(false, true, false)));
        routes.put("getRecentAnsweredQuestions", (fields, user) -> new Reply(200, questionFeeds(true, false, null)));
        // search: the typed words (query, or searchText) all in a record's title, name or post
        routes.put("searchAllV1", (fields, user) -> {
            JsonObject found = new JsonObject();
            found.add("courses", matching("courses", "title", fields));
            found.add("test", matching("tests", "title", fields));
            found.add("content", matching("contentPages", "title", fields));
            // found content ends with the entry that the All tab shows as its "View all"
            if (found.getAsJsonArray("content").size() > 0) found.getAsJsonArray("content").add(new JsonObject());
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
        // the study search (SearchStudyAcivity): content whose title holds the words of searchData, as StudyParentModel
        routes.put("getStudySearhResult", (fields, user) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : matching("contentPages", "title", Map.of("query", fields.getOrDefault("searchData", "")))) {
                JsonObject content = e.getAsJsonObject().deepCopy();
                content.addProperty("contentType", 1);
                list.add(content);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return new Reply(200, body);
        });
        routes.put("searchPeople", (fields, user) -> new Reply(200, people(user, fields)));
        routes.put("searchSubCourseAndContent", (fields, user) -> {
            JsonObject found = new JsonObject();
            // each result holds all the query's words, and says how many (the tab sorts by it)
            for (String[] kind : new String[][]{{"content", "contentPages"}, {"subCourse", "subCourses"}}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : matching(kind[1], "title", fields)) {
                    JsonObject result = e.getAsJsonObject().deepCopy();
                    result.addProperty("commonCount", fields.getOrDefault("query", "").trim().split("\\s+").length);
                    list.add(result);
                }
                found.add(kind[0], list);
            }
            return new Reply(200, found);
        });
        // another user's profile: the counts of both users, followers and following counting the follows made here, tests attempted counting each one's attempts
        routes.put("getCommonCounts", (fields, user) -> {
            JsonObject other = user(Long.parseLong(fields.getOrDefault("UserId", "0").isEmpty() ? "0" : fields.get("UserId")));
            if (other == null) return status(404, "Not found");
            JsonObject counts = new JsonObject();
            counts.add("myUserPointsData", points(user));
            counts.add("otherUserPointsData", points(other));
            return new Reply(200, counts);
        });
        // the tests both users attempted, with each one's score; the categories of the courses both are enrolled in
        routes.put("getCommonTests", (fields, user) -> {
            JsonArray common = new JsonArray();
            for (JsonElement e : rows("attempts", "userId", str(user, "userId"), null)) {
                JsonObject mine = e.getAsJsonObject();
                JsonArray theirs = rows("attempts", "quizId", str(mine, "quizId"), fields.getOrDefault("UserId", ""));
                if (theirs.size() == 0) continue;
                JsonObject test = new JsonObject();
                for (String k : new String[]{"title", "totalQues", "time"}) test.add(k, mine.get(k));
                test.addProperty("myScore", str(mine, "score"));
                test.addProperty("otherUserScore", str(theirs.get(0).getAsJsonObject(), "score"));
                common.add(test);
            }
            return new Reply(200, common);
        });
        routes.put("getCommonCategoriesOfInterest", (fields, user) -> {
            JsonArray common = new JsonArray();
            for (JsonElement e : rows("enrolments", "userId", str(user, "userId"), null)) {
                JsonObject course = find("courses", "courseId", str(e.getAsJsonObject(), "courseId"));
                if (course == null) continue;
                JsonPrimitive name = new JsonPrimitive(str(course, "catName"));
                if (!common.contains(name) && rows("enrolments", "catId", str(course, "catId"), fields.getOrDefault("UserId", "")).size() > 0) {
                    common.add(name);
                }
            }
            return new Reply(200, common);
        });
        // a teacher's courses (createdBy), the most enrolled first among the popular ones
        routes.put("getTeacherCreatedCourse", (fields, user) -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : rows("courses", "createdBy", fields.getOrDefault("UserId", ""), null)) {
                JsonObject course = new JsonObject();
                course.add("couId", e.getAsJsonObject().get("courseId"));
                course.add("title", e.getAsJsonObject().get("title"));
                course.add("image", e.getAsJsonObject().get("image"));
                course.add("enrolled", e.getAsJsonObject().get("enrolled"));
                all.add(course);
            }
            JsonArray popular = all.deepCopy();
            popular.asList().sort(java.util.Comparator.comparingLong(c -> -c.getAsJsonObject().get("enrolled").getAsLong()));
            JsonObject body = new JsonObject();
            body.add("bundles", new JsonArray());
            body.add("popular", popular);
            body.add("allCourses", all);
            return new Reply(200, body);
        });
        routes.put("getFollowers", (fields, user) -> new Reply(200, followList(user, fields.getOrDefault("UserId", ""), true)));
        routes.put("getFollowing", (fields, user) -> new Reply(200, followList(user, fields.getOrDefault("UserId", ""), false)));
        // a page of the timeline: the items older than EndDate (all at first), with the oldest one's date as the next cursor
        routes.put("getUserTimeline", (fields, user) -> {
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US);
            String end = fields.getOrDefault("EndDate", "");
            java.time.LocalDateTime before = end.isEmpty() ? java.time.LocalDateTime.MAX : java.time.LocalDateTime.parse(end, format), oldest = before;
            JsonArray list = new JsonArray();
            for (JsonElement e : rows("timelines", "userId", fields.getOrDefault("userid", ""), null)) {
                java.time.LocalDateTime date = java.time.LocalDateTime.parse(str(e.getAsJsonObject(), "date"), format);
                if (date.isBefore(before)) {
                    list.add(e);
                    if (date.isBefore(oldest)) oldest = date;
                }
            }
            JsonObject feed = new JsonObject();
            feed.add("list", list);
            feed.addProperty("date", oldest.equals(java.time.LocalDateTime.MAX) ? "" : oldest.format(format));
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
            saved.addProperty("date", now());
            // an item already saved stays saved once
            if (table("savedList").asList().stream().noneMatch(e -> str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))
                    && str(e.getAsJsonObject(), "contentId").equals(id) && str(e.getAsJsonObject(), "saveListType").equals(type)))
                table("savedList").add(saved);
            return status(200, "Saved");
        });
        routes.put("removeFromSavedList", (fields, user) -> {
            boolean removed = table("savedList").asList().removeIf(e -> str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))
                    && str(e.getAsJsonObject(), "contentId").equals(fields.getOrDefault("ContentId", ""))
                    && str(e.getAsJsonObject(), "saveListType").equals(fields.getOrDefault("Type", "")));
            return removed ? status(200, "Removed") : status(404, "Not found");
        });
        // class groups: a created class gets an invite token (classInvites, which its /group/invite link opens) and its admin
        // as a member (classMembers); its chat is classPosts, oldest first, before lastMessageDateTime when one is sent
        routes.put("createClassGroup", (fields, user) -> {
            long next = 1;
            for (JsonElement e : table("classInvites")) {
                next = Math.max(next, Long.parseLong(str(e.getAsJsonObject(), "classId")) + 1);
            }
            String token = "class-" + next;
            JsonObject invite = new JsonObject();
            invite.addProperty("inviteToken", token);
            invite.addProperty("status", 200);
            invite.addProperty("message", "");
            invite.addProperty("classId", String.valueOf(next));
            invite.addProperty("name", fields.getOrDefault("className", ""));
            invite.addProperty("inviteLink", "https://valmerix.in/group/invite?token=" + token);
            invite.addProperty("joiningMessage", "You have been invited to join");
            table("classInvites").add(invite);
            JsonObject member = new JsonObject();
            member.addProperty("userId", str(user, "userId"));
            member.addProperty("classId", String.valueOf(next));
            member.addProperty("isAdmin", true);
            table("classMembers").add(member);
            JsonObject created = status(200, "Created").body.getAsJsonObject();
            created.addProperty("classId", String.valueOf(next));
            created.add("inviteLink", invite.get("inviteLink"));
            return new Reply(200, created);
        });
        routes.put("getClassGroupChatHistory", (fields, user) -> {
            long before = Long.parseLong(fields.getOrDefault("lastMessageDateTime", "0").isEmpty() ? "0" : fields.get("lastMessageDateTime"));
            JsonArray posts = new JsonArray();
            for (JsonElement e : table("classPosts")) {
                JsonObject post = e.getAsJsonObject();
                if (str(post, "classId").equals(fields.getOrDefault("groupId", "")) && (before == 0 || post.get("date").getAsLong() < before)) {
                    posts.add(post);
                }
            }
            return new Reply(200, posts);
        });
        routes.put("saveClassMessage", (fields, user) -> {
            JsonObject post = new JsonObject();
            post.addProperty("id", String.valueOf(table("classPosts").size() + 1));
            post.addProperty("classId", fields.getOrDefault("classId", ""));
            post.addProperty("userId", str(user, "userId"));
            post.addProperty("name", str(user, "name"));
            post.addProperty("img", str(user, "sImage"));
            post.addProperty("message", fields.getOrDefault("message", ""));
            post.addProperty("postType", Integer.parseInt(fields.getOrDefault("postType", "1")));
            post.addProperty("date", System.currentTimeMillis());
            post.addProperty("cDate", now());
            JsonObject question = fields.getOrDefault("postType", "").equals("5") ? forumPost(fields.getOrDefault("contentId", "")) : null;
            JsonObject answer = question != null && str(question, "type").equals("3") ? question : null;
            question = answer != null ? forumPost(str(answer, "rootPostId")) : question;
            if (question != null) {
                JsonObject data = new JsonObject();
                data.add("forumPostId", question.get("postId"));
                data.add("postText", question.get("post"));
                data.add("date", question.get("date"));
                for (String[] k : answer == null ? new String[0][] : new String[][]{{"ansId", "postId"}, {"ansText", "post"}, {"ansDate", "date"}, {"ansUserid", "userId"}, {"ansUserName", "name"}, {"ansUpvotes", "upvotes"}}) {
                    data.add(k[0], answer.get(k[1]));
                }
                post.add("dataObject", data);
            } else {
                post.add("dataObject", sharedInClass(fields.getOrDefault("postType", ""), fields.getOrDefault("contentId", "")));
            }
            table("classPosts").add(post);
            return status(200, "Saved");
        });
        // class groups, members and attachments: who joins by a class's invite token becomes a member of that class;
        // members are named from users; My classes are the classes the user is a member of; the attach screens'
        // answers carry their question, and their tests are those of the user's enrolled courses
        Handler join = routes.get("joinClassGroup");
        routes.put("joinClassGroup", (fields, user) -> {
            Reply reply = join.handle(fields, user);
            JsonObject invite = find("classInvites", "inviteToken", fields.getOrDefault("inviteToken", ""));
            JsonArray members = table("classMembers");
            if (reply.code == 200 && invite != null) members.get(members.size() - 1).getAsJsonObject().add("classId", invite.get("classId"));
            return reply;
        });
        routes.put("getClassGroupUsers", (fields, user) -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : rows("classMembers", "classId", fields.getOrDefault("classId", ""), null)) {
                JsonObject person = find("users", "userId", str(e.getAsJsonObject(), "userId")), member = new JsonObject();
                member.add("userId", person.get("userId"));
                member.add("name", person.get("name"));
                member.add("img", person.get("sImage"));
                member.addProperty("isAdmin", str(e.getAsJsonObject(), "isAdmin").equals("true"));
                users.add(member);
            }
            JsonObject body = new JsonObject();
            body.add("classUsers", users);
            return new Reply(200, body);
        });
        routes.put("getAllMyClasses", (fields, user) -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : table("classInvites")) {
                JsonObject invite = e.getAsJsonObject(), mine = new JsonObject();
                if (rows("classMembers", "classId", str(invite, "classId"), str(user, "userId")).size() == 0) continue;
                mine.add("classId", invite.get("classId"));
                mine.add("name", invite.get("name"));
                mine.add("inviteURL", invite.get("inviteLink"));
                classes.add(mine);
            }
            return new Reply(200, classes);
        });
        routes.put("getClassQuestionsAnswered", (fields, user) -> {
            JsonArray answers = new JsonArray();
            for (JsonElement e : rows("forumPosts", "type", "3", str(user, "userId"))) {
                JsonObject answer = e.getAsJsonObject().deepCopy(), question = forumPost(str(answer, "rootPostId"));
                answer.add("mainQuestion", question.get("post"));
                answer.add("mainQuestionId", question.get("postId"));
                answer.add("mainPostDate", question.get("date"));
                answers.add(answer);
            }
            return new Reply(200, answers);
        });
        routes.put("getTestFromEnrolledCourses", (fields, user) -> {
            JsonArray tests = new JsonArray();
            for (JsonElement e : rows("enrolments", "userId", str(user, "userId"), null)) {
                tests.addAll(rows("tests", "courseId", str(e.getAsJsonObject(), "courseId"), null));
            }
            return new Reply(200, tests);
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

    /** Questions newest first, each with its latest answer (an answered one under who answered): answered ones, unanswered ones, or both; upvoted ones or not (null: all). */
    private JsonArray questionFeeds(boolean answered, boolean unanswered, Boolean upvoted) {
        JsonArray feeds = new JsonArray();
        for (JsonElement e : reversed(questions(table("forumPosts")))) {
            JsonObject question = e.getAsJsonObject(), answer = null;
            for (JsonElement a : table("forumPosts")) {
                if (str(a.getAsJsonObject(), "type").equals("3") && str(a.getAsJsonObject(), "rootPostId").equals(str(question, "postId"))) {
                    answer = a.getAsJsonObject();
                }
            }
            if (answer == null ? !unanswered : !answered) continue;
            if (upvoted != null && upvoted == str(question, "upvotes").matches("0?")) continue;
            JsonObject feed = new JsonObject();
            feed.addProperty("type", 0);
            feed.add("qId", question.get("postId"));
            feed.add("fId", question.get("postId"));
            feed.add("fPost", question.get("post"));
            feed.add("auName", (answer != null ? answer : question).get("name"));
            feed.add("auUId", (answer != null ? answer : question).get("userId"));
            feed.add("auImage", (answer != null ? answer : question).get("userImage"));
            feed.add("date", question.get("date"));
            feed.add("tagName", question.get("catName"));
            if (answer != null) {
                feed.add("pAnswer", answer.get("post"));
                feed.add("pAnswerId", answer.get("postId"));
                feed.add("pAnsUserName", answer.get("name"));
                feed.add("pAnswerUserId", answer.get("userId"));
                feed.add("pAnswerDate", answer.get("date"));
                feed.add("pAnswerLikes", answer.get("upvotes"));
            }
            feeds.add(feed);
        }
        return feeds;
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
            if (user == null || !str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                found.add(person(user, e.getAsJsonObject()));
            }
        }
        return found;
    }

    private JsonObject person(JsonObject user, JsonObject u) {
        JsonObject person = new JsonObject();
        person.addProperty("userId", str(u, "userId"));
        for (String field : new String[]{"name", "designation", "institution", "city", "levelNew"}) {
            person.addProperty(field, str(u, field));
        }
        person.addProperty("image", str(u, "sImage"));
        person.addProperty("isFollow", follows(user, str(u, "userId")));
        person.addProperty("isFollowing", user != null && follows(u, str(user, "userId")));
        return person;
    }

    /** The users who follow userId (followers), or whom userId follows. */
    private JsonArray followList(JsonObject user, String userId, boolean followers) {
        JsonArray found = new JsonArray();
        for (JsonElement e : table("follows")) {
            JsonObject follow = e.getAsJsonObject();
            String other = followers ? str(follow, "userId") : str(follow, "peopleUserId");
            if ((followers ? str(follow, "peopleUserId") : str(follow, "userId")).equals(userId) && find("users", "userId", other) != null) {
                found.add(person(user, find("users", "userId", other)));
            }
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
        points.addProperty("CoursesCreated", str(user, "coursesCreated"));
        points.addProperty("TestAttempted", String.valueOf(rows("attempts", "userId", str(user, "userId"), null).size()));
        points.addProperty("name", str(user, "name"));
        return points;
    }

    private void follow(JsonObject user, String other) {
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", str(user, "userId"));
        follow.addProperty("peopleUserId", other);
        table("follows").add(follow);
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

    /** A test (postType 3, 4, 8: by guid or id) or content (postType 2: by conId) as a class post's dataObject; null if none. */
    private JsonObject sharedInClass(String postType, String contentId) {
        JsonObject test = find("tests", "guid", contentId), data = new JsonObject();
        test = test != null ? test : find("tests", "id", contentId);
        JsonObject content = find("contentPages", "conId", contentId);
        if (postType.matches("[348]") && test != null) {
            data.add("quizId", test.get("id"));
            data.add("quizDesc", test.get("title"));
            data.add("quizQues", test.get("totalQues"));
            data.add("quizTime", test.get("time"));
        } else if (postType.equals("2") && content != null) {
            data.add("conId", content.get("conId"));
            data.add("heading", content.get("title"));
            data.add("contentType", content.get("type"));
            data.add("link", content.get("content"));
        } else {
            return null;
        }
        return data;
    }

    private JsonObject forumPost(String postId) {
        for (JsonElement e : table("forumPosts")) {
            if (str(e.getAsJsonObject(), "postId").equals(postId)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- misc: the search screen's trending queries (the searches table, most searched first) and
    // suggestions (course titles), removing a follower, the saved docs and videos as feed items,
    // and the day's streak data

    private void miscRoutes() {
        // an uploaded picture is kept and served back (files/<n>), the address of both its sizes, which
        // become the uploader's sImage / oImage (as sign-in and getUserInfo answer them)
        Handler upload = routes.get("uploadAttachment");
        routes.put("uploadAttachment", (fields, user) -> {
            Map<String, String> request = new LinkedHashMap<>(fields);
            String name = "files/" + (files.size() + 1);
            files.put(name, String.valueOf(request.remove("file")).getBytes(StandardCharsets.ISO_8859_1));
            request.put("OriginalImage", baseUrl() + name);
            request.put("ShortImage", baseUrl() + name);
            if (user != null) {
                user.addProperty("oImage", baseUrl() + name);
                user.addProperty("sImage", baseUrl() + name);
            }
            return upload.handle(request, user);
        });
        routes.put("getTopSearchQueries", (fields, user) -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : table("searches")) {
                counts.merge(str(e.getAsJsonObject(), "query").trim().toLowerCase(), 1, Integer::sum);
            }
            JsonArray top = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(c -> top.add(c.getKey()));
            return new Reply(200, top);
        });
        routes.put("searchCourseAutoComplete", (fields, user) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : matching("courses", "title", fields)) {
                JsonObject course = new JsonObject();
                course.add("id", e.getAsJsonObject().get("courseId"));
                course.add("title", e.getAsJsonObject().get("title"));
                found.add(course);
            }
            return new Reply(200, found);
        });
        // the signed-in user stops being followed by RemoveUserId; the app reads the answer as a string
        routes.put("RemoveMyFollower", (fields, user) -> table("follows").asList().removeIf(e -> str(e.getAsJsonObject(), "peopleUserId").equals(str(user, "userId"))
                && str(e.getAsJsonObject(), "userId").equals(fields.getOrDefault("RemoveUserId", ""))) ? new Reply(200, new JsonPrimitive("Removed")) : status(404, "Not found"));
        // the user's saved content (saveListType 1) as "saved doc / video" feed items (type 1341)
        routes.put("getDocAndVideoSavedContent", (fields, user) -> {
            JsonArray feeds = new JsonArray();
            for (JsonElement e : rows("savedList", "saveListType", "1", str(user, "userId"))) {
                JsonObject saved = e.getAsJsonObject(), feed = new JsonObject();
                feed.addProperty("type", 1341);
                feed.addProperty("conType", str(saved, "type"));
                for (String k : new String[]{"conId", "title", "link", "iconLink", "views", "image", "date"}) {
                    if (saved.has(k)) feed.add(k, saved.get(k));
                }
                feed.add("auName", saved.get("name"));
                feed.addProperty("saved", true);
                feeds.add(feed);
            }
            return new Reply(200, feeds);
        });
        // the day's read time as the streak screen counts it (getStreakDataForDates), with the user's streak totals
        routes.put("getDailyStreakData", (fields, user) -> {
            String date = fields.getOrDefault("date", "");
            JsonArray day = streakDays(Map.of("startDate", date, "endDate", date), user).body.getAsJsonArray();
            JsonArray streaks = rows("streaks", "userId", str(user, "userId"), null);
            JsonObject streak = streaks.size() > 0 ? streaks.get(0).getAsJsonObject() : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("date", date);
            data.addProperty("readTime", day.size() > 0 ? str(day.get(0).getAsJsonObject(), "readTime") : "0");
            data.addProperty("readtimeWeb", "0");
            data.addProperty("streakcount", streak.has("streakcount") ? str(streak, "streakcount") : "0");
            data.addProperty("totallearningdays", streak.has("totallearningdays") ? str(streak, "totallearningdays") : "0");
            return new Reply(200, data);
        });
    }

    // ---- accounts: sign-up, social and phone sign-in, the codes sent by SMS, passwords, phone, sign-out

    private final Random random = new Random();

    private void accountRoutes() {
        routes.put("signUp", (f, u) -> userBy("email", f.get("Email")) != null
                ? status(402, "An account with this email already exists. Please sign in.")
                : new Reply(200, withToken(newUser(f.get("FullName"), f.get("Email"), f.get("Password"), f))));
        routes.put("socialLogin", (f, u) -> {
            JsonObject user = userBy("email", f.get("email"));
            if (user == null) {
                user = newUser(f.getOrDefault("first_name", "") + " " + f.getOrDefault("last_name", ""), f.get("email"), "", f);
                if (!f.getOrDefault("pic_big", "").isEmpty()) {
                    user.addProperty("sImage", f.get("pic_big"));
                }
            } else {
                user.addProperty("isFirstTime", 0);
            }
            return new Reply(200, withToken(user));
        });
        routes.put("getLastLoginFromAndroidId", (f, u) -> {
            JsonObject user = f.getOrDefault("androidId", "").isEmpty() ? null : userBy("androidAdvertiserId", f.get("androidId"));
            return new Reply(200, user == null ? new JsonObject() : withToken(user));
        });
        // a code goes out by SMS: kept in the otps table with the SMS text (the test reads it there, as the phone would)
        routes.put("generateOTPForLogin", (f, u) -> {
            // the number as typed: the country picker formats it with spaces
            JsonObject user = userBy("phone", f.getOrDefault("phoneNumber", "").replaceAll("\\D", ""));
            return user == null || !str(user, "isdCode").equals(f.get("countryCode"))
                    ? answer(400, "There is no account with this phone number. Please sign up.")
                    : answer(200, issueCode(user, f.get("countryCode") + f.get("phoneNumber"), f.get("hashKey")));
        });
        routes.put("generateCode", (f, u) -> u == null ? status(401, "Invalid user. Please log in again.")
                : answer(200, issueCode(u, f.get("ab_bb") + f.get("ab_aa"), f.get("hashKey"))));
        routes.put("loginWithPhone", (f, u) -> {
            JsonObject code = takeCode(f.get("securityKey"), f.get("otp"), null);
            JsonObject user = code == null ? null : user(code.get("userId").getAsLong());
            return user == null ? answer(402, "The OTP you entered is wrong.") : new Reply(200, withToken(user));
        });
        routes.put("validateOTP", (f, u) -> u != null && takeCode(f.get("securityKey"), f.get("otp"), u) != null
                ? answer(200, "Verified") : answer(402, "The OTP you entered is wrong."));
        routes.put("updateUserPhone", (f, u) -> {
            String[] phone = f.getOrDefault("Phone", "").split("-", 2);
            return setPhone(u, phone[0], phone.length > 1 ? phone[1].replaceAll("\\D", "") : "");
        });
        // the profile's ContactNumber comes as EditProfileActivity shows it, "isd-phone": kept as the code and the number apart
        Handler profile = routes.get("updateUserProfile");
        routes.put("updateUserProfile", (f, u) -> {
            Map<String, String> request = new LinkedHashMap<>(f);
            String[] phone = f.getOrDefault("ContactNumber", "").split("-", 2);
            if (phone.length > 1) {
                request.put("isdCode", phone[0]);
                request.put("ContactNumber", phone[1]);
            }
            return profile.handle(request, u);
        });
        // Truecaller hands over the region ("IN") and the number with its code ("+919876500101"): kept and answered
        // as the other phone routes keep them, the dialling code ("91") and the number ("9876500101")
        routes.put("updateUserPhoneTrueCaller", (f, u) -> {
            JsonObject country = find("countries", "region", f.get("countryCode"));
            String code = country == null ? "" : str(country, "isdCode");
            String phone = f.getOrDefault("phone", "").replaceAll("\\D", "").replaceFirst("^" + code, "");
            Reply reply = setPhone(u, code, phone);
            if (u != null) {
                reply.body.getAsJsonObject().addProperty("cCode", code);
                reply.body.getAsJsonObject().addProperty("phone", phone);
            }
            return reply;
        });
        routes.put("resetPassword", (f, u) -> {
            if (userBy("email", f.get("email")) == null) {
                return answer(404, "There is no account with this email. Please create an account.");
            }
            JsonObject reset = new JsonObject();
            reset.addProperty("email", f.get("email"));
            reset.addProperty("resetKey", UUID.randomUUID().toString());
            table("password_resets").add(reset);
            return answer(200, "We have sent a link to reset your password to " + f.get("email") + ".");
        });
        routes.put("changePassword", (f, u) -> {
            if (u == null || !str(u, "password").equals(f.get("oldPassword"))) {
                return status(400, "The old password you entered is incorrect.");
            }
            u.addProperty("password", f.get("newPassword"));
            return new Reply(200, new JsonPrimitive("Your password has been changed."));
        });
        routes.put("addPassword", (f, u) -> {
            if (u == null) {
                return status(401, "Invalid user. Please log in again.");
            }
            u.addProperty("password", f.get("newPassword"));
            u.addProperty("isPasswordSet", true);
            return answer(200, "Your password has been set.");
        });
        routes.put("getSharedPreferences", (f, u) -> {
            for (JsonElement e : table("demo_prefs")) {
                if (u != null && e.getAsJsonObject().get("userId").getAsLong() == u.get("userId").getAsLong()) {
                    return new Reply(200, e);
                }
            }
            return new Reply(200, JsonParser.parseString("{\"sharedPreferences\":[]}"));
        });
        routes.put("signOut", (f, u) -> {
            tokens.remove(f.getOrDefault("token", ""));
            return answer(200, "Signed out");
        });
    }

    /** A status message in a 200 answer: the screens read its status (402 a wrong code, 400 an unknown phone ...). */
    private static Reply answer(int code, String message) {
        return new Reply(200, status(code, message).body);
    }

    private JsonObject userBy(String field, String value) {
        for (JsonElement e : table("users")) {
            if (value != null && !value.isEmpty() && str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Enrols the user in each course whose field (courseId or catId) holds one of the comma-separated values. */
    private Reply enrol(JsonObject user, String field, String values) {
        if (user == null) {
            return status(401, "Invalid user. Please log in again.");
        }
        java.util.List<String> wanted = java.util.Arrays.asList(values.split(","));
        int count = 0;
        for (JsonElement e : table("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (!wanted.contains(str(course, field))) {
                continue;
            }
            count++;
            if (enrolment(user, str(course, "courseId")) == null) {
                JsonObject enrolment = new JsonObject();
                enrolment.add("userId", user.get("userId"));
                enrolment.addProperty("courseId", str(course, "courseId"));
                enrolment.addProperty("catId", str(course, "catId"));
                enrolment.addProperty("progress", 0);
                table("enrolments").add(enrolment);
            }
        }
        return count > 0 ? status(200, "Enrolled") : status(404, "Not found");
    }

    private static JsonArray titled(JsonArray records, String field, String query) {
        JsonArray found = new JsonArray();
        for (JsonElement e : records) {
            if (!query.isEmpty() && str(e.getAsJsonObject(), field).toLowerCase().contains(query)) {
                found.add(e);
            }
        }
        return found;
    }

    // ---- tests: attempting, scoring, and the tests not yet attempted

    private JsonArray rows(String table, String field, String value, String userId) {
        JsonArray found = new JsonArray();
        table(table).forEach(e -> {
            if (str(e.getAsJsonObject(), field).equals(value) && (userId == null || str(e.getAsJsonObject(), "userId").equals(userId))) {
                found.add(e);
            }
        });
        return found;
    }

    private Reply attemptQuiz(Map<String, String> fields, JsonObject user) {
        String quizId = fields.getOrDefault("quizId", ""), userId = str(user, "userId");
        JsonArray mine = rows("solutions", "quizId", quizId, userId);
        if (mine.size() == 0 || "1".equals(fields.get("secondAttempt"))) {
            table("solutions").asList().removeAll(mine.asList());
            mine = new JsonArray();
            for (JsonElement q : rows("questions", "quizId", quizId, null)) {
                JsonObject copy = q.getAsJsonObject().deepCopy();
                copy.addProperty("userId", user.get("userId").getAsLong());
                copy.addProperty("userAnswer", "");
                copy.addProperty("marked", "0");
                mine.add(copy);
            }
            table("solutions").addAll(mine);
        }
        JsonObject reply = new JsonObject();
        reply.add("ques", mine);
        return new Reply(200, reply);
    }

    /** answers: "questionId:answer:milliseconds" joined by commas (an answer may hold commas itself, "a,c"). */
    private static final Pattern ANSWER = Pattern.compile("([^,:]+):(.*?):([^,:]*)(?:,|$)");

    private Reply submitQuiz(Map<String, String> fields, JsonObject user) {
        String quizId = fields.getOrDefault("quizId", ""), userId = str(user, "userId");
        Map<String, String> answers = new HashMap<>(), times = new HashMap<>();
        for (Matcher m = ANSWER.matcher(fields.getOrDefault("answers", "")); m.find(); ) {
            answers.put(m.group(1), m.group(2));
            times.put(m.group(1), m.group(3));
        }
        JsonArray mine = rows("solutions", "quizId", quizId, userId), sectionData = new JsonArray();
        double[] all = new double[6]; // score, max, correct, incorrect, unattempted, time (ms, as the result's other times)
        Map<String, double[]> sections = new LinkedHashMap<>();
        for (JsonElement e : mine) {
            JsonObject q = e.getAsJsonObject();
            String answer = answers.getOrDefault(str(q, "id"), str(q, "userAnswer"));
            boolean none = answer.isEmpty() || answer.equalsIgnoreCase("N"), right = !none && isRight(q, answer);
            q.addProperty("userAnswer", none ? "N" : answer);
            double marks = q.get("marks").getAsDouble(), got = none ? 0 : right ? marks : -q.get("negative").getAsDouble();
            for (double[] f : new double[][]{all, sections.computeIfAbsent(str(q, "section"), k -> new double[6])}) {
                f[0] += got;
                f[1] += marks;
                f[5] += Double.parseDouble(times.getOrDefault(str(q, "id"), "0"));
                f[none ? 4 : right ? 2 : 3]++;
            }
        }
        sections.put("", all);
        sections.forEach((name, f) -> {
            JsonObject d = new JsonObject();
            d.addProperty("sectionName", name);
            String[] names = {"score", "maxScore", "correct", "inCorrect", "unAttempted", "timeTaken"};
            for (int i = 0; i < 6; i++) d.add(names[i], number(f[i]));
            d.add("percentage", number(f[1] > 0 ? Math.round(f[0] * 10000 / f[1]) / 100.0 : 0));
            d.add("accuracy", number(f[2] + f[3] > 0 ? Math.round(f[2] * 10000 / (f[2] + f[3])) / 100.0 : 0));
            sectionData.add(d);
        });
        JsonObject attempt = sectionData.remove(sectionData.size() - 1).getAsJsonObject();
        JsonArray tests = rows("tests", "id", quizId, null);
        for (String k : new String[]{"id", "guid", "title", "courseId", "subCourseId", "catName", "time"}) {
            attempt.add(k, tests.size() > 0 ? tests.get(0).getAsJsonObject().get(k) : null);
        }
        table("attempts").asList().removeIf(a -> str(a.getAsJsonObject(), "quizId").equals(quizId) && str(a.getAsJsonObject(), "userId").equals(userId));
        JsonArray others = rows("attempts", "quizId", quizId, null);
        double sum = all[1] > 0 ? all[0] * 100 / all[1] : 0;
        for (JsonElement o : others) {
            sum += o.getAsJsonObject().get("percentage").getAsDouble();
        }
        attempt.addProperty("quizId", quizId);
        attempt.add("userId", user.get("userId"));
        attempt.add("name", user.get("name"));
        attempt.addProperty("image", "");
        attempt.add("totalScore", number(all[0]));
        attempt.add("maxMarks", number(all[1]));
        attempt.add("incorrect", number(all[3]));
        attempt.add("unattempted", number(all[4]));
        attempt.addProperty("total", mine.size());
        attempt.addProperty("totalQues", mine.size());
        attempt.add("avgPercentage", number(Math.round(sum * 100 / (others.size() + 1)) / 100.0));
        attempt.addProperty("timeTaken", fields.getOrDefault("time", "0"));
        attempt.addProperty("avgTimeTaken", fields.getOrDefault("time", "0"));
        attempt.addProperty("date", now());
        attempt.addProperty("showResult", true);
        attempt.add("sectionRelatedData", sectionData);
        others.add(attempt);
        table("attempts").add(attempt);
        for (JsonElement e : others) {
            JsonObject o = e.getAsJsonObject();
            int rank = 1 + (int) others.asList().stream().filter(x -> x.getAsJsonObject().get("score").getAsDouble() > o.get("score").getAsDouble()).count();
            o.addProperty("rank", rank);
            o.addProperty("rankinAll", rank);
            o.addProperty("maxRank", others.size());
            o.add("percentile", number(Math.round((others.size() - rank) * 10000.0 / others.size()) / 100.0));
        }
        table("attempts").asList().sort(java.util.Comparator.comparingInt(e -> e.getAsJsonObject().get("rank").getAsInt()));
        return status(200, "Submitted");
    }

    /** Answer types 1-3 match the key's text; 4 its number; 5 a number in its "min,max" range. */
    private static boolean isRight(JsonObject q, String answer) {
        String key = str(q, "answer");
        if (q.get("answerType").getAsInt() < 4) {
            return answer.equalsIgnoreCase(key);
        }
        String[] range = (key + "," + key).split(",");
        try {
            double a = Double.parseDouble(answer);
            return a >= Double.parseDouble(range[0]) && a <= Double.parseDouble(range[1]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonPrimitive number(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    private Reply unattemptedTests(Map<String, String> fields, JsonObject user) {
        JsonArray found = new JsonArray();
        for (JsonElement t : rows("tests", "courseId", fields.getOrDefault("courseId", ""), null)) {
            if (rows("attempts", "quizId", str(t.getAsJsonObject(), "id"), str(user, "userId")).size() == 0) {
                found.add(t);
            }
        }
        return new Reply(200, found);
    }

    /**
     * A new test of up to count questions of the course's tests at quesLevel (0: any), counted in the user's dynamicTestCounts;
     * an unsubscribed user who has used the 5 free ones ("n/5 free Dynamic Tests attempted") is refused.
     */
    private Reply createDynamicTest(Map<String, String> fields, JsonObject user) {
        for (JsonElement c : rows("dynamicTestCounts", "userId", str(user, "userId"), null)) {
            if (!str(withoutPassword(user), "isSubscribed").equals("true") && c.getAsJsonObject().get("dynamicTestCount").getAsInt() >= 5) {
                return status(403, "You have attempted your 5 free Dynamic Tests. Subscribe to get unlimited tests.");
            }
        }
        String level = fields.getOrDefault("quesLevel", "0");
        int count = Integer.parseInt(fields.getOrDefault("count", "0")), id = 1;
        JsonArray tests = rows("tests", "courseId", fields.getOrDefault("CourseID", ""), null), pool = new JsonArray();
        for (JsonElement t : table("tests")) {
            id = Math.max(id, t.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (JsonElement t : tests) {
            for (JsonElement q : rows("questions", "quizId", str(t.getAsJsonObject(), "id"), null)) {
                if (pool.size() < count && (level.equals("0") || str(q.getAsJsonObject(), "questionDifficultyLevel").equals(level))) {
                    JsonObject copy = q.getAsJsonObject().deepCopy();
                    copy.addProperty("quizId", String.valueOf(id));
                    pool.add(copy);
                }
            }
        }
        if (pool.size() == 0) {
            return status(400, "This course has no questions of that level yet.");
        }
        JsonObject test = tests.get(0).getAsJsonObject().deepCopy();
        test.addProperty("id", id);
        test.addProperty("guid", "dynamic-" + id);
        test.addProperty("title", fields.getOrDefault("name", "Custom test"));
        test.addProperty("subCourseId", fields.getOrDefault("subCourseId", "0"));
        test.addProperty("ques", pool.size());
        test.addProperty("totalQues", pool.size());
        test.addProperty("time", 1440);
        table("tests").add(test);
        table("questions").addAll(pool);
        rows("dynamicTestCounts", "userId", str(user, "userId"), null).forEach(c -> c.getAsJsonObject().addProperty("dynamicTestCount", c.getAsJsonObject().get("dynamicTestCount").getAsInt() + 1));
        return new Reply(200, test);
    }

    /** The user's enrolled courses that have tests. */
    private Reply coursesWithTests(Map<String, String> fields, JsonObject user) {
        JsonArray found = new JsonArray();
        for (JsonElement c : table("courses")) {
            String courseId = str(c.getAsJsonObject(), "courseId");
            if (rows("tests", "courseId", courseId, null).size() > 0 && rows("enrolments", "courseId", courseId, str(user, "userId")).size() > 0) {
                JsonObject course = c.getAsJsonObject().deepCopy();
                course.add("courseName", course.has("courseName") ? course.get("courseName") : course.get("title"));
                found.add(course);
            }
        }
        return new Reply(200, found);
    }

    /** The user's attempts (of one course unless courseId is empty or 0) and their sums: tests, correct, incorrect, unattempted, whole seconds (an attempt's timeTaken is in ms), accuracy, percentile, rank. */
    private double[] attemptSums(JsonObject user, String courseId, JsonArray into) {
        double[] sum = new double[8];
        String[] names = {"", "correct", "incorrect", "unattempted", "timeTaken", "accuracy", "percentile", "rank"};
        for (JsonElement e : rows("attempts", "userId", str(user, "userId"), null)) {
            if (courseId.isEmpty() || courseId.equals("0") || str(e.getAsJsonObject(), "courseId").equals(courseId)) {
                into.add(e);
                sum[0]++;
                for (int i = 1; i < names.length; i++) sum[i] += i == 4 ? e.getAsJsonObject().get(names[i]).getAsLong() / 1000 : e.getAsJsonObject().get(names[i]).getAsDouble();
            }
        }
        return sum;
    }

    private Reply courseStats(Map<String, String> fields, JsonObject user) {
        String courseId = fields.getOrDefault("courseId", "");
        JsonObject stats = new JsonObject();
        JsonArray results = new JsonArray();
        double[] sum = attemptSums(user, courseId, results);
        double answered = sum[1] + sum[2], tests = Math.max(sum[0], 1);
        stats.addProperty("totalTest", rows("tests", "courseId", courseId, null).size());
        stats.add("testAttempted", number(sum[0]));
        stats.add("questions", number(answered + sum[3]));
        stats.add("questionAttempted", number(answered));
        stats.add("correct", number(sum[1]));
        stats.add("incorrect", number(sum[2]));
        stats.addProperty("timeTaken", (long) sum[4] / 60 + " min " + (long) sum[4] % 60 + " sec");
        stats.addProperty("avTimePerQue", Math.round(sum[4] / Math.max(answered + sum[3], 1)) + " sec");
        stats.add("avRank", number(Math.round(sum[7] / tests)));
        stats.add("avPercentile", number(Math.round(sum[6] * 100 / tests) / 100.0));
        stats.add("avAccuracy", number(Math.round(sum[5] * 100 / tests) / 100.0));
        stats.add("results", results);
        return new Reply(200, stats);
    }

    private Reply analysis(Map<String, String> fields, JsonObject user) {
        double[] sum = attemptSums(user, "", new JsonArray());
        JsonArray found = new JsonArray();
        String[][] items = {{"Tests Attempted", String.valueOf((long) sum[0])}, {"Total Unattempted Questions", String.valueOf((long) sum[3])},
                {"Correct : Incorrect Questions", (long) sum[1] + " : " + (long) sum[2]}, {"Total Attempted Questions", String.valueOf((long) (sum[1] + sum[2]))},
                {"Average Accuracy", sum[0] > 0 ? String.valueOf(Math.round(sum[5] / sum[0])) : "--"},
                {"Average Time Per Question", sum[1] + sum[2] + sum[3] > 0 ? Math.round(sum[4] / (sum[1] + sum[2] + sum[3])) + " sec" : "--"}};
        for (String[] item : items) {
            JsonObject a = new JsonObject();
            a.addProperty("AnalysisType", "test");
            a.addProperty("Name", item[0]);
            a.addProperty("Value", item[1]);
            a.addProperty("show", true);
            found.add(a);
        }
        return new Reply(200, found);
    }

    /** The sections of the user's attempts with more wrong or skipped answers than right ones. */
    private Reply weakTopics(Map<String, String> fields, JsonObject user) {
        JsonArray attempts = new JsonArray(), found = new JsonArray();
        attemptSums(user, fields.getOrDefault("courseId", ""), attempts);
        for (JsonElement a : attempts) {
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("sectionRelatedData")) {
                JsonObject section = e.getAsJsonObject(), topic = new JsonObject();
                if (section.get("correct").getAsInt() < section.get("inCorrect").getAsInt() + section.get("unAttempted").getAsInt()) {
                    topic.addProperty("topicId", found.size() + 1);
                    topic.add("topicName", section.get("sectionName"));
                    topic.add("courseName", a.getAsJsonObject().get("title"));
                    for (String k : new String[]{"correct", "inCorrect", "unAttempted"}) topic.add(k, section.get(k));
                    topic.addProperty("testCount", 1);
                    found.add(topic);
                }
            }
        }
        return new Reply(200, found);
    }

    /** The learning totals (table learningStats) of the user viewed (UserId), else of the signed-in user, with the tests attempted and the time spent on them. */
    private Reply learningStats(Map<String, String> fields, JsonObject user) {
        if (!fields.getOrDefault("UserId", "").isEmpty()) user = user(Long.parseLong(fields.get("UserId")));
        double[] sum = attemptSums(user, "", new JsonArray());
        JsonObject stats = new JsonObject();
        for (JsonElement e : rows("learningStats", "userId", str(user, "userId"), null)) {
            stats = e.getAsJsonObject().deepCopy();
        }
        stats.add("testCount", number(sum[0] + (stats.has("testCount") ? stats.get("testCount").getAsDouble() : 0)));
        stats.add("totalReadTime", number(sum[4] + (stats.has("totalReadTime") ? stats.get("totalReadTime").getAsDouble() : 0)));
        return new Reply(200, stats);
    }

    /** Each day from startDate to endDate (yyyy-MM-dd) with study time: the user's studyDays rows and test attempts of that day. */
    private Reply streakDays(Map<String, String> fields, JsonObject user) {
        JsonArray found = new JsonArray(), attempts = new JsonArray();
        attemptSums(user, "", attempts);
        attempts.addAll(rows("studyDays", "userId", str(user, "userId"), null));
        java.time.LocalDate day = java.time.LocalDate.parse(fields.getOrDefault("startDate", ""));
        for (; !day.isAfter(java.time.LocalDate.parse(fields.getOrDefault("endDate", ""))); day = day.plusDays(1)) {
            long seconds = 0;
            for (JsonElement a : attempts) {
                seconds += str(a.getAsJsonObject(), "date").equals(day.toString()) ? a.getAsJsonObject().get("timeTaken").getAsLong() / (a.getAsJsonObject().has("quizId") ? 1000 : 1) : 0;
            }
            if (seconds > 0 || day.equals(java.time.LocalDate.now())) {
                JsonObject d = new JsonObject();
                d.addProperty("date", day.toString());
                d.addProperty("readTime", String.valueOf(seconds));
                d.addProperty("isToday", day.equals(java.time.LocalDate.now()));
                found.add(d);
            }
        }
        return new Reply(200, found);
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

    private JsonObject newUser(String name, String email, String password, Map<String, String> f) {
        long next = 1;
        for (JsonElement e : table("users")) {
            next = Math.max(next, e.getAsJsonObject().get("userId").getAsLong() + 1);
        }
        JsonObject user = JsonParser.parseString("{\"phone\":\"\",\"isdCode\":\"\",\"isMobileVerified\":false,\"verified\":false,"
                + "\"showCourses\":false,\"isSubscribed\":false,\"about\":\"\",\"designation\":\"\",\"institution\":\"\",\"city\":\"\","
                + "\"oImage\":\"\",\"followers\":0,\"following\":0,\"followersString\":\"0 Followers\","
                + "\"followingString\":\"0 Following\",\"level\":1,\"levelNew\":1,\"levelString\":\"Level 1\",\"isFirstTime\":1,"
                + "\"couponCode\":\"\",\"status\":200,\"message\":\"\",\"activeSubscriptions\":[]}").getAsJsonObject();
        user.addProperty("userId", next);
        user.addProperty("name", name.trim());
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("isPasswordSet", !password.isEmpty());
        user.addProperty("gender", f.getOrDefault("Gender", f.getOrDefault("sex", "")));
        // the default avatar, as for every user without a picture
        user.addProperty("sImage", user.get("gender").getAsString().equals("F") ? "images/fdefault.png" : "images/mdefault.png");
        user.addProperty("androidAdvertiserId", f.getOrDefault("AndroidAdvertiserId", ""));
        user.addProperty("registeredDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        table("users").add(user);
        return user;
    }

    /** Issues a six-digit code for the user and keeps it under a new security key, which is answered. */
    private String issueCode(JsonObject user, String to, String hashKey) {
        String otp = String.format("%06d", random.nextInt(1000000));
        JsonObject code = new JsonObject();
        code.addProperty("securityKey", UUID.randomUUID().toString());
        code.addProperty("otp", otp);
        code.addProperty("userId", user.get("userId").getAsLong());
        code.addProperty("to", to);
        code.addProperty("sms", "<#> " + otp + " is your Valmerix verification code. " + (hashKey == null ? "" : hashKey));
        table("otps").add(code);
        return code.get("securityKey").getAsString();
    }

    /** The code issued under the key (to this user, when one is given), removed once the right otp is sent. */
    private JsonObject takeCode(String securityKey, String otp, JsonObject user) {
        for (Iterator<JsonElement> it = table("otps").iterator(); it.hasNext(); ) {
            JsonObject code = it.next().getAsJsonObject();
            if (str(code, "securityKey").equals(securityKey) && str(code, "otp").equals(otp)
                    && (user == null || code.get("userId").getAsLong() == user.get("userId").getAsLong())) {
                it.remove();
                return code;
            }
        }
        return null;
    }

    private static Reply setPhone(JsonObject user, String isdCode, String phone) {
        if (user == null) {
            return status(401, "Invalid user. Please log in again.");
        }
        user.addProperty("isdCode", isdCode);
        user.addProperty("phone", phone);
        user.addProperty("isMobileVerified", true);
        return answer(200, "Your phone number has been updated.");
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

    // ---- request fields: query string, form body, or the parts of a multipart body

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
                // a file part's bytes stay as they came (one char a byte)
                fields.put(m.group(1), m.group(2) == null ? new String(m.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : m.group(3));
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

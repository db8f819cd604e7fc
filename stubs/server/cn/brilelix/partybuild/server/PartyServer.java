/*
 * Stand-in for the app's backend, which can't be had: a small HTTP JSON server on 127.0.0.1 (a free port),
 * its state in memory, seeded from stubs/server/seed.json. Each endpoint computes its answer from the state
 * and the request; the member is known by the token that login returns (the "token" header or parameter).
 * Answers: {"status":1,"desc":..,"data":..} on success, {"status":0,"desc":..} on failure.
 */
package cn.brilelix.partybuild.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class PartyServer {
    /** What a handler sees of a request. */
    public static class Req {
        public String path;
        public Map<String, String> params = new HashMap<>();
        public JsonObject member;
        public String token;
        public byte[] body;
        public String contentType;

        public String param(String name) {
            return params.get(name);
        }
    }

    private static PartyServer instance;
    private final String seedFile;
    private final HttpServer server;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    public JsonObject state;

    public PartyServer(String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("mobile/uc/loginPost", this::login);
        routes.put("mobile/uc/logOut", this::logout);
        routes.put("mobile/space/getMenuCount", this::menuCount);
    }

    /**
     * Starts the server over the seed file, once per class loader, and points the app at it (the partybuild.host
     * property, read when Constants loads); a later call sets its state back to the seed.
     */
    public static synchronized PartyServer start() throws IOException {
        if (instance != null) {
            instance.reset();
            return instance;
        }
        instance = new PartyServer("stubs/server/seed.json");
        instance.server.start();
        System.setProperty("partybuild.host", instance.url());
        return instance;
    }

    public synchronized void reset() throws IOException {
        state = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), JsonObject.class);
        tokens.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("desc", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject fail(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("desc", desc);
        return o;
    }

    public JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    /** The first object of the named array whose field has the value. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : array(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private JsonObject login(Req r) {
        JsonObject m = find("members", "account", "" + r.param("account"));
        if (m == null || !m.get("password").getAsString().equals(r.param("password"))) return fail("用户名或密码错误");
        String token = UUID.randomUUID().toString();
        tokens.put(token, m);
        JsonObject user = m.deepCopy();
        user.remove("password");
        user.addProperty("token", token);
        return ok(user);
    }

    private JsonObject logout(Req r) {
        tokens.remove(r.token);
        return ok(null);
    }

    /** The member's party-circle messages: their count, or "false" when there are none. */
    private JsonObject menuCount(Req r) {
        if (r.member == null) return fail("请先登录");
        int count = mine("circleMessages", "toPartyMemberId", r).size();
        return ok(new JsonPrimitive(count == 0 ? "false" : String.valueOf(count)));
    }

    /** The objects of the named array whose field holds the member's partyMemberId. */
    public JsonArray mine(String name, String field, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(name)) {
            if (e.getAsJsonObject().get(field).getAsLong() == r.member.get("partyMemberId").getAsLong()) out.add(e);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        String uri = ex.getRequestURI().getRawPath();
        r.path = uri.substring(1);
        parse(ex.getRequestURI().getRawQuery(), r.params);
        r.body = readAll(ex.getRequestBody());
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null || r.token.isEmpty()) r.token = r.params.get("token");
        r.member = r.token == null ? null : tokens.get(r.token);
        Function<Req, JsonObject> route = null;
        for (String p = r.path; route == null && !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
            route = routes.get(p);
        }
        JsonObject answer;
        if (route == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        synchronized (this) {
            answer = route.apply(r);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return bo.toByteArray();
    }
}

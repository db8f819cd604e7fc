/*
 * Stand-in for the app's backend, which can't be had: a small HTTP JSON server on 127.0.0.1 (a free port),
 * its state in memory, seeded from stubs/server/seed.json (whose "today" is the server's date). Each endpoint
 * computes its answer from the state and the request; the member is known by the token that login returns
 * (the "token" header or parameter). The pictures that the seed names are the files of stubs/server/upload
 * (plain one-colour placeholders); uploads join them. Login gives the member's picture as a whole url.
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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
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
    /** Uploaded files by uri. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The paths that requests have asked for, in their order. */
    public final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextId = 1000;
    public JsonObject state;

    public PartyServer(String seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("mobile/uc/loginPost", this::login);
        routes.put("mobile/uc/logOut", this::logout);
        routes.put("mobile/space/getMenuCount", this::menuCount);
        routes.put("mobile/space/message/getMessagePage", r -> r.member == null ? fail("请先登录") : page(mine("circleMessages", "toPartyMemberId", r), r, false));
        routes.put("mobile/space/message/clearMessage", r -> {
            for (JsonElement e : mine("circleMessages", "toPartyMemberId", r)) array("circleMessages").remove(e);
            return ok(null);
        });
        routes.put("mobile/cms/special/getChildColumn", this::childColumns);
        routes.put("mobile/cms/special/getPage", this::columnPage);
        routes.put("mobile/cms/article", this::articlePage);
        routes.put("mobile/frontIndex/getAppIndex2", this::home2);
        routes.put("mobile/frontIndex/getAppIndex", this::home);
        routes.put("mobile/statics/getRemindCount", r -> ok(new JsonPrimitive(mine("reminds", "toPartyMemberId", r).size())));
        routes.put("mobile/statics/getRemindList", r -> ok(mine("reminds", "toPartyMemberId", r)));
        routes.put("mobile/statics/delRemind", this::delRemind);
        routes.put("mobile/organLife/signWithScan", this::signWithScan);
        routes.put("mobile/memberStaticsScore/getMemberStatic", this::memberStatic);
        routes.put("mobile/partyMember/updateUser", this::updateUser);
        new BigData(this);
        new Actions(this);
        new Mail(this);
        new Fee(this);
        new Circle(this);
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
        files.clear();
        for (File picture : Paths.get(seedFile).resolveSibling("upload").toFile().listFiles()) {
            files.put("upload/" + picture.getName(), Files.readAllBytes(picture.toPath()));
        }
    }

    /** The stand-in's date: the seed's "today", so that its figures don't move with the clock. */
    public java.time.LocalDate today() {
        return java.time.LocalDate.parse(state.get("today").getAsString());
    }

    synchronized int nextId() {
        return ++nextId;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
        String account = "" + r.param("account");
        JsonObject m = account.isEmpty() ? null : find("members", "account", account);
        if (m == null && !account.isEmpty()) m = find("users", "account", account);
        if (m == null || !m.get("password").getAsString().equals(r.param("password"))) return fail("用户名或密码错误");
        String token = UUID.randomUUID().toString();
        tokens.put(token, m);
        JsonObject user = m.deepCopy();
        user.remove("password");
        user.addProperty("token", token);
        if (user.get("imgUrl").getAsString().startsWith("upload/")) user.addProperty("imgUrl", url() + user.get("imgUrl").getAsString());
        return ok(user);
    }

    private JsonObject logout(Req r) {
        tokens.remove(r.token);
        return ok(null);
    }

    void route(String path, Function<Req, JsonObject> handler) {
        routes.put(path, handler);
    }

    /** The last part of the request's path: the key of a path such as getPage/CODE. */
    static String last(Req r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    private static int intParam(Req r, String name, int def) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /**
     * The page of the list that pageIndex (from 0) and pageSize ask for, the whole list when no page is asked,
     * with pageCount beside data (and in it, when nested).
     */
    public static JsonObject page(JsonArray all, Req r, boolean nested) {
        int size = r.param("pageIndex") == null ? Math.max(all.size(), 1) : intParam(r, "pageSize", 10), index = intParam(r, "pageIndex", 0);
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) page.add(all.get(i));
        JsonElement data = page;
        int pageCount = (all.size() + size - 1) / size;
        if (nested) {
            JsonObject o = new JsonObject();
            o.add("data", page);
            o.addProperty("pageCount", pageCount);
            data = o;
        }
        JsonObject answer = ok(data);
        answer.addProperty("pageCount", pageCount);
        return answer;
    }

    private JsonObject column(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("name", c.get("name").getAsString());
        o.addProperty("id", c.get("code").getAsString().hashCode());
        o.addProperty("url", "mobile/cms/special/getPage/" + c.get("code").getAsString());
        return o;
    }

    /** The articles of a column, newest first, as the app reads them (url: the article's page). */
    private JsonArray articles(String code) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("column").getAsString().equals(code)) continue;
            JsonObject o = a.deepCopy();
            o.addProperty("url", url() + "mobile/cms/article/" + a.get("id").getAsInt());
            o.addProperty("linkContentName", a.get("title").getAsString());
            out.add(o);
        }
        return out;
    }

    private JsonObject childColumns(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("columns")) {
            if (e.getAsJsonObject().get("parent").getAsString().equals(last(r))) out.add(column(e.getAsJsonObject()));
        }
        return ok(out);
    }

    private JsonObject columnPage(Req r) {
        return page(articles(last(r)), r, true);
    }

    private JsonObject articlePage(Req r) {
        JsonObject a = find("articles", "id", last(r));
        JsonObject page = new JsonObject();
        page.addProperty("html", a == null ? "<p>文章不存在</p>" : "<h3>" + a.get("title").getAsString() + "</h3><p>" + a.get("content").getAsString() + "</p>");
        return page;
    }

    /** The home tab: the pictured articles for the banner and the newest three of each column. */
    private JsonObject home2(Req r) {
        JsonArray pictures = new JsonArray(), groups = new JsonArray();
        for (JsonElement e : array("columns")) {
            JsonObject c = column(e.getAsJsonObject());
            JsonArray list = articles(e.getAsJsonObject().get("code").getAsString()), newest = new JsonArray();
            for (JsonElement a : list) {
                if (!a.getAsJsonObject().get("img").getAsString().isEmpty()) pictures.add(a);
                if (newest.size() < 3) newest.add(a);
            }
            if (list.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("title", c.get("name").getAsString());
            g.addProperty("url", c.get("url").getAsString());
            g.add("mobileVOs", newest);
            groups.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("appPicture", pictures);
        data.add("infoListByColumn", groups);
        return ok(data);
    }

    /** The dashboard: the member's score, the notices, the big-data picture and the menus with their badges. */
    private JsonObject home(Req r) {
        if (r.member == null) return fail("请先登录");
        JsonObject data = new JsonObject();
        data.addProperty("score", r.member.get("score").getAsString());
        JsonArray notices = new JsonArray();
        for (JsonElement e : articles("CMS_TSLM_TZGG")) {
            JsonObject n = new JsonObject();
            n.add("title", e.getAsJsonObject().get("title"));
            n.add("url", e.getAsJsonObject().get("url"));
            notices.add(n);
        }
        data.add("notice", notices);
        data.add("bigData", state.get("bigData"));
        data.add("operatorType", r.member.get("operatorType"));
        JsonArray groups = new JsonArray();
        for (JsonElement e : array("menus")) {
            JsonArray list = new JsonArray();
            for (JsonElement name : e.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject menu = new JsonObject();
                menu.add("menuName", name);
                menu.addProperty("notice", "书记信箱".equals(name.getAsString()) ? unreadMails(r) : 0);
                list.add(menu);
            }
            JsonObject g = new JsonObject();
            g.add("groupName", e.getAsJsonObject().get("groupName"));
            g.add("list", list);
            groups.add(g);
        }
        data.add("menu", groups);
        return ok(data);
    }

    /** The mails to the member that it has not read. */
    private int unreadMails(Req r) {
        int n = 0;
        for (JsonElement e : array("mails")) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement to : m.getAsJsonArray("to")) {
                if (to.getAsLong() == r.member.get("partyMemberId").getAsLong() && !m.getAsJsonArray("readBy").contains(to)) n++;
            }
        }
        return n;
    }

    private JsonObject delRemind(Req r) {
        for (JsonElement e : mine("reminds", "toPartyMemberId", r)) array("reminds").remove(e);
        return ok(null);
    }

    /** Signs the member into the meeting of the code when its time covers now. */
    private JsonObject signWithScan(Req r) {
        JsonObject meeting = find("meetings", "codeId", "" + r.param("codeId"));
        if (meeting == null) return fail("无效的签到码");
        String now = today() + new java.text.SimpleDateFormat(" HH:mm").format(new java.util.Date());
        if (now.compareTo(meeting.get("startTime").getAsString()) < 0 || now.compareTo(meeting.get("endTime").getAsString()) > 0) {
            return fail("不在签到时间范围内");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("partyMemberId", r.param("partyMemberId"));
        sign.addProperty("signAddress", r.param("signAddress"));
        sign.addProperty("time", now);
        meeting.getAsJsonArray("signs").add(sign);
        JsonObject data = new JsonObject();
        data.add("theme", meeting.get("theme"));
        return ok(data);
    }

    /** The member's score and its rank among the members' scores. */
    private JsonObject memberStatic(Req r) {
        if (r.member == null) return fail("请先登录");
        int score = r.member.get("score").getAsInt(), rank = 1;
        for (JsonElement e : array("members")) if (e.getAsJsonObject().get("score").getAsInt() > score) rank++;
        JsonObject data = new JsonObject();
        data.addProperty("score", String.valueOf(score));
        data.addProperty("sort", String.valueOf(rank));
        return ok(data);
    }

    private JsonObject updateUser(Req r) {
        if (r.member == null) return fail("请先登录");
        r.member.addProperty("phone", r.param("phone"));
        if (r.param("occupation") != null) r.member.addProperty("occupation", r.param("occupation"));
        if (r.param("photoUri") != null) r.member.addProperty("imgUrl", r.param("photoUri"));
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
        if (r.member == null) return out;
        for (JsonElement e : array(name)) {
            if (e.getAsJsonObject().get(field).getAsLong() == r.member.get("partyMemberId").getAsLong()) out.add(e);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        String uri = ex.getRequestURI().getRawPath();
        r.path = uri.substring(1);
        asked.add(r.path);
        parse(ex.getRequestURI().getRawQuery(), r.params);
        r.body = readAll(ex.getRequestBody());
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null || r.token.isEmpty()) r.token = r.params.get("token");
        r.member = r.token == null ? null : tokens.get(r.token);
        byte[] file = files.get(r.path);
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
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
        try {
            synchronized (this) {
                answer = route.apply(r);
            }
        } catch (RuntimeException e) {
            answer = fail("请求有误：" + e.getMessage());
        }
        boolean html = answer.has("html");
        byte[] out = (html ? answer.get("html").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + ";charset=UTF-8");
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

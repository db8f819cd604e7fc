/*
 * Part of the server stand-in (see PartyServer): uploaded files, the branch activities with their records,
 * instructions and end/delay applications, and the member's tasks, all kept in the state and changed by
 * each save or delete.
 */
package cn.brilelix.partybuild.server;

import static cn.brilelix.partybuild.server.PartyServer.fail;
import static cn.brilelix.partybuild.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

class Actions {
    private final PartyServer s;

    Actions(PartyServer s) {
        this.s = s;
        s.route("mobile/fileUpload/uploadFile", this::upload);
        s.route("mobile/fileUpload/delete", this::deleteFile);
        s.route("mobile/branchAction/listActi", r -> PartyServer.page(s.array("actions"), r, true));
        s.route("mobile/branchAction/getActiDetail", r -> {
            JsonObject a = s.find("actions", "id", r.param("id"));
            return a == null ? fail("活动不存在") : ok(a);
        });
        s.route("mobile/branchAction/saveActiInstruction", this::instruction);
        s.route("mobile/branchAction/saveActiRecord", this::saveRecord);
        s.route("mobile/branchAction/delActiRecord", this::deleteRecord);
        s.route("mobile/branchAction/saveActiRecInstruction", this::recordInstruction);
        s.route("mobile/branchAction/applyDelay", this::applyDelay);
        s.route("mobile/taskListStatis/getTaskList", this::tasks);
    }

    /** Stores each file part under upload/ID-NAME and answers [{fileId, uri}]. */
    private JsonObject upload(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return fail("没有文件");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray stored = new JsonArray();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(new String(boundary, StandardCharsets.ISO_8859_1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=\"")) continue;
            String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int id = s.nextId();
            String uri = "upload/" + id + "-" + name;
            s.files.put(uri, content);
            JsonObject f = new JsonObject();
            f.addProperty("fileId", id);
            f.addProperty("uri", uri);
            stored.add(f);
        }
        return stored.size() == 0 ? fail("没有文件") : ok(stored);
    }

    private JsonObject deleteFile(PartyServer.Req r) {
        String prefix = "upload/" + r.param("fileId") + "-";
        return s.files.keySet().removeIf(k -> k.startsWith(prefix)) ? ok(null) : fail("文件不存在");
    }

    private JsonObject action(PartyServer.Req r, String param) {
        return s.find("actions", "id", "" + r.param(param));
    }

    /** The record of the id, with the activity that holds it as its "activity". */
    private JsonObject record(String id) {
        for (JsonElement a : s.array("actions")) {
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("actiRecordList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject instruction(PartyServer.Req r) {
        JsonObject a = action(r, "id");
        if (a == null) return fail("活动不存在");
        a.addProperty("instruction", r.param("instructor"));
        return ok(null);
    }

    private JsonObject saveRecord(PartyServer.Req r) {
        JsonObject a = action(r, "actiId");
        if (a == null) return fail("活动不存在");
        JsonObject rec = r.param("id") == null ? new JsonObject() : record(r.param("id"));
        if (rec == null) return fail("记录不存在");
        if (r.param("id") == null) {
            rec.addProperty("id", s.nextId());
            rec.add("actiId", a.get("id"));
            a.getAsJsonArray("actiRecordList").add(rec);
        }
        rec.addProperty("actiStartDate", r.param("actiStartDate"));
        rec.addProperty("actiContent", r.param("actiContent"));
        rec.addProperty("photoUri", r.param("photoUri"));
        return ok(null);
    }

    private JsonObject deleteRecord(PartyServer.Req r) {
        for (JsonElement a : s.array("actions")) {
            JsonArray records = a.getAsJsonObject().getAsJsonArray("actiRecordList");
            for (JsonElement e : records) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    records.remove(e);
                    return ok(null);
                }
            }
        }
        return fail("记录不存在");
    }

    private JsonObject recordInstruction(PartyServer.Req r) {
        JsonObject rec = record("" + r.param("id"));
        if (rec == null) return fail("记录不存在");
        rec.addProperty("instruction", r.param("content"));
        return ok(null);
    }

    /** An end (type 1) or delay (type 0) application, waiting for review (process 0). */
    private JsonObject applyDelay(PartyServer.Req r) {
        JsonObject a = action(r, "actiId");
        if (a == null) return fail("活动不存在");
        JsonObject check = new JsonObject();
        check.addProperty("id", s.nextId());
        check.add("actiId", a.get("id"));
        check.addProperty("delayDate", r.param("delayDate"));
        check.addProperty("reason", r.param("reason"));
        check.addProperty("type", Integer.parseInt(r.param("type")));
        check.addProperty("process", 0);
        check.add("beforeOfDelayDate", a.get("actiEndDate"));
        a.getAsJsonArray("actiCheckList").add(check);
        return ok(null);
    }

    /**
     * The member's tasks of taskType in the asked state, grouped by period: BASE WaitFinish (open, not yet
     * due), Finished, UnFinish (open and past due); VAN CurMonth (this month's) and History (earlier).
     */
    private JsonObject tasks(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        String status = "" + r.param("status");
        LocalDate today = s.today();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : s.mine("tasks", "partyMemberId", r)) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("taskType").getAsString().equals(r.param("taskType"))) continue;
            LocalDate deadline = LocalDate.parse(t.get("deadline").getAsString());
            boolean done = t.get("actualCount").getAsInt() >= t.get("shouldCount").getAsInt(), due = deadline.isBefore(today);
            boolean thisMonth = YearMonth.from(deadline).equals(YearMonth.from(today));
            boolean wanted = status.equals("WaitFinish") ? !done && !due : status.equals("Finished") ? done
                    : status.equals("UnFinish") ? !done && due : status.equals("CurMonth") ? thisMonth : !thisMonth && deadline.isBefore(today);
            if (!wanted) continue;
            String key = t.get("dateType").getAsString() + t.get("dateTypeValue").getAsString();
            JsonObject g = groups.computeIfAbsent(key, k -> {
                JsonObject n = new JsonObject();
                n.add("dateType", t.get("dateType"));
                n.add("dateTypeValue", t.get("dateTypeValue"));
                n.addProperty("finishCount", 0);
                n.addProperty("totalCount", 0);
                n.add("list", new JsonArray());
                return n;
            });
            JsonObject item = t.deepCopy();
            item.addProperty("taskStatus", done ? "已完成" : due ? "已过期" : "前往");
            g.getAsJsonArray("list").add(item);
            g.addProperty("totalCount", g.get("totalCount").getAsInt() + 1);
            if (done) g.addProperty("finishCount", g.get("finishCount").getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        groups.values().forEach(out::add);
        return ok(out);
    }
}

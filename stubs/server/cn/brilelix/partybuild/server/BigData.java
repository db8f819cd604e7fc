/*
 * Part of the server stand-in (see PartyServer): the big-data statistics, the overdue organisations and the
 * reminders, each computed from the seeded members, organisations, organisation life, applicants, wishes and
 * volunteers, for the organisations under the chosen committee (parentLinkIds, all when empty).
 */
package cn.brilelix.partybuild.server;

import static cn.brilelix.partybuild.server.PartyServer.fail;
import static cn.brilelix.partybuild.server.PartyServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class BigData {
    /** Organisation life by status: 1 held, 2 overdue, 3 to be held, 4 held on time. */
    private static final int HELD = 1, OVERDUE = 2, TO_HOLD = 3, ON_TIME = 4;
    private static final String[] JOIN_PERIODS = {"1949年10月之前", "1949-10", "1949年10月至1966年10月", "1966-10",
            "1966年10月至1976年10月", "1976-10", "1976年10月至1978年12月", "1978-12", "1978年12月至2002年10月", "2002-10",
            "2002年10月至2012年12月", "2012-12", "2012年12月及以后", "9999-12"};
    private final PartyServer s;

    BigData(PartyServer s) {
        this.s = s;
        s.route("mobile/statics/getBigData", this::bigData);
        s.route("mobile/statics/getOrganLifeListByType", this::organLifeByType);
        s.route("mobile/statics/getPartyMemberData", this::memberData);
        s.route("mobile/statics/getOrganWarningListByType", this::warnings);
        s.route("mobile/statics/sendRemind", this::sendRemind);
        s.route("mobile/statics/getUnScheduleOrganLifeList", this::unScheduledList);
        s.route("mobile/statics/getUnScheduleOrganLifeDetail", this::unScheduledDetail);
    }

    private List<JsonObject> organsUnder(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array("organs")) {
            String p = e.getAsJsonObject().get("parentLinkIds").getAsString();
            if (path == null || path.isEmpty() || p.equals(path) || p.startsWith(path + ",")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Set<Integer> ids(List<JsonObject> organs) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject o : organs) ids.add(o.get("id").getAsInt());
        return ids;
    }

    /** The objects of the named array that belong to one of the organisations. */
    private List<JsonObject> in(String name, Set<Integer> organIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array(name)) {
            if (organIds.contains(e.getAsJsonObject().get("organId").getAsInt())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private int lifeCount(Set<Integer> organIds, int status) {
        int n = 0;
        for (JsonObject l : in("organLife", organIds)) if (l.get("status").getAsInt() == status) n++;
        return n;
    }

    /** Members whose fee is paid only up to a month before the last one. */
    private int feeOverdue(Set<Integer> organIds) {
        int n = 0;
        YearMonth lastMonth = YearMonth.from(s.today()).minusMonths(1);
        for (JsonObject m : in("members", organIds)) if (YearMonth.parse(m.get("paidThrough").getAsString()).isBefore(lastMonth)) n++;
        return n;
    }

    private int warnCount(int type, Set<Integer> organIds) {
        return type == 0 ? lifeCount(organIds, OVERDUE) : feeOverdue(organIds);
    }

    private static JsonObject counter(int count, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("type", type);
        return o;
    }

    private static JsonObject organ(JsonObject o, int count) {
        JsonObject p = new JsonObject();
        p.add("name", o.get("name"));
        p.add("parentLinkIds", o.get("parentLinkIds"));
        p.addProperty("select", false);
        p.addProperty("count", count);
        return p;
    }

    private JsonObject bigData(PartyServer.Req r) {
        Set<Integer> organs = ids(organsUnder(r.param("parentLinkIds")));
        JsonObject data = new JsonObject();
        data.add("organLifeCount", counter(lifeCount(organs, HELD), HELD));
        data.add("unScheduleCount", counter(lifeCount(organs, OVERDUE), OVERDUE));
        data.add("unHoldCount", counter(lifeCount(organs, TO_HOLD), TO_HOLD));
        data.add("scheduleCount", counter(lifeCount(organs, ON_TIME), ON_TIME));
        JsonArray committees = new JsonArray(), users = new JsonArray();
        for (JsonElement e : s.array("organs")) {
            if ("DZZLB_DGW".equals(e.getAsJsonObject().get("code").getAsString())) committees.add(organ(e.getAsJsonObject(), 0));
        }
        for (JsonElement e : s.array("members")) {
            if ("pusher".equals(e.getAsJsonObject().get("operatorType").getAsString())) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", e.getAsJsonObject().get("userId").getAsString());
                users.add(u);
            }
        }
        data.add("partyOrganList", committees);
        data.add("userList", users);
        return ok(data);
    }

    private JsonObject organLifeByType(PartyServer.Req r) {
        Set<Integer> organs = ids(organsUnder(r.param("parentLinkIds")));
        int type = Integer.parseInt(r.param("type"));
        JsonArray list = new JsonArray();
        for (JsonElement k : s.array("meetingKinds")) {
            JsonObject kind = k.getAsJsonObject();
            int n = 0;
            for (JsonObject l : in("organLife", organs)) {
                if (l.get("status").getAsInt() == type && l.get("kind").getAsString().equals(kind.get("code").getAsString())) n++;
            }
            if (n == 0) continue;
            JsonObject slice = new JsonObject();
            slice.add("name", kind.get("name"));
            slice.add("color", kind.get("color"));
            slice.addProperty("value", n);
            list.add(slice);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** Shares of the members by the key: name, whole percent (together 100) and count, in the given order. */
    private static JsonArray shares(List<JsonObject> members, Function<JsonObject, String> key, String... names) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String n : names) counts.put(n, 0);
        for (JsonObject m : members) counts.merge(key.apply(m), 1, Integer::sum);
        JsonArray out = new JsonArray();
        int counted = 0, percents = 0;
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            counted += counts.get(n);
            int upTo = members.isEmpty() ? 0 : Math.round(counted * 100f / members.size());
            o.addProperty("percent", String.valueOf(upTo - percents));
            percents = upTo;
            o.addProperty("count", counts.get(n));
            out.add(o);
        }
        return out;
    }

    /** Chart rows: text (and name) with its value, in the given order. */
    private static JsonArray values(Map<String, Integer> counts) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("text", e.getKey());
            o.addProperty("name", e.getKey());
            o.addProperty("value", e.getValue());
            out.add(o);
        }
        return out;
    }

    private static Map<String, Integer> tally(List<JsonObject> items, Function<JsonObject, String> key, String... names) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String n : names) counts.put(n, 0);
        for (JsonObject i : items) counts.computeIfPresent(key.apply(i), (k, v) -> v + 1);
        return counts;
    }

    private JsonObject memberData(PartyServer.Req r) {
        List<JsonObject> organs = organsUnder(r.param("parentLinkIds"));
        Set<Integer> ids = ids(organs);
        List<JsonObject> members = in("members", ids);
        int year = s.today().getYear(), women = 0, grown = 0;
        for (JsonObject m : members) {
            if ("女".equals(m.get("gender").getAsString())) women++;
            if (m.get("joinDate").getAsString().startsWith(String.valueOf(year))) grown++;
        }
        JsonObject memberData = new JsonObject();
        memberData.addProperty("memberCount", members.size());
        memberData.addProperty("growCount", grown);
        memberData.addProperty("womenCount", women);
        JsonObject situation = new JsonObject();
        situation.add("memberData", memberData);
        situation.add("sexCount", shares(members, m -> m.get("gender").getAsString(), "男", "女"));
        // Four disjoint rows (the chart colours four), 回族 and 藏族 where the list gives them their colours; the
        // chart's centre reads the row named with 少数民族.
        situation.add("nationCount", shares(members, m -> {
            String n = m.get("nation").getAsString();
            return n.equals("汉族") || n.equals("回族") || n.equals("藏族") ? n : "其他少数民族";
        }, "回族", "汉族", "藏族", "其他少数民族"));
        situation.add("educationCount", shares(members, m -> m.get("education").getAsString(), "高中以下", "中专（高中）", "大专", "本科", "研究生"));
        situation.add("ageCount", shares(members, m -> {
            int age = year - m.get("birthYear").getAsInt();
            return age <= 35 ? "35以下" : age <= 45 ? "36-45岁" : age <= 60 ? "46-60岁" : "60岁以上";
        }, "35以下", "36-45岁", "46-60岁", "60岁以上"));
        JsonObject data = new JsonObject();
        data.add("situation", situation);
        JsonArray organStatistic = new JsonArray();
        for (Map.Entry<String, Integer> e : tally(organs, o -> o.get("code").getAsString(), "DZZLB_DGW", "DZZLB_JCZZ_DZZ", "DZZLB_JCZZ_ZB").entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("code", e.getKey());
            b.addProperty("count", e.getValue());
            organStatistic.add(b);
        }
        data.add("organStatistic", organStatistic);
        String[] periods = new String[7];
        for (int i = 0; i < 7; i++) periods[i] = JOIN_PERIODS[i * 2];
        data.add("joinTimeStatistic", values(tally(members, m -> {
            String joined = m.get("joinDate").getAsString();
            int i = 0;
            while (joined.compareTo(JOIN_PERIODS[i * 2 + 1]) >= 0) i++;
            return JOIN_PERIODS[i * 2];
        }, periods)));
        data.add("dpPartyMember", values(tally(in("applicants", ids), a -> a.get("stage").getAsString(), "入党申请人", "入党积极分子", "发展对象", "预备党员")));
        int noPay = feeOverdue(ids);
        JsonArray fee = new JsonArray();
        String[][] feeRows = {{"noPay", "未按期缴费人数"}, {"payed", "按期缴费人数"}, {"total", "应缴费人数"}};
        int[] feeValues = {noPay, members.size() - noPay, members.size()};
        for (int i = 0; i < 3; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("dictCode", feeRows[i][0]);
            o.addProperty("name", feeRows[i][1]);
            o.addProperty("value", feeValues[i]);
            fee.add(o);
        }
        data.add("partyFee", fee);
        List<JsonObject> wishes = in("wishes", ids);
        Map<String, Integer> status = tally(wishes, w -> w.get("claimed").getAsBoolean() ? "已认领" : "未认领", "未认领", "已认领");
        status.put("微心愿总数", wishes.size());
        JsonObject microWish = new JsonObject();
        microWish.add("statusList", values(status));
        microWish.add("finishList", values(tally(wishes, w -> w.get("finished").getAsBoolean() ? "已完成" : "未完成", "已完成", "未完成")));
        data.add("microWish", microWish);
        List<JsonObject> volunteers = in("volunteers", ids);
        int enabled = 0;
        for (JsonObject v : volunteers) if (v.get("enabled").getAsBoolean()) enabled++;
        JsonObject vo = new JsonObject();
        vo.addProperty("enableNums", enabled);
        vo.addProperty("unenableNums", volunteers.size() - enabled);
        JsonObject volunteer = new JsonObject();
        volunteer.add("vo", vo);
        volunteer.add("volActivity", values(tally(in("volActivities", ids), a -> a.get("kind").getAsString(), "招募活动数", "无需招募活动数", "未开始活动数", "招募结束活动数")));
        data.add("volunteer", volunteer);
        return ok(data);
    }

    /** getOrganWarningListByType/TYPE[/PATH]: the organisations under the committee that have overdue items. */
    private JsonObject warnings(PartyServer.Req r) {
        String[] parts = r.path.split("/");
        int at = java.util.Arrays.asList(parts).indexOf("getOrganWarningListByType");
        int type = Integer.parseInt(parts[at + 1]);
        JsonArray out = new JsonArray();
        for (JsonObject o : organsUnder(parts.length > at + 2 ? parts[at + 2] : "")) {
            int count = warnCount(type, ids(organsUnder(o.get("parentLinkIds").getAsString())));
            if (count > 0 && !"DZZLB_DGW".equals(o.get("code").getAsString())) out.add(organ(o, count));
        }
        return ok(out);
    }

    /** Stores a reminder for each member of the chosen organisations and for each chosen user. */
    private JsonObject sendRemind(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        int type = Integer.parseInt(r.param("type"));
        JsonArray targets = new Gson().fromJson(r.param("remindStr"), JsonArray.class);
        if (targets == null || targets.size() == 0) return fail("请选择提醒部门");
        for (JsonElement e : targets) {
            JsonObject t = e.getAsJsonObject();
            String path = t.has("parentLinkIds") ? t.get("parentLinkIds").getAsString() : "";
            String userId = t.has("userId") ? t.get("userId").getAsString() : "";
            if (!path.isEmpty()) {
                JsonObject organ = s.find("organs", "parentLinkIds", path);
                Set<Integer> ids = ids(organsUnder(path));
                for (JsonObject m : in("members", ids)) remind(r, m, organ.get("name").getAsString(), warnCount(type, ids), type);
            }
            if (!userId.isEmpty()) {
                remind(r, s.find("members", "userId", userId), "辖区党组织", warnCount(type, ids(organsUnder(""))), type);
            }
        }
        return ok(null);
    }

    private void remind(PartyServer.Req r, JsonObject to, String name, int count, int type) {
        if (to == null || to == r.member) return;
        JsonObject remind = new JsonObject();
        remind.add("toPartyMemberId", to.get("partyMemberId"));
        remind.add("userName", r.member.get("personName"));
        remind.addProperty("name", name);
        remind.addProperty("count", count);
        remind.addProperty("type", type == 0 ? "ORGAN_LIFE" : "PARTY_FEE");
        s.array("reminds").add(remind);
    }

    /** getUnScheduleOrganLifeList/TYPE/PATH: the organisations under the path with their overdue count, paged. */
    private JsonObject unScheduledList(PartyServer.Req r) {
        String[] parts = r.path.split("/");
        int at = java.util.Arrays.asList(parts).indexOf("getUnScheduleOrganLifeList");
        int type = Integer.parseInt(parts[at + 1]);
        JsonArray out = new JsonArray();
        for (JsonObject o : organsUnder(parts.length > at + 2 ? parts[at + 2] : "")) {
            int count = warnCount(type, java.util.Collections.singleton(o.get("id").getAsInt()));
            if (count == 0) continue;
            JsonObject row = new JsonObject();
            row.add("name", o.get("name"));
            row.addProperty("count", count);
            row.add("organId", o.get("id"));
            out.add(row);
        }
        return PartyServer.page(out, r, false);
    }

    /** getUnScheduleOrganLifeDetail/ORGAN: the organisation's overdue meetings by kind. */
    private JsonObject unScheduledDetail(PartyServer.Req r) {
        int organId = Integer.parseInt(PartyServer.last(r));
        JsonObject detail = new JsonObject();
        for (JsonElement k : s.array("meetingKinds")) {
            String code = k.getAsJsonObject().get("code").getAsString();
            int n = 0;
            for (JsonObject l : in("organLife", java.util.Collections.singleton(organId))) {
                if (l.get("status").getAsInt() == OVERDUE && l.get("kind").getAsString().equals(code)) n++;
            }
            detail.addProperty(code + "Count", String.valueOf(n));
        }
        return ok(detail);
    }
}

/*
 * Part of the server stand-in (see PartyServer): the party fee. A member's fee is paid through its
 * "paidThrough" month at "feeBase" a month; the months after it up to today's are unpaid. Orders are kept
 * and stay unpaid, as no payment service pays them here.
 */
package cn.brilelix.partybuild.server;

import static cn.brilelix.partybuild.server.PartyServer.fail;
import static cn.brilelix.partybuild.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

class Fee {
    private final PartyServer s;
    private final JsonArray orders = new JsonArray();

    Fee(PartyServer s) {
        this.s = s;
        s.route("mobile/partyFee/getUnPayRecord", this::unpaid);
        s.route("mobile/partyFee/getShouldPayMoney", this::shouldPay);
        s.route("mobile/partyFee/createOrderInfo", this::createOrder);
        s.route("mobile/partyFee/getOrderInfo", this::order);
        s.route("mobile/partyFee/getPayRecordList", this::records);
    }

    private JsonObject member(PartyServer.Req r, String param) {
        return s.find("members", "partyMemberId", "" + r.param(param));
    }

    private static YearMonth paidThrough(JsonObject m) {
        return YearMonth.parse(m.get("paidThrough").getAsString());
    }

    /** The fee of the unpaid months from start to end. */
    private static BigDecimal due(JsonObject m, YearMonth start, YearMonth end) {
        YearMonth from = start.isAfter(paidThrough(m)) ? start : paidThrough(m).plusMonths(1);
        long months = from.isAfter(end) ? 0 : ChronoUnit.MONTHS.between(from, end) + 1;
        return m.get("feeBase").getAsBigDecimal().multiply(BigDecimal.valueOf(months));
    }

    private JsonObject unpaid(PartyServer.Req r) {
        JsonObject m = member(r, "memberId");
        if (m == null) return fail("党员不存在");
        YearMonth start = paidThrough(m).plusMonths(1), end = YearMonth.from(s.today());
        if (start.isAfter(end)) return fail("党费已缴清");
        JsonObject data = new JsonObject();
        data.addProperty("startDate", start.toString());
        data.addProperty("endDate", end.toString());
        data.add("memName", m.get("personName"));
        data.add("orgName", m.get("organName"));
        data.addProperty("payMoney", due(m, start, end).toPlainString());
        return ok(data);
    }

    private JsonObject shouldPay(PartyServer.Req r) {
        JsonObject m = member(r, "memId");
        if (m == null) return fail("党员不存在");
        JsonObject data = new JsonObject();
        data.addProperty("unPayTotal", due(m, YearMonth.parse(r.param("startDate")), YearMonth.parse(r.param("endDate"))).toPlainString());
        return ok(data);
    }

    private JsonObject createOrder(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        JsonObject order = new JsonObject();
        int id = s.nextId();
        order.addProperty("selfOrderNum", "PF" + id);
        order.addProperty("TokenID", "TK" + id);
        order.add("partyMemberId", r.member.get("partyMemberId"));
        order.addProperty("startDate", r.param("startDate"));
        order.addProperty("endDate", r.param("endDate"));
        order.addProperty("payWay", r.param("payWay"));
        order.addProperty("amount", r.param("amount"));
        order.addProperty("paid", false);
        orders.add(order);
        return ok(order);
    }

    private JsonObject order(PartyServer.Req r) {
        for (int i = 0; i < orders.size(); i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (o.get("selfOrderNum").getAsString().equals(r.param("selfOrderNum"))) {
                return o.get("paid").getAsBoolean() ? ok(o) : fail("订单未支付");
            }
        }
        return fail("订单不存在");
    }

    /** The member's months from startDate to endDate, each paid or not. */
    private JsonObject records(PartyServer.Req r) {
        JsonObject m = member(r, "memId");
        if (m == null) return fail("党员不存在");
        JsonArray out = new JsonArray();
        for (YearMonth month = YearMonth.parse(r.param("startDate")); !month.isAfter(YearMonth.parse(r.param("endDate"))); month = month.plusMonths(1)) {
            JsonObject record = new JsonObject();
            record.addProperty("month", month.toString());
            record.add("amount", m.get("feeBase"));
            record.addProperty("status", month.isAfter(paidThrough(m)) ? "未缴" : "已缴");
            out.add(record);
        }
        return PartyServer.page(out, r, false);
    }
}

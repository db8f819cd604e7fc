/*
 * Part of the server stand-in (see PartyServer): the contact book and the mails between members, kept in
 * the state ("mails": id, from, to, copy, title, content, pictures, createDate, readBy).
 */
package cn.brilelix.partybuild.server;

import static cn.brilelix.partybuild.server.PartyServer.fail;
import static cn.brilelix.partybuild.server.PartyServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class Mail {
    private final PartyServer s;

    Mail(PartyServer s) {
        this.s = s;
        s.route("mobile/partyFee/getBasicInfoPage4", this::contacts);
        s.route("mobile/email/save", this::send);
        s.route("mobile/email/getReceivePage", r -> page(r, false));
        s.route("mobile/email/getSendPage", r -> page(r, true));
        s.route("mobile/email/getCount", this::count);
        s.route("mobile/email/getEO", this::detail);
    }

    private static long id(JsonObject member) {
        return member.get("partyMemberId").getAsLong();
    }

    /** The contact book: every member, as ToolContact. */
    private JsonObject contacts(PartyServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("members")) {
            JsonObject m = e.getAsJsonObject(), c = new JsonObject();
            c.addProperty("id", String.valueOf(id(m)));
            c.add("name", m.get("personName"));
            c.add("photoUrl", m.get("imgUrl"));
            c.add("phone", m.get("phone"));
            c.add("organ", m.get("organName"));
            out.add(c);
        }
        return PartyServer.page(out, r, false);
    }

    private static JsonArray ids(String contactsJson) {
        JsonArray ids = new JsonArray();
        JsonArray contacts = contactsJson == null ? null : new Gson().fromJson(contactsJson, JsonArray.class);
        if (contacts != null) for (JsonElement c : contacts) ids.add(c.getAsJsonObject().get("id").getAsLong());
        return ids;
    }

    private JsonObject send(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        JsonArray to = ids(r.param("original"));
        if (to.size() == 0) return fail("请填写发送人！");
        JsonObject mail = new JsonObject();
        mail.addProperty("id", s.nextId());
        mail.addProperty("from", id(r.member));
        mail.add("to", to);
        mail.add("copy", ids(r.param("copy")));
        mail.addProperty("title", r.param("title"));
        mail.addProperty("content", r.param("content"));
        JsonArray pictures = new JsonArray();
        for (String fileId : ("" + r.param("fileIds")).split(",")) {
            for (String uri : s.files.keySet()) if (uri.startsWith("upload/" + fileId + "-")) pictures.add(uri);
        }
        mail.add("pictures", pictures);
        mail.addProperty("createDate", s.today() + new java.text.SimpleDateFormat(" HH:mm").format(new java.util.Date()));
        mail.add("readBy", new JsonArray());
        s.array("mails").add(mail);
        return ok(null);
    }

    private boolean receives(JsonObject mail, JsonObject member) {
        JsonPrimitive me = new JsonPrimitive(id(member));
        return mail.getAsJsonArray("to").contains(me) || mail.getAsJsonArray("copy").contains(me);
    }

    private String names(JsonArray ids) {
        StringBuilder names = new StringBuilder();
        for (JsonElement id : ids) {
            JsonObject m = s.find("members", "partyMemberId", id.getAsString());
            if (m != null) names.append(names.length() > 0 ? "," : "").append(m.get("personName").getAsString());
        }
        return names.toString();
    }

    /** The mail as the app reads it, newest first in the lists. */
    private JsonObject view(JsonObject mail) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "pictures", "createDate"}) v.add(k, mail.get(k));
        JsonArray from = new JsonArray();
        from.add(mail.get("from"));
        v.addProperty("senderName", names(from));
        v.addProperty("receiverNames", names(mail.getAsJsonArray("to")));
        v.addProperty("copyNames", names(mail.getAsJsonArray("copy")));
        return v;
    }

    private JsonArray box(JsonObject member, boolean sent) {
        JsonArray out = new JsonArray();
        JsonArray mails = s.array("mails");
        for (int i = mails.size() - 1; i >= 0; i--) {
            JsonObject mail = mails.get(i).getAsJsonObject();
            if (sent ? mail.get("from").getAsLong() == id(member) : receives(mail, member)) out.add(view(mail));
        }
        return out;
    }

    private JsonObject page(PartyServer.Req r, boolean sent) {
        if (r.member == null) return fail("请先登录");
        return PartyServer.page(box(r.member, sent), r, false);
    }

    private JsonObject count(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        JsonObject data = new JsonObject();
        data.addProperty("receiveCount", box(r.member, false).size());
        data.addProperty("sendCount", box(r.member, true).size());
        return ok(data);
    }

    /** One mail, read: a receiver's reading is kept. */
    private JsonObject detail(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        JsonObject mail = s.find("mails", "id", "" + r.param("id"));
        if (mail == null || !(receives(mail, r.member) || mail.get("from").getAsLong() == id(r.member))) return fail("邮件不存在");
        if (receives(mail, r.member)) mail.getAsJsonArray("readBy").add(id(r.member));
        return ok(view(mail));
    }
}

/*
 * Part of the server stand-in (see PartyServer): the party circle's posts, tags and follows, kept in the
 * state and changed by each publish, follow and unfollow.
 */
package cn.brilelix.partybuild.server;

import static cn.brilelix.partybuild.server.PartyServer.fail;
import static cn.brilelix.partybuild.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Circle {
    private final PartyServer s;

    Circle(PartyServer s) {
        this.s = s;
        s.route("mobile/space/index", this::posts);
        s.route("mobile/space/info/save", this::save);
        s.route("mobile/datadict/list/WDQTAG", r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : s.array("labels")) {
                JsonObject text = new JsonObject(), label = new JsonObject();
                text.add("text", e);
                label.add("questionBean", text);
                labels.add(label);
            }
            return ok(labels);
        });
        s.route("mobile/space/attention/getMyAttention", this::attentions);
        s.route("mobile/space/attention/addAttention", this::follow);
        s.route("mobile/space/attention/cancelAttention", this::unfollow);
    }

    private static long me(PartyServer.Req r) {
        return r.member.get("partyMemberId").getAsLong();
    }

    private JsonObject member(long id) {
        return s.find("members", "partyMemberId", String.valueOf(id));
    }

    /**
     * The posts the member may see, newest first: public ones, and partial ones of its organisation; those of
     * one member when partyMemberId is asked.
     */
    private JsonObject posts(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        JsonArray out = new JsonArray();
        JsonArray posts = s.array("posts");
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject p = posts.get(i).getAsJsonObject(), author = member(p.get("partyMemberId").getAsLong());
            if (p.get("visibleType").getAsInt() != 1 && !author.get("organId").equals(r.member.get("organId"))) continue;
            if (r.param("partyMemberId") != null && !p.get("partyMemberId").getAsString().equals(r.param("partyMemberId"))) continue;
            JsonObject v = p.deepCopy();
            v.add("personName", author.get("personName"));
            v.add("photoUri", author.get("imgUrl"));
            out.add(v);
        }
        return PartyServer.page(out, r, false);
    }

    private JsonObject save(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        if (r.param("content") == null || r.param("content").trim().isEmpty()) return fail("请填写内容");
        JsonObject post = new JsonObject();
        post.addProperty("id", s.nextId());
        post.add("partyMemberId", r.member.get("partyMemberId"));
        post.addProperty("content", r.param("content"));
        post.addProperty("labels", r.param("labels"));
        post.addProperty("visibleType", Integer.parseInt(r.param("visibleType")));
        post.addProperty("createDate", s.today() + new java.text.SimpleDateFormat(" HH:mm").format(new java.util.Date()));
        JsonArray pictures = new JsonArray();
        for (String fileId : ("" + r.param("fileIds")).split(",")) {
            for (String uri : s.files.keySet()) {
                if (uri.startsWith("upload/" + fileId + "-")) {
                    JsonObject picture = new JsonObject();
                    picture.addProperty("name", uri.substring(uri.indexOf('-') + 1));
                    picture.addProperty("path", uri);
                    pictures.add(picture);
                }
            }
        }
        post.add("pictures", pictures);
        s.array("posts").add(post);
        return ok(null);
    }

    private boolean follows(long from, long to) {
        for (JsonElement e : s.array("attentions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("from").getAsLong() == from && a.get("to").getAsLong() == to) return true;
        }
        return false;
    }

    /**
     * flag "attention": the members the member follows; "fans": those who follow it. attentionType is 2 when
     * both follow each other, else 1 for a follow and 0 for a fan not followed back.
     */
    private JsonObject attentions(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        boolean fans = "fans".equals(r.param("flag"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.array("attentions")) {
            JsonObject a = e.getAsJsonObject();
            long other = fans ? a.get("from").getAsLong() : a.get("to").getAsLong();
            if ((fans ? a.get("to") : a.get("from")).getAsLong() != me(r)) continue;
            JsonObject m = member(other), row = new JsonObject();
            row.addProperty("partyMemberId", fans ? other : me(r));
            row.addProperty("toPartyMemberId", fans ? me(r) : other);
            row.add("toPartyMemberName", m.get("personName"));
            row.add("organName", m.get("organName"));
            row.add("photoUri", m.get("imgUrl"));
            boolean mutual = follows(me(r), other) && follows(other, me(r));
            row.addProperty("attentionType", mutual ? 2 : fans ? 0 : 1);
            row.addProperty("withOtherAttentionType", -1);
            out.add(row);
        }
        return PartyServer.page(out, r, false);
    }

    private JsonObject follow(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        long to = Long.parseLong(r.param("toPartyMemberId"));
        if (member(to) == null || to == me(r)) return fail("不能关注");
        if (!follows(me(r), to)) {
            JsonObject a = new JsonObject();
            a.addProperty("from", me(r));
            a.addProperty("to", to);
            s.array("attentions").add(a);
        }
        return ok(null);
    }

    private JsonObject unfollow(PartyServer.Req r) {
        if (r.member == null) return fail("请先登录");
        long to = Long.parseLong(r.param("toPartyMemberId"));
        for (JsonElement e : s.array("attentions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("from").getAsLong() == me(r) && a.get("to").getAsLong() == to) {
                s.array("attentions").remove(e);
                return ok(null);
            }
        }
        return fail("未关注");
    }
}

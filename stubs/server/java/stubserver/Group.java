/* Part of the stand-in for the shop's backend: group buys, which succeed once as many members as the group's size have joined. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

/**
 * A group (key "groups") of group_num places for one goods of "group_goods"; each member in it
 * has a participant entry whose group_activity_attach_id names the group from their side.
 * Status 1 running, 2 full (succeeded), 3 failed (end_time passed before it filled).
 */
final class Group {

    static void register(ApiServer s) {
        s.on("terminal/group_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("group_goods")) {
                JsonObject g = Goods.goods(s, str(e.getAsJsonObject(), "goods_id"));
                if (Cut.ofType(g, r)) list.add(Goods.row(g));
            }
            JsonObject o = ok("获取成功");
            o.add("data", page(list, r));
            return o;
        });
        s.on("group/my_index", r -> {
            JsonObject m = r.member();
            JsonArray list = new JsonArray();
            JsonArray all = s.list("groups");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject g = all.get(i).getAsJsonObject();
                JsonObject mine = place(g, str(m, "member_id"));
                JsonObject goods = Goods.goods(s, str(g, "goods_id"));
                if (mine == null || !Cut.ofType(goods, r)
                        || !(r.param("status").equals("0") || r.param("status").equals(String.valueOf(status(g))))) continue;
                JsonObject item = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "shop_price", "file"}) item.add(f, goods.get(f));
                item.add("single_price", goods.get("group_price"));
                // the spec and price of the member's own order for this group, where there is one
                for (JsonElement e : s.list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!str(o, "group_activity_attach_id").equals(str(mine, "group_activity_attach_id")) || !Orders.own(o, m)) continue;
                    JsonObject line = o.getAsJsonArray("order_goods_list").get(0).getAsJsonObject();
                    item.add("attr", line.get("attr"));
                    item.add("single_price", line.get("single_price"));
                }
                item.add("group_num", g.get("group_num"));
                item.add("member_id", g.get("member_id"));
                item.add("group_activity_attach_id", mine.get("group_activity_attach_id"));
                item.addProperty("group_member_counts", g.getAsJsonArray("participant").size());
                item.addProperty("status", status(g));
                list.add(item);
            }
            JsonObject o = ok("获取成功");
            o.add("result", page(list, r));
            return o;
        });
        s.on("group/view", r -> {
            JsonObject m = r.member();
            JsonObject g = null;
            for (JsonElement e : s.list("groups")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("participant")) {
                    if (str(p.getAsJsonObject(), "group_activity_attach_id").equals(r.param("group_activity_attach_id"))) g = e.getAsJsonObject();
                }
            }
            check(g != null, "拼团不存在");
            JsonObject goods = Goods.goods(s, str(g, "goods_id"));
            JsonObject res = new JsonObject();
            for (String f : new String[]{"group_activity_id", "goods_id", "member_id", "group_num", "end_time"}) res.add(f, g.get(f));
            for (String f : new String[]{"goods_name", "file"}) res.add(f, goods.get(f));
            res.add("original_price", goods.get("shop_price"));
            res.add("single_price", goods.get("group_price"));
            res.addProperty("group_activity_attach_id", r.param("group_activity_attach_id"));
            res.addProperty("status", status(g));
            res.addProperty("continue_time", status(g) == 1 ? Cut.secondsTo(str(g, "end_time")) : 0);
            res.addProperty("owner", str(g, "member_id").equals(str(m, "member_id")) ? "1" : "0");
            // 1 when the viewer is in the group
            res.addProperty("state", place(g, str(m, "member_id")) != null ? 1 : 0);
            JsonArray people = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("participant")) {
                JsonObject who = s.find("members", "member_id", str(p.getAsJsonObject(), "member_id"));
                JsonObject item = new JsonObject();
                for (String f : new String[]{"member_id", "nickname", "avatar"}) item.add(f, who.get(f));
                people.add(item);
            }
            res.add("participant", people);
            JsonObject o = ok("获取成功");
            o.add("result", res);
            return o;
        });
    }

    /**
     * For the order path's group orders: opens a new group for the goods (groupActivityId "") or
     * puts the member into that running group; answers the member's group_activity_attach_id.
     */
    static String join(ApiServer s, JsonObject m, String goodsId, String groupActivityId) {
        JsonObject g;
        if (groupActivityId.isEmpty()) {
            JsonObject goods = s.find("group_goods", "goods_id", goodsId);
            check(goods != null, "该商品未参与拼团");
            g = new JsonObject();
            g.addProperty("group_activity_id", s.nextId("groups", "group_activity_id"));
            g.addProperty("goods_id", goodsId);
            g.addProperty("member_id", str(m, "member_id"));
            g.addProperty("group_num", Goods.goods(s, goodsId).get("group_num").getAsInt());
            g.addProperty("end_time", Cut.inHours(goods.get("hours").getAsInt()));
            g.add("participant", new JsonArray());
            s.list("groups").add(g);
        } else {
            g = s.find("groups", "group_activity_id", groupActivityId);
            check(g != null, "拼团不存在");
            check(status(g) != 2, "该团已满员");
            check(status(g) == 1, "拼团已结束");
            check(place(g, str(m, "member_id")) == null, "您已参加该团");
        }
        long id = 0;
        for (JsonElement e : s.list("groups")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("participant")) {
                id = Math.max(id, Long.parseLong(str(p.getAsJsonObject(), "group_activity_attach_id")));
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("group_activity_attach_id", String.valueOf(id + 1));
        p.addProperty("member_id", str(m, "member_id"));
        p.addProperty("create_time", ApiServer.now());
        g.getAsJsonArray("participant").add(p);
        return String.valueOf(id + 1);
    }

    private static int status(JsonObject g) {
        if (g.getAsJsonArray("participant").size() >= g.get("group_num").getAsInt()) return 2;
        return str(g, "end_time").compareTo(ApiServer.now()) < 0 ? 3 : 1;
    }

    /** The member's participant entry in the group, or null. */
    private static JsonObject place(JsonObject g, String memberId) {
        for (JsonElement p : g.getAsJsonArray("participant")) {
            if (str(p.getAsJsonObject(), "member_id").equals(memberId)) return p.getAsJsonObject();
        }
        return null;
    }
}

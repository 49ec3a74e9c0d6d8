/* Part of the stand-in for the shop's backend: bargains (cut price), where friends' helps bring the price down to a floor. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

/**
 * A bargain (key "cuts") starts at the goods' shop_price with the owner's own first cut; each
 * member may help once, and the cut_counts-th cut reaches the floor (the goods' cut_price).
 * Status 1 running, 2 bought, 3 expired (past end_time).
 */
final class Cut {
    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ApiServer s) {
        s.on("terminal/cut_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("cut_goods")) {
                JsonObject item = e.getAsJsonObject().deepCopy(), g = Goods.goods(s, str(item, "goods_id"));
                item.add("goods", Goods.row(g));
                if (ofType(g, r) && onShelf(item)) list.add(item);
            }
            JsonObject o = ok("获取成功");
            o.add("data", page(list, r));
            return o;
        });
        s.on("bargain/immediately", r -> {
            JsonObject m = r.member();
            JsonObject g = s.find("cut_goods", "goods_id", r.param("goods_id"));
            check(g != null && onShelf(g), "该商品未参与砍价活动");
            check(running(s, m, r.param("goods_id")) == null, "您已发起过该商品的砍价");
            JsonObject p = Goods.product(Goods.goods(s, r.param("goods_id")), r.param("products_id"));
            JsonObject c = new JsonObject();
            String id = s.nextId("cuts", "cut_activity_id");
            c.addProperty("cut_activity_id", id);
            c.addProperty("member_id", str(m, "member_id"));
            for (String f : new String[]{"goods_id", "products_id", "goods_attr", "attr"}) c.addProperty(f, r.param(f));
            c.add("original_price", p.get("attr_shop_price"));
            c.add("present_price", p.get("attr_shop_price"));
            c.add("cut_price", p.get("attr_cut_price"));
            c.add("cut_counts", g.get("cut_counts"));
            c.addProperty("status", 1);
            c.addProperty("create_time", ApiServer.now());
            c.addProperty("end_time", inHours(g.get("hours").getAsInt()));
            c.add("attach_list", new JsonArray());
            cut(c, m);
            s.list("cuts").add(c);
            JsonObject o = ok("发起砍价成功");
            o.addProperty("cut_activity_id", id);
            return o;
        });
        s.on("bargain/my_cut", r -> {
            JsonObject m = r.member();
            JsonArray list = new JsonArray();
            JsonArray all = s.list("cuts");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                String status = String.valueOf(status(c));
                if (!owner(c, m) || !(r.param("status").equals("0") || r.param("status").equals(status))) continue;
                JsonObject goods = goods(s, c);
                JsonObject item = new JsonObject();
                for (String f : new String[]{"cut_activity_id", "goods_id", "member_id", "original_price", "present_price", "cut_price", "end_time", "attr", "goods_attr", "status"}) {
                    item.add(f, c.get(f));
                }
                item.add("goods_name", goods.get("goods_name"));
                item.add("file", goods.get("file"));
                item.addProperty("cut_member_counts", c.getAsJsonArray("attach_list").size());
                list.add(item);
            }
            JsonObject o = ok("获取成功");
            o.add("result", page(list, r));
            return o;
        });
        s.on("bargain/my_cut_view", r -> {
            JsonObject m = r.member();
            JsonObject c = find(s, r);
            JsonObject res = c.deepCopy();
            res.addProperty("status", status(c));
            // 1 the owner, 2 a friend who has helped, 0 a friend who may help
            res.addProperty("state", owner(c, m) ? 1 : helped(c, m) ? 2 : 0);
            res.addProperty("expiration_time", status(c) == 1 ? secondsTo(str(c, "end_time")) : 0);
            res.add("member", person(s, str(c, "member_id")));
            res.add("goods", goods(s, c));
            res.add("store_id", goods(s, c).get("store_id"));
            res.add("file", goods(s, c).get("file"));
            JsonArray attach = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("attach_list")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject helper = person(s, str(h, "member_id"));
                helper.add("cut_price", h.get("cut_price"));
                JsonObject item = new JsonObject();
                item.add("cut_price", h.get("cut_price"));
                item.add("member", helper);
                attach.add(item);
            }
            res.add("attach_list", attach);
            JsonObject o = ok("获取成功");
            o.add("result", res);
            return o;
        });
        s.on("bargain/my_cut_help", r -> {
            JsonObject m = r.member();
            JsonObject c = find(s, r);
            check(status(c) == 1, "砍价活动已结束");
            check(!owner(c, m), "不能给自己砍价");
            check(!helped(c, m), "您已经帮好友砍过了");
            check(cents(c, "present_price") > cents(c, "cut_price"), "已砍至底价");
            JsonObject o = ok("砍价成功");
            o.addProperty("random_price", money(cut(c, m)));
            JsonObject avatar = new JsonObject();
            avatar.add("avatar", m.get("avatar"));
            o.add("member", avatar);
            return o;
        });
    }

    /** The goods_type asked for is "" (any) or the entry's. */
    static boolean ofType(JsonObject entry, ApiServer.Request r) {
        return r.param("goods_type").isEmpty() || r.param("goods_type").equals(str(entry, "goods_type"));
    }

    /** The time the given number of hours from now. */
    static String inHours(int hours) {
        return LocalDateTime.now().plusHours(hours).format(TIME);
    }

    /** Seconds from now to the given time. */
    static long secondsTo(String time) {
        return Duration.between(LocalDateTime.now(), LocalDateTime.parse(time, TIME)).getSeconds();
    }

    private static boolean onShelf(JsonObject g) {
        String now = ApiServer.now();
        return str(g, "up_shelf_time").compareTo(now) <= 0 && now.compareTo(str(g, "down_shelf_time")) <= 0;
    }

    private static JsonObject find(ApiServer s, ApiServer.Request r) {
        JsonObject c = s.find("cuts", "cut_activity_id", r.param("cut_activity_id"));
        check(c != null, "砍价活动不存在");
        return c;
    }

    private static JsonObject goods(ApiServer s, JsonObject c) {
        return Goods.row(Goods.goods(s, str(c, "goods_id")));
    }

    /** The member's running bargain for the goods, or null. */
    static JsonObject running(ApiServer s, JsonObject m, String goodsId) {
        for (JsonElement e : s.list("cuts")) {
            JsonObject c = e.getAsJsonObject();
            if (owner(c, m) && str(c, "goods_id").equals(goodsId) && status(c) == 1) return c;
        }
        return null;
    }

    /** A running bargain past its end_time has expired. */
    private static int status(JsonObject c) {
        if (c.get("status").getAsInt() == 1 && str(c, "end_time").compareTo(ApiServer.now()) < 0) c.addProperty("status", 3);
        return c.get("status").getAsInt();
    }

    private static boolean owner(JsonObject c, JsonObject m) {
        return str(c, "member_id").equals(str(m, "member_id"));
    }

    private static boolean helped(JsonObject c, JsonObject m) {
        for (JsonElement e : c.getAsJsonArray("attach_list")) {
            if (str(e.getAsJsonObject(), "member_id").equals(str(m, "member_id"))) return true;
        }
        return false;
    }

    private static JsonObject person(ApiServer s, String memberId) {
        JsonObject m = s.find("members", "member_id", memberId);
        JsonObject p = new JsonObject();
        p.addProperty("member_id", memberId);
        p.add("nickname", m.get("nickname"));
        p.add("avatar", m.get("avatar"));
        return p;
    }

    /**
     * The member's cut, put first in the list: a random share of what is left above the floor,
     * leaving at least a cent for each cut still to come; the last cut takes the rest.
     */
    private static long cut(JsonObject c, JsonObject m) {
        JsonArray cuts = c.getAsJsonArray("attach_list");
        long left = cents(c, "present_price") - cents(c, "cut_price");
        int rest = c.get("cut_counts").getAsInt() - cuts.size();
        long amount = left;
        if (rest > 1) {
            long avg = left / rest;
            amount = Math.max(1, Math.min(left - (rest - 1), avg / 2 + (long) (RANDOM.nextDouble() * avg)));
        }
        c.addProperty("present_price", money(cents(c, "present_price") - amount));
        JsonObject h = new JsonObject();
        h.addProperty("member_id", str(m, "member_id"));
        h.addProperty("cut_price", money(amount));
        h.addProperty("create_time", ApiServer.now());
        JsonArray list = new JsonArray();
        list.add(h);
        list.addAll(cuts);
        c.add("attach_list", list);
        return amount;
    }

    private static long cents(JsonObject o, String field) {
        return Math.round(Double.parseDouble(str(o, field)) * 100);
    }

    private static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}

/* Part of the stand-in for the shop's backend: categories, the goods list and details, specs (products) and the member's cart. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

/**
 * A goods entry holds its attribute groups ("attr") and one product per combination of values
 * ("products": products_id, goods_attr "v1,v2", the prices per sale mode and the stock
 * attr_goods_number). Goods without attributes have one product with goods_attr "". A cart line
 * belongs to a member and to one product.
 */
final class Goods {
    /** The goods fields of a list row (the app's GoodItem). */
    private static final String[] ROW_FIELDS = {"goods_id", "store_id", "store_name", "goods_name", "file", "market_price",
            "shop_price", "group_price", "cut_price", "time_limit_price", "sales_volume", "is_group", "is_bargain", "is_limit", "group_num"};

    static void register(ApiServer s) {
        s.on("goods/goods_classify", r -> classify(s, "1"));
        s.on("terminal/get_pos_classify", r -> classify(s, "2"));
        s.on("terminal/index", r -> {
            String type = r.param("goods_type");
            check(type.equals("1") || type.equals("2"), "商品类型错误");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "goods_type").equals(type) || str(g, "is_putaway").equals("1")) continue;
                if (!r.param("goods_classify_id").isEmpty() && !str(g, "goods_classify_id").equals(r.param("goods_classify_id"))) continue;
                if (!(str(g, "goods_name") + str(g, "keyword")).contains(r.param("keyword"))) continue;
                rows.add(row(g));
            }
            JsonArray banner = new JsonArray();
            for (JsonElement e : s.list("goods_banners")) {
                if (str(e.getAsJsonObject(), "goods_type").equals(type)) banner.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("list", ApiServer.page(rows, r));
            data.add("banner", banner);
            return data(data);
        });
        s.on("goods/view", r -> {
            JsonObject g = goods(s, r.param("goods_id"));
            JsonObject d = g.deepCopy();
            d.remove("products");
            d.remove("limit_end_time");
            d.addProperty("goods_number", stock(g));
            if (g.has("limit_end_time")) {
                LocalDateTime end = LocalDateTime.parse(str(g, "limit_end_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                d.addProperty("continue_time", Math.max(0, LocalDateTime.now().until(end, ChronoUnit.SECONDS)));
            }
            return data(d);
        });
        s.on("goods/attr_find", r -> {
            JsonObject g = goods(s, r.param("goods_id"));
            JsonObject p = find(g, "goods_attr", r.param("goods_attr"));
            check(p != null, "所选规格不存在");
            JsonObject d = p.deepCopy();
            d.remove("goods_attr");
            d.addProperty("goods_id", str(g, "goods_id"));
            d.addProperty("attr_file", str(g, "cart_file"));
            d.addProperty("attr_file_img", str(g, "file"));
            return data(d);
        });
        s.on("cart/index", r -> {
            JsonObject m = r.member();
            JsonArray data = new JsonArray();
            JsonArray lose = new JsonArray();
            for (JsonElement e : s.list("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (!mine(c, m) || !str(c, "type").equals(r.param("type"))) continue;
                JsonObject g = s.find("goods", "goods_id", str(c, "goods_id"));
                boolean onSale = g != null && !str(g, "is_putaway").equals("1") && find(g, "products_id", str(c, "products_id")) != null;
                (onSale ? data : lose).add(c);
            }
            JsonObject d = new JsonObject();
            d.add("data", data);
            d.add("lose", lose);
            return data(d);
        });
        s.on("cart/create", r -> {
            JsonObject m = r.member();
            JsonObject g = goods(s, r.param("goods_id"));
            check(!str(g, "is_putaway").equals("1"), "商品已下架");
            JsonObject p = product(g, r.param("products_id"));
            int n = number(r);
            JsonObject line = null;
            for (JsonElement e : s.list("carts")) {
                JsonObject c = e.getAsJsonObject();
                if (mine(c, m) && str(c, "products_id").equals(str(p, "products_id"))) line = c;
            }
            int total = n + (line == null ? 0 : line.get("number").getAsInt());
            check(total <= p.get("attr_goods_number").getAsInt(), "库存不足");
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cart_id", s.nextId("carts", "cart_id"));
                line.addProperty("member_id", str(m, "member_id"));
                line.add("type", g.get("goods_type"));
                for (String f : new String[]{"store_id", "store_name", "goods_id", "goods_name", "file", "cart_file"}) line.add(f, g.get(f));
                setProduct(line, g, p);
                s.list("carts").add(line);
            }
            line.addProperty("number", total);
            return ok("加入购物车成功");
        });
        s.on("cart/add_number", r -> {
            JsonObject c = line(s, r, r.param("cart_id"));
            int n = c.get("number").getAsInt() + number(r);
            JsonObject p = find(goods(s, str(c, "goods_id")), "products_id", str(c, "products_id"));
            check(p != null && n <= p.get("attr_goods_number").getAsInt(), "库存不足");
            c.addProperty("number", n);
            return ok("修改成功");
        });
        s.on("cart/reduce_number", r -> {
            JsonObject c = line(s, r, r.param("cart_id"));
            int n = c.get("number").getAsInt() - number(r);
            check(n >= 1, "商品数量不能少于1件");
            c.addProperty("number", n);
            return ok("修改成功");
        });
        s.on("cart/delete", r -> {
            String[] ids = r.param("cart_id").split(",");
            for (String id : ids) line(s, r, id);
            for (String id : ids) s.list("carts").remove(s.find("carts", "cart_id", id));
            return ok("删除成功");
        });
        s.on("cart/attr", r -> {
            r.member();
            JsonObject g = goods(s, r.param("goods_id"));
            JsonObject result = new JsonObject();
            result.addProperty("goods_number", stock(g));
            result.add("attr", g.get("attr"));
            JsonObject o = ok("获取成功");
            o.add("result", result);
            return o;
        });
        s.on("cart/update", r -> {
            JsonObject c = line(s, r, r.param("cart_id"));
            check(str(c, "goods_id").equals(r.param("goods_id")), "商品信息不符");
            JsonObject g = goods(s, r.param("goods_id"));
            JsonObject p = product(g, r.param("products_id"));
            int n = number(r);
            check(n <= p.get("attr_goods_number").getAsInt(), "库存不足");
            setProduct(c, g, p);
            c.addProperty("number", n);
            return ok("修改成功");
        });
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = ok("获取成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject classify(ApiServer s, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("goods_classify")) {
            if (str(e.getAsJsonObject(), "goods_type").equals(type)) list.add(e);
        }
        return data(list);
    }

    static JsonObject goods(ApiServer s, String id) {
        JsonObject g = s.find("goods", "goods_id", id);
        check(g != null, "商品不存在");
        return g;
    }

    /** The goods' list row (also the promotion lists' goods). */
    static JsonObject row(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String f : ROW_FIELDS) if (g.has(f)) row.add(f, g.get(f));
        return row;
    }

    /** The goods' product; an empty id is the one product of goods without attributes. */
    static JsonObject product(JsonObject g, String id) {
        if (id.isEmpty()) check(g.getAsJsonArray("attr").size() == 0, "请选择商品属性");
        JsonObject p = id.isEmpty() ? find(g, "goods_attr", "") : find(g, "products_id", id);
        check(p != null, "所选规格不存在");
        return p;
    }

    /** The goods' stock: the sum over its products. */
    static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("products")) n += e.getAsJsonObject().get("attr_goods_number").getAsInt();
        return n;
    }

    private static JsonObject find(JsonObject g, String field, String value) {
        for (JsonElement e : g.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The product, its values ("黑色,标准版"), their labelled form and its shop price on the line. */
    private static void setProduct(JsonObject line, JsonObject g, JsonObject p) {
        line.add("products_id", p.get("products_id"));
        line.add("goods_attr", p.get("goods_attr"));
        line.addProperty("attr", attr(g, p));
        line.add("price", p.get("attr_shop_price"));
    }

    /** The product's values labelled with the goods' attribute names ("颜色:黑色,版本:标准版"); "" without attributes. */
    static String attr(JsonObject g, JsonObject p) {
        String[] values = str(p, "goods_attr").split(",");
        StringBuilder attr = new StringBuilder();
        JsonArray groups = g.getAsJsonArray("attr");
        for (int i = 0; i < groups.size(); i++) {
            attr.append(i > 0 ? "," : "").append(str(groups.get(i).getAsJsonObject(), "attr_name")).append(':').append(values[i]);
        }
        return attr.toString();
    }

    private static boolean mine(JsonObject line, JsonObject m) {
        return str(line, "member_id").equals(str(m, "member_id"));
    }

    /** The logged-in member's cart line. */
    private static JsonObject line(ApiServer s, ApiServer.Request r, String id) {
        JsonObject m = r.member();
        JsonObject c = s.find("carts", "cart_id", id);
        check(c != null && mine(c, m), "购物车商品不存在");
        return c;
    }

    private static int number(ApiServer.Request r) {
        check(r.param("number").matches("[1-9]\\d{0,5}"), "购买数量错误");
        return Integer.parseInt(r.param("number"));
    }
}

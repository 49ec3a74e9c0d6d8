/* Part of the stand-in for the shop's backend: the member's points, the daily sign-in, the points shop and its exchange orders. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

final class Points {

    static void register(ApiServer s) {
        s.on("integral/index", r -> {
            JsonObject m = r.member();
            boolean signed = str(m, "last_sign_date").equals(LocalDate.now().toString());
            boolean running = signed || str(m, "last_sign_date").equals(LocalDate.now().minusDays(1).toString());
            JsonObject info = new JsonObject();
            info.addProperty("nickname", str(m, "nickname"));
            info.addProperty("avatar", str(m, "avatar"));
            info.add("integral", m.get("integral"));
            info.add("pay_points", m.get("integral"));
            info.add("accumulative_integral", m.get("accumulative_integral"));
            info.addProperty("sign_state", signed ? 1 : 0);
            info.addProperty("continuous_days", running ? m.get("continuous_days").getAsInt() : 0);
            JsonObject o = ok("获取成功");
            o.addProperty("is_sign_in", signed ? "1" : "0");
            o.add("member_info", info);
            return o;
        });
        s.on("integral/sign", r -> {
            JsonObject m = Account.self(r);
            String today = LocalDate.now().toString();
            check(!str(m, "last_sign_date").equals(today), "今日已签到");
            int points = s.state().get("sign_points").getAsInt();
            boolean running = str(m, "last_sign_date").equals(LocalDate.now().minusDays(1).toString());
            m.addProperty("continuous_days", running ? m.get("continuous_days").getAsInt() + 1 : 1);
            m.addProperty("last_sign_date", today);
            m.addProperty("integral", m.get("integral").getAsInt() + points);
            m.addProperty("accumulative_integral", m.get("accumulative_integral").getAsInt() + points);
            JsonObject rec = new JsonObject();
            rec.addProperty("member_id", str(m, "member_id"));
            rec.addProperty("integral", points);
            rec.addProperty("type", 1);
            rec.addProperty("describe", "每日签到");
            rec.addProperty("create_time", ApiServer.now());
            s.list("integral_records").add(rec);
            return ok("签到成功，获得" + points + "积分");
        });
        // the points shop: type "0" lists points-only goods, "1" points plus money
        s.on("integral/classify", r -> {
            JsonObject o = ok("获取成功");
            o.add("result", s.list("integral_classify"));
            return o;
        });
        s.on("integral/goods", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("integral_goods")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "integral_classify_id").equals(r.param("integral_classify_id"))
                        && paid(g) == r.param("type").equals("1")) list.add(g);
            }
            JsonObject o = ok("获取成功");
            o.add("result", page(list, r));
            return o;
        });
        s.on("integral/view", r -> result(goods(s, r)));
        s.on("integral/conversion", r -> {
            JsonObject m = r.member();
            JsonObject o = result(goods(s, r));
            // the member's default address, from the address area's key
            for (JsonElement e : s.list("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "member_id").equals(str(m, "member_id")) && str(a, "is_default").equals("1")) o.add("address", a);
            }
            return o;
        });
        s.on("integral/redemption", r -> {
            exchange(s, r, false);
            return ok("兑换成功");
        });
        s.on("integral/preOrder", r -> {
            JsonObject data = new JsonObject();
            data.add("order_number", exchange(s, r, true).get("order_number"));
            JsonObject o = ok("下单成功");
            o.add("data", data);
            return o;
        });
        s.on("integral/redemption_money", r -> {
            JsonObject order = order(s, r, "order_number");
            check(order.get("status").getAsInt() == 3, "订单已支付");
            check(r.param("pay_channel").matches("[12]"), "支付方式错误");
            // what the payment app is handed: WeChat's prepay fields, or Alipay's order string
            JsonObject config = new JsonObject();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            config.addProperty("appid", "YOUR_WECHAT_APP_ID");
            config.addProperty("partnerid", "1900000109");
            // The prepayid is the order number and the sign at the next lines is the upper-case
            // hex of a Java string hash of order number, nonce and price, whereas WeChat Pay
            // issues the prepay id from its own order call and checks a sign made with the
            // merchant's key over the sorted fields, so this config cannot start a real payment.
            config.addProperty("prepayid", str(order, "order_number"));
            config.addProperty("noncestr", nonce);
            config.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            config.addProperty("sign", Integer.toHexString((str(order, "order_number") + nonce + str(order, "price")).hashCode()).toUpperCase());
            // The Alipay body here is a bare unsigned string of order number, amount and subject,
            // while Alipay's app payment expects a signed order string that also carries the app
            // id and method.
            config.addProperty("body", "out_trade_no=" + str(order, "order_number") + "&total_amount="
                    + str(order, "price") + "&subject=" + str(order, "integral_name"));
            JsonObject data = new JsonObject();
            data.add("config", config);
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        ApiServer.Handler orders = r -> {
            JsonObject o = ok("获取成功");
            o.add("data", page(mine(s, r, "integral_orders"), r));
            return o;
        };
        s.on("integral/conversion_record", orders);
        s.on("integral/for_record", orders);
        s.on("integral/conversion_view", r -> result(order(s, r, "integral_order_id")));
        s.on("integral/confirm_receipt", r -> {
            JsonObject order = order(s, r, "integral_order_id");
            check(r.param("status").equals("2"), "订单状态错误");
            check(order.get("status").getAsInt() == 1, "订单尚未发货");
            order.addProperty("status", 2);
            return ok("确认收货成功");
        });
        // the points the member earned
        s.on("integral/detail", r -> {
            JsonObject o = ok("获取成功");
            o.add("result", page(mine(s, r, "integral_records"), r));
            return o;
        });
    }

    private static JsonObject result(JsonObject result) {
        JsonObject o = ok("获取成功");
        o.add("result", result);
        return o;
    }

    private static boolean paid(JsonObject goods) {
        return Double.parseDouble(str(goods, "price")) > 0;
    }

    private static JsonObject goods(ApiServer s, ApiServer.Request r) {
        JsonObject g = s.find("integral_goods", "integral_id", r.param("integral_id"));
        check(g != null, "商品不存在");
        return g;
    }

    /** The member's exchange order named by the request field. */
    private static JsonObject order(ApiServer s, ApiServer.Request r, String field) {
        JsonObject m = r.member();
        JsonObject o = s.find("integral_orders", field, r.param(field));
        check(o != null && str(o, "member_id").equals(str(m, "member_id")), "订单不存在");
        return o;
    }

    /** The member's entries of the key, newest first. */
    private static JsonArray mine(ApiServer s, ApiServer.Request r, String key) {
        String id = str(r.member(), "member_id");
        JsonArray list = new JsonArray();
        JsonArray all = s.list(key);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "member_id").equals(id)) list.add(all.get(i));
        }
        return list;
    }

    /**
     * Takes the points and makes the exchange order: waiting for shipment, or, when money is due
     * too, waiting for payment (status 3).
     */
    private static JsonObject exchange(ApiServer s, ApiServer.Request r, boolean money) {
        JsonObject m = r.member();
        JsonObject g = goods(s, r);
        check(paid(g) == money, money ? "该商品无需支付现金" : "该商品需支付现金");
        check(r.param("number").matches("[1-9]\\d{0,3}"), "兑换数量错误");
        check(!r.param("name").isEmpty() && !r.param("phone").isEmpty() && !r.param("address").isEmpty(), "请选择收货地址");
        int number = Integer.parseInt(r.param("number"));
        int cost = g.get("integral").getAsInt() * number;
        check(m.get("integral").getAsInt() >= cost, "积分不足");
        m.addProperty("integral", m.get("integral").getAsInt() - cost);
        JsonObject o = new JsonObject();
        String id = s.nextId("integral_orders", "integral_order_id");
        o.addProperty("integral_order_id", id);
        o.addProperty("order_number", "JF" + ApiServer.now().replaceAll("\\D", "") + id);
        o.addProperty("member_id", str(m, "member_id"));
        for (String f : new String[]{"integral_id", "integral_name", "file"}) o.add(f, g.get(f));
        o.addProperty("integral", cost);
        o.addProperty("price", String.format("%.2f", Double.parseDouble(str(g, "price")) * number));
        o.addProperty("number", number);
        o.addProperty("status", money ? 3 : 0);
        for (String f : new String[]{"name", "phone", "province", "city", "area", "street", "address"}) o.addProperty(f, r.param(f));
        for (String f : new String[]{"express_name", "express_value", "express_number"}) o.addProperty(f, "");
        o.addProperty("create_time", ApiServer.now());
        s.list("integral_orders").add(o);
        return o;
    }
}

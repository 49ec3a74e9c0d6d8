/* Part of the stand-in for the shop's backend: order review, placing orders, paying them, the order list and each order's status moves. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

/**
 * Order statuses: "0" unpaid, "1" paid (to ship), "2" shipped, "3" received, "4" completed, "6" closed.
 * Line statuses follow them ("1.1", "2.1", "3.1", "6.1") and the after-sales steps ("5.x", "4.2"-"4.4", see AfterSales).
 * Goods, carts and addresses are read from the goods and address areas' keys; the stores' headers from this area's "order_stores".
 */
final class Orders {
    /** Price field of a goods (a product's has the prefix "attr_") per order_type: 1 normal, 2 group, 3 bargain, 4 flash sale. */
    private static final Map<String, String> PRICE = new LinkedHashMap<>();

    static {
        PRICE.put("1", "shop_price");
        PRICE.put("2", "group_price");
        PRICE.put("3", "cut_price");
        PRICE.put("4", "time_limit_price");
    }

    static void register(ApiServer s) {
        s.on("cart/confirm_order", r -> {
            JsonObject m = r.member();
            List<JsonObject> carts = carts(s, m, r.param("cart_id"));
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonObject c : carts) {
                JsonObject g = goods(s, str(c, "goods_id"));
                JsonObject sku = sku(g, str(c, "products_id"));
                JsonObject store = stores.get(str(g, "store_id"));
                if (store == null) {
                    store = storeItem(s, g);
                    store.add("list", new JsonArray());
                    stores.put(str(g, "store_id"), store);
                }
                JsonObject item = new JsonObject();
                for (String f : new String[]{"cart_id", "products_id", "goods_attr", "attr"}) item.addProperty(f, str(c, f));
                for (String f : new String[]{"store_id", "goods_id", "goods_name", "file"}) item.addProperty(f, str(g, f));
                item.addProperty("price", price(g, sku, "1"));
                item.addProperty("number", c.get("number").getAsInt());
                store.getAsJsonArray("list").add(item);
                JsonObject freight = store.getAsJsonObject("freight");
                freight.addProperty("express_freight_price", money(g, "freight_price").max(money(freight, "express_freight_price")));
            }
            JsonArray result = new JsonArray();
            JsonArray coupons = new JsonArray();
            for (JsonObject store : stores.values()) {
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement e : store.getAsJsonArray("list")) {
                    total = total.add(money(e.getAsJsonObject(), "price").multiply(new BigDecimal(e.getAsJsonObject().get("number").getAsInt())));
                }
                store.addProperty("total_price", fmt(total));
                coupons.addAll(coupons(s, m, str(store, "store_id"), total));
                result.add(store);
            }
            JsonObject o = ok("获取成功");
            o.add("result", result);
            o.add("packet", new JsonArray());
            o.add("coupon", coupons);
            o.addProperty("coupon_price", coupons.size() > 0 ? money(coupons.get(0).getAsJsonObject(), "actual_price").doubleValue() : 0);
            o.add("address", address(s, m, r.param("member_address_id")));
            return o;
        });
        s.on("cart/common_confirm_order", r -> {
            JsonObject m = r.member();
            JsonObject g = goods(s, r.param("goods_id"));
            JsonObject sku = sku(g, r.param("products_id"));
            int number = quantity(r.param("number"), sku);
            BigDecimal price = new BigDecimal(price(g, sku, r.param("order_type")));
            JsonObject result = new JsonObject();
            for (String f : new String[]{"goods_id", "goods_name", "store_id", "store_name"}) result.addProperty(f, str(g, f));
            result.addProperty("products_id", r.param("products_id"));
            result.addProperty("goods_attr", str(sku, "goods_attr"));
            result.addProperty("original_price", price(g, sku, "1"));
            result.addProperty("is_added_value_tax", str(g, "is_added_value_tax").equals("1") ? 1 : 0);
            JsonObject freight = new JsonObject();
            freight.addProperty("goods_id", str(g, "goods_id"));
            freight.addProperty("store_id", str(g, "store_id"));
            freight.addProperty("express_freight_price", money(g, "freight_price"));
            JsonArray freights = new JsonArray();
            freights.add(freight);
            JsonArray coupons = coupons(s, m, str(g, "store_id"), price.multiply(new BigDecimal(number)));
            JsonObject o = ok("获取成功");
            o.add("result", result);
            o.add("freight", freights);
            o.add("coupon", coupons);
            o.addProperty("coupon_price", coupons.size() > 0 ? money(coupons.get(0).getAsJsonObject(), "actual_price").doubleValue() : 0);
            o.add("address", address(s, m, r.param("member_address_id")));
            return o;
        });
        s.on("order/confirm", r -> {
            JsonObject m = r.member();
            String payForm = r.param("pay_form");
            check(payForm.matches("[123]"), "请选择支付方式");
            check(r.param("delivery_way").matches("[12]"), "请选择配送方式");
            boolean fromCart = r.param("pay_channel").equals("2");
            String orderType = fromCart ? "1" : r.param("order_type");
            check(PRICE.containsKey(orderType), "订单类型错误");
            JsonArray sets;
            try {
                sets = JsonParser.parseString(r.param("store_set")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiServer.Fail("请选择商品");
            }
            check(sets.size() > 0, "请选择商品");
            // One line per cart row (cart orders) or the one goods of id_set (buy now); quantities from the cart or store_set.
            List<JsonObject> lines = new ArrayList<>();
            List<JsonObject> carts = fromCart ? carts(s, m, r.param("id_set")) : null;
            for (int i = 0; i < (fromCart ? carts.size() : 1); i++) {
                JsonObject set = sets.get(Math.min(i, sets.size() - 1)).getAsJsonObject();
                JsonObject g = goods(s, fromCart ? str(carts.get(i), "goods_id") : r.param("id_set"));
                String productsId = fromCart ? str(carts.get(i), "products_id") : str(set, "products_id");
                JsonObject sku = sku(g, productsId);
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", str(g, "goods_id"));
                line.addProperty("products_id", productsId);
                line.addProperty("goods_name", str(g, "goods_name"));
                line.addProperty("goods_attr", str(sku, "goods_attr"));
                line.addProperty("attr", Goods.attr(g, sku));
                line.addProperty("file", str(g, "file"));
                line.addProperty("original_price", price(g, sku, "1"));
                line.addProperty("single_price", price(g, sku, orderType));
                line.addProperty("quantity", quantity(fromCart ? str(carts.get(i), "number") : str(set, "quantity"), sku));
                line.addProperty("discount_price", "0.00");
                lines.add(line);
            }
            JsonObject addr = null;
            if (r.param("delivery_way").equals("1")) {
                addr = address(s, m, r.param("member_address_id"));
                check(addr != null, "请选择收货地址");
            }
            String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId("orders", "order_attach_id");
            BigDecimal all = BigDecimal.ZERO;
            // One order per store: the first store_set entry of a store takes all its lines (coupon, message, invoice).
            List<JsonObject> made = new ArrayList<>();
            try {
                for (JsonElement e : sets) {
                    JsonObject set = e.getAsJsonObject();
                    List<JsonObject> mine = new ArrayList<>();
                    for (JsonObject line : lines) {
                        if (str(goods(s, str(line, "goods_id")), "store_id").equals(str(set, "store_id")) && !line.has("order_goods_id")) {
                            line.addProperty("order_goods_id", "");
                            mine.add(line);
                        }
                    }
                    if (mine.isEmpty()) continue;
                    JsonObject o = order(s, m, set, mine, addr, r, orderType);
                    made.add(o);
                    o.addProperty("order_number", "PO" + no);
                    o.addProperty("order_attach_number", "PA" + no + made.size());
                    all = all.add(money(o, "subtotal_price"));
                }
                check(!made.isEmpty(), "请选择商品");
                if (orderType.equals("2")) made.get(0).addProperty("group_activity_attach_id", Group.join(s, m, r.param("id_set"), r.param("group_activity_id")));
            } catch (ApiServer.Fail f) {
                for (JsonObject o : made) s.list("orders").remove(o);
                throw f;
            }
            JsonObject first = made.get(0);
            // All checks passed: take the stock, the coupons and the cart rows.
            for (JsonObject o : made) {
                for (JsonElement l : o.getAsJsonArray("order_goods_list")) stock(s, l.getAsJsonObject(), -1);
                JsonObject coupon = find(s.list("member_coupons"), "member_coupon_id", str(o, "member_coupon_id"));
                if (coupon != null) coupon.addProperty("used", 1);
            }
            if (fromCart) for (JsonObject c : carts) s.list("carts").remove(c);
            return payAnswer(m, "PO" + no, all, first, payForm, "下单成功");
        });
        s.on("order/pre_order", r -> {
            JsonObject m = r.member();
            JsonObject o = find(s.list("orders"), "order_attach_number", r.param("order_number"));
            check(o != null && own(o, m), "订单不存在");
            check(str(o, "status").equals("0"), "订单状态已改变，无法支付");
            check(r.param("pay_form").matches("[123]"), "请选择支付方式");
            return payAnswer(m, str(o, "order_attach_number"), money(o, "subtotal_price"), o, r.param("pay_form"), "获取成功");
        });
        s.on("balance/exec", r -> {
            JsonObject m = r.member();
            List<JsonObject> orders = new ArrayList<>();
            String no = r.param("out_trade_no");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : s.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (own(o, m) && str(o, "status").equals("0") && (str(o, "order_number").equals(no) || str(o, "order_attach_number").equals(no))) {
                    orders.add(o);
                    total = total.add(money(o, "subtotal_price"));
                }
            }
            check(!no.isEmpty() && !orders.isEmpty(), "订单不存在或已支付");
            check(!str(m, "pay_password").isEmpty(), "请先设置支付密码");
            if (!str(m, "pay_password").equals(r.param("pay_password"))) {
                // -3 keeps the payer on the password screen to try again.
                JsonObject f = ApiServer.fail("支付密码错误");
                f.addProperty("code", -3);
                return f;
            }
            check(money(m, "balance").compareTo(total) >= 0, "余额不足");
            m.addProperty("balance", fmt(money(m, "balance").subtract(total)));
            for (JsonObject o : orders) {
                o.addProperty("status", "1");
                o.addProperty("pay_type", 3);
                o.addProperty("pay_time", ApiServer.now());
                lineStatus(o, "1.1");
                JsonObject cut = s.find("cuts", "cut_activity_id", str(o, "cut_activity_id"));
                if (cut != null) cut.addProperty("status", 2);
            }
            JsonObject a = ok("支付成功");
            a.addProperty("group_activity_attach_id", str(orders.get(0), "group_activity_attach_id"));
            a.addProperty("cut_activity_id", str(orders.get(0), "cut_activity_id"));
            return a;
        });
        s.on("order/orderlist", r -> {
            JsonObject m = r.member();
            JsonArray all = new JsonArray();
            JsonArray orders = s.list("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (own(o, m) && (r.param("status").isEmpty() || str(o, "status").equals(r.param("status")))) all.add(o);
            }
            JsonObject a = ok("获取成功");
            a.add("result", ApiServer.page(all, r));
            return a;
        });
        s.on("order/orderDetails", r -> {
            JsonObject o = own(s, r);
            JsonObject d = o.deepCopy();
            d.add("order_goods_details", o.get("order_goods_list"));
            // Set by the group and bargain areas on their orders; "" when none.
            for (String f : new String[]{"group_activity_status", "cut_activity_status"}) d.addProperty(f, str(o, f));
            JsonObject a = ok("获取成功");
            a.add("result", d);
            return a;
        });
        s.on("order/cancel", r -> {
            JsonObject o = own(s, r);
            check(str(o, "status").equals("0"), "只有待付款的订单可以取消");
            o.addProperty("status", "6");
            lineStatus(o, "6.1");
            for (JsonElement l : o.getAsJsonArray("order_goods_list")) stock(s, l.getAsJsonObject(), 1);
            JsonObject coupon = find(s.list("member_coupons"), "member_coupon_id", str(o, "member_coupon_id"));
            if (coupon != null) coupon.addProperty("used", 0);
            return ok("订单已取消");
        });
        s.on("order/destroyOrder", r -> {
            JsonObject o = own(s, r);
            check(str(o, "status").equals("4") || str(o, "status").equals("6"), "只有已关闭的订单可以删除");
            s.list("orders").remove(o);
            return ok("订单已删除");
        });
        s.on("order/confirmCollect", r -> {
            JsonObject o = own(s, r);
            check(str(o, "status").equals("2"), "只有待收货的订单可以确认收货");
            o.addProperty("status", "3");
            for (JsonElement l : o.getAsJsonArray("order_goods_list")) {
                if (str(l.getAsJsonObject(), "status").startsWith("2.")) l.getAsJsonObject().addProperty("status", "3.1");
            }
            return ok("确认收货成功");
        });
        s.on("platform/update_order_address", r -> {
            JsonObject m = r.member();
            JsonObject o = find(s.list("orders"), "order_attach_id", r.param("order_id"));
            check(o != null && own(o, m), "订单不存在");
            check(str(o, "status").equals("0") || str(o, "status").equals("1"), "订单已发货，无法修改地址");
            JsonObject addr = find(s.list("addresses"), "member_address_id", r.param("member_address_id"));
            check(addr != null && own(addr, m), "收货地址不存在");
            consignee(o, addr);
            return ok("修改成功");
        });
        AfterSales.register(s);
    }

    /** The store's part of a new order, added to "orders" unpaid; its coupon is checked here. */
    private static JsonObject order(ApiServer s, JsonObject m, JsonObject set, List<JsonObject> lines, JsonObject addr,
                                    ApiServer.Request r, String orderType) {
        JsonObject g = goods(s, str(lines.get(0), "goods_id"));
        JsonObject o = storeItem(s, g);
        // a bargain order charges the member's running bargain
        JsonObject cut = orderType.equals("3") ? Cut.running(s, m, str(g, "goods_id")) : null;
        check(cut != null || !orderType.equals("3"), "没有进行中的砍价");
        if (cut != null) lines.get(0).addProperty("single_price", str(cut, "present_price"));
        String id = s.nextId("orders", "order_attach_id");
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        int number = 0;
        for (JsonObject line : lines) {
            BigDecimal sub = money(line, "single_price").multiply(new BigDecimal(line.get("quantity").getAsInt()));
            line.addProperty("order_goods_id", nextLineId(s));
            line.addProperty("order_attach_id", id);
            line.addProperty("subtotal_price", fmt(sub));
            line.addProperty("status", "0.1");
            total = total.add(sub);
            number += line.get("quantity").getAsInt();
            freight = freight.max(money(goods(s, str(line, "goods_id")), "freight_price"));
        }
        if (r.param("delivery_way").equals("2")) freight = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        String couponId = str(set, "member_shop_coupon_id");
        if (!couponId.isEmpty()) {
            JsonObject c = null;
            for (JsonElement e : coupons(s, m, str(g, "store_id"), total)) {
                if (str(e.getAsJsonObject(), "member_coupon_id").equals(couponId)) c = e.getAsJsonObject();
            }
            check(c != null, "优惠券不可用");
            discount = money(c, "actual_price");
        }
        BigDecimal pay = total.add(freight).subtract(discount);
        o.remove("freight");
        o.addProperty("order_attach_id", id);
        o.addProperty("member_id", str(m, "member_id"));
        o.addProperty("status", "0");
        o.addProperty("order_type", Integer.parseInt(orderType));
        o.addProperty("distribution_type", Integer.parseInt(r.param("delivery_way")));
        o.addProperty("pay_type", 0);
        o.addProperty("create_time", ApiServer.now());
        o.addProperty("number", number);
        o.addProperty("subtotal_original_price", fmt(total));
        o.addProperty("subtotal_freight_price", fmt(freight));
        o.addProperty("subtotal_coupon_price", fmt(discount));
        o.addProperty("subtotal_price", fmt(pay.signum() > 0 ? pay : new BigDecimal("0.01")));
        o.addProperty("member_coupon_id", couponId);
        o.addProperty("message", str(set, "message"));
        o.addProperty("is_invoice", set.has("invoice_set") ? 1 : 0);
        if (set.has("invoice_set")) o.add("invoice_set", set.get("invoice_set"));
        for (String f : new String[]{"express_value", "express_number", "express_name", "group_activity_attach_id"}) o.addProperty(f, "");
        o.addProperty("cut_activity_id", cut == null ? "" : str(cut, "cut_activity_id"));
        if (addr != null) consignee(o, addr);
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) list.add(line);
        o.add("order_goods_list", list);
        s.list("orders").add(o);
        return o;
    }

    /** The answer to placing or paying an order: number, amounts, the payer's balance and, for WeChat (1) or Alipay (2), the pay request. */
    private static JsonObject payAnswer(JsonObject m, String number, BigDecimal total, JsonObject o, String payForm, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("order_number", number);
        result.addProperty("balance", str(m, "balance"));
        result.addProperty("total_price", fmt(total));
        result.addProperty("order_id", str(o, "order_attach_id"));
        result.addProperty("group_activity_attach_id", str(o, "group_activity_attach_id"));
        result.addProperty("has_pay_password", str(m, "pay_password").isEmpty() ? 0 : 1);
        if (!payForm.equals("3")) {
            // Unlike WeChat Pay, which issues the prepay id from its unified order API and signs
            // with MD5 or HMAC-SHA256 over the sorted fields and the merchant key, this code
            // builds prepayid as "wx" plus the order number and takes sign from a Java hashCode in
            // hex. It also never sets the "package" field that WeChat's app payment expects, so
            // the WeChat SDK cannot complete a real payment with this config.
            JsonObject config = new JsonObject();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            if (payForm.equals("1")) {
                config.addProperty("appid", "YOUR_WECHAT_APP_ID");
                config.addProperty("partnerid", "1900000109");
                config.addProperty("prepayid", "wx" + number);
                config.addProperty("noncestr", nonce);
                config.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                config.addProperty("sign", Integer.toHexString((number + nonce + total).hashCode()).toUpperCase());
            } else {
                // Alipay's app payment string carries app_id, method and biz_content and is
                // signed. This body is an unsigned query of the order number, amount, store name
                // and a nonce.
                config.addProperty("body", "out_trade_no=" + number + "&total_amount=" + fmt(total) + "&subject=" + str(o, "store_name") + "&nonce=" + nonce);
            }
            result.add("config", config);
        }
        JsonObject a = ok(message);
        a.add("result", result);
        return a;
    }

    /** The member's carts among the comma list of ids; fails when none is theirs. */
    private static List<JsonObject> carts(ApiServer s, JsonObject m, String ids) {
        List<JsonObject> carts = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject c = find(s.list("carts"), "cart_id", id.trim());
            if (c != null && own(c, m)) carts.add(c);
        }
        check(!carts.isEmpty(), "请选择商品");
        return carts;
    }

    /** The member's claimed coupons, unused and unexpired, whose threshold the amount reaches, as the store's checkout items. */
    private static JsonArray coupons(ApiServer s, JsonObject m, String storeId, BigDecimal amount) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.list("member_coupons")) {
            JsonObject mc = e.getAsJsonObject();
            JsonObject c = find(s.list("coupons"), "coupon_id", str(mc, "coupon_id"));
            if (own(mc, m) && str(mc, "used").equals("0") && !Wallet.expired(c) && money(c, "full_subtraction_price").compareTo(amount) <= 0) {
                JsonObject item = new JsonObject();
                item.addProperty("member_coupon_id", str(mc, "member_coupon_id"));
                for (String f : new String[]{"title", "start_time", "end_time", "full_subtraction_price", "actual_price"}) item.addProperty(f, str(c, f));
                item.addProperty("store_id", storeId);
                item.addProperty("state", "store");
                a.add(item);
            }
        }
        return a;
    }

    /** The member's address with this id, else their default one, else their first; null when they have none. */
    private static JsonObject address(ApiServer s, JsonObject m, String id) {
        JsonObject first = null;
        for (JsonElement e : s.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!own(a, m)) continue;
            if (str(a, "member_address_id").equals(id)) return a;
            if (first == null || (str(a, "is_default").equals("1") && !str(first, "is_default").equals("1"))) first = a;
        }
        check(id.isEmpty(), "收货地址不存在");
        return first;
    }

    private static void consignee(JsonObject o, JsonObject addr) {
        o.addProperty("consignee_name", str(addr, "name"));
        o.addProperty("consignee_phone", str(addr, "phone"));
        o.addProperty("address_province", str(addr, "province"));
        o.addProperty("address_city", str(addr, "city"));
        o.addProperty("address_area", str(addr, "area"));
        o.addProperty("address_street", str(addr, "street"));
        o.addProperty("address_details", str(addr, "address"));
    }

    /** The store's header of a confirm list or order: store fields, store_list and an empty freight entry. */
    private static JsonObject storeItem(ApiServer s, JsonObject g) {
        JsonObject store = find(s.list("order_stores"), "store_id", str(g, "store_id"));
        JsonObject o = new JsonObject();
        o.addProperty("store_id", str(g, "store_id"));
        o.addProperty("store_name", str(store, "store_name"));
        o.addProperty("logo", str(store, "logo"));
        o.addProperty("is_added_value_tax", str(g, "is_added_value_tax").equals("1") ? 1 : 0);
        o.add("store_list", store);
        JsonObject freight = new JsonObject();
        freight.addProperty("store_id", str(g, "store_id"));
        freight.addProperty("express_freight_price", 0);
        o.add("freight", freight);
        return o;
    }

    static JsonObject goods(ApiServer s, String id) {
        JsonObject g = find(s.list("goods"), "goods_id", id);
        check(g != null, "商品不存在");
        return g;
    }

    /** The goods' product (attribute set) with this id ("" the one product without attributes), or the goods itself when it has none. */
    private static JsonObject sku(JsonObject g, String productsId) {
        JsonArray products = g.getAsJsonArray("products");
        if (products == null || products.size() == 0) return g;
        JsonObject p = find(products, productsId.isEmpty() ? "goods_attr" : "products_id", productsId);
        check(p != null, "请选择商品属性");
        return p;
    }

    private static String price(JsonObject g, JsonObject sku, String orderType) {
        String field = (sku == g ? "" : "attr_") + PRICE.get(orderType);
        check(PRICE.containsKey(orderType) && !str(sku, field).isEmpty(), "该商品不支持此购买方式");
        return str(sku, field);
    }

    /** The quantity asked for, checked against the stock. */
    private static int quantity(String number, JsonObject sku) {
        check(number.matches("[1-9]\\d{0,4}"), "购买数量不正确");
        int n = Integer.parseInt(number);
        check(n <= sku.get(sku.has("attr_goods_number") ? "attr_goods_number" : "goods_number").getAsInt(), "商品库存不足");
        return n;
    }

    /** Takes (sign -1) or gives back (+1) the line's quantity from the stock. */
    private static void stock(ApiServer s, JsonObject line, int sign) {
        JsonObject g = find(s.list("goods"), "goods_id", str(line, "goods_id"));
        if (g == null) return;
        JsonObject sku = sku(g, str(line, "products_id"));
        String f = sku.has("attr_goods_number") ? "attr_goods_number" : "goods_number";
        sku.addProperty(f, sku.get(f).getAsInt() + sign * line.get("quantity").getAsInt());
    }

    private static String nextLineId(ApiServer s) {
        long max = 0;
        for (JsonElement e : s.list("orders")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("order_goods_list")) {
                max = Math.max(max, Long.parseLong(str(l.getAsJsonObject(), "order_goods_id")));
            }
        }
        return String.valueOf(max + 1);
    }

    /** Sets every line of the order that is not in after-sales to the status. */
    private static void lineStatus(JsonObject o, String status) {
        for (JsonElement l : o.getAsJsonArray("order_goods_list")) {
            if (!str(l.getAsJsonObject(), "status").startsWith("5.")) l.getAsJsonObject().addProperty("status", status);
        }
    }

    /** The logged-in member's order named by order_attach_id. */
    private static JsonObject own(ApiServer s, ApiServer.Request r) {
        JsonObject m = r.member();
        JsonObject o = find(s.list("orders"), "order_attach_id", r.param("order_attach_id"));
        check(o != null && own(o, m), "订单不存在");
        return o;
    }

    static boolean own(JsonObject o, JsonObject m) {
        return str(o, "member_id").equals(str(m, "member_id"));
    }

    static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return new BigDecimal(v.isEmpty() ? "0" : v);
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

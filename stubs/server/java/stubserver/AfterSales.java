/* Part of the stand-in for the shop's backend: after-sales requests per order line, couriers and parcel tracking. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;
import static stubserver.Orders.find;
import static stubserver.Orders.fmt;
import static stubserver.Orders.money;
import static stubserver.Orders.own;

/**
 * A request ("refunds") moves: "5.1" refund asked or "5.2" return asked; the merchant (outside the app)
 * agrees ("5.3", return address given) or refuses ("5.5"-"5.7"); the buyer sends the goods back ("5.4");
 * it ends as "4.2" refunded, "4.3" returned or "4.4" revoked. The order line carries the same status
 * while the request is open and gets its earlier one back when it is revoked.
 */
final class AfterSales {
    /** Line statuses that allow a new request: paid, shipped, received, completed. */
    private static final List<String> REFUNDABLE = Arrays.asList("1.1", "1.2", "1.3", "2.1", "2.2", "3.1", "4.1");
    /** Request statuses the buyer may still change (edit) or revoke. */
    private static final List<String> EDITABLE = Arrays.asList("5.1", "5.2", "5.5", "5.6", "5.7");
    private static final List<String> REVOCABLE = Arrays.asList("5.1", "5.2", "5.3");
    /** Days the merchant has to answer a request or to take a return in. */
    private static final int DAYS = 7;

    static void register(ApiServer s) {
        s.on("order/orderAfterSaleList", r -> {
            JsonObject m = r.member();
            JsonArray all = new JsonArray();
            JsonArray refunds = s.list("refunds");
            for (int i = refunds.size() - 1; i >= 0; i--) {
                JsonObject f = refunds.get(i).getAsJsonObject();
                if (!own(f, m)) continue;
                JsonObject o = find(s.list("orders"), "order_attach_id", str(f, "order_attach_id"));
                JsonObject line = find(o.getAsJsonArray("order_goods_list"), "order_goods_id", str(f, "order_goods_id"));
                JsonObject item = new JsonObject();
                for (String k : new String[]{"goods_name", "file", "attr", "goods_attr", "single_price", "order_goods_id"}) item.add(k, line.get(k));
                item.add("quantity", line.get("quantity"));
                item.addProperty("status", str(f, "status"));
                item.addProperty("store_id", str(o, "store_id"));
                item.addProperty("distribution_type", str(o, "distribution_type"));
                item.addProperty("order_attach_status", str(o, "status"));
                JsonObject ref = new JsonObject();
                ref.addProperty("order_goods_id", str(f, "order_goods_id"));
                ref.addProperty("status", str(f, "status"));
                ref.addProperty("order_goods_refund_id", str(f, "order_goods_refund_id"));
                item.add("order_goods_refund_list", ref);
                item.add("order_goods_refund_store", o.get("store_list"));
                all.add(item);
            }
            JsonObject a = ok("获取成功");
            a.add("result", ApiServer.page(all, r));
            return a;
        });
        s.on("order/refundMoney", r -> {
            JsonObject[] ol = line(s, r);
            BigDecimal[] max = refundable(ol[0], ol[1]);
            JsonObject result = new JsonObject();
            result.addProperty("max_total", fmt(max[0]));
            result.addProperty("sub_freight_price", max[1].signum() == 0 ? "0" : fmt(max[1]));
            JsonObject a = ok("获取成功");
            a.add("result", result);
            return a;
        });
        s.on("order/refundAndReturn", r -> {
            JsonObject m = r.member();
            JsonObject[] ol = line(s, r);
            JsonObject f = latest(s, str(ol[1], "order_goods_id"));
            boolean edit = f != null && EDITABLE.contains(str(f, "status"));
            check(edit || REFUNDABLE.contains(str(ol[1], "status")), "当前状态不可申请售后");
            check(r.param("type").matches("[12]"), "请选择服务类型");
            check(!r.param("reason").isEmpty(), "请输入退款原因");
            check(r.param("refund_amount").matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(r.param("refund_amount")).signum() > 0, "请输入正确的退款金额");
            BigDecimal max = refundable(ol[0], ol[1])[0];
            check(new BigDecimal(r.param("refund_amount")).compareTo(max) <= 0, "最多可退款金额为" + fmt(max) + "元");
            if (!edit) {
                f = new JsonObject();
                f.addProperty("order_goods_refund_id", s.nextId("refunds", "order_goods_refund_id"));
                f.addProperty("order_goods_refund_number", "RF" + ApiServer.now().replaceAll("\\D", "") + str(f, "order_goods_refund_id"));
                f.addProperty("member_id", str(m, "member_id"));
                f.addProperty("order_attach_id", str(ol[0], "order_attach_id"));
                f.addProperty("order_goods_id", str(ol[1], "order_goods_id"));
                f.addProperty("line_status", str(ol[1], "status"));
                f.addProperty("create_time", ApiServer.now());
                s.list("refunds").add(f);
            }
            for (String k : new String[]{"type", "is_get_goods", "reason", "multiple_file"}) f.addProperty(k, r.param(k));
            f.addProperty("refund_amount", fmt(new BigDecimal(r.param("refund_amount"))));
            f.addProperty("refuse_reason", "");
            move(ol[1], f, r.param("type").equals("1") ? "5.1" : "5.2");
            return ok("提交成功");
        });
        s.on("order/revokeApply", r -> {
            JsonObject[] ol = line(s, r);
            JsonObject f = latest(s, str(ol[1], "order_goods_id"));
            check(f != null && REVOCABLE.contains(str(f, "status")), "当前状态不可撤销");
            move(ol[1], f, "4.4");
            ol[1].addProperty("status", str(f, "line_status"));
            return ok("撤销成功");
        });
        s.on("order/returnConfirmed", r -> {
            JsonObject m = r.member();
            JsonObject f = find(s.list("refunds"), "order_goods_refund_id", r.param("order_goods_refund_id"));
            check(f != null && own(f, m), "售后记录不存在");
            check(str(f, "status").equals("5.3"), "当前状态不可填写退货物流");
            check(r.param("return_type").matches("[12]"), "请选择退货方式");
            check(find(s.list("couriers"), "code", r.param("express_value")) != null, "请选择快递公司");
            check(!r.param("express_number").isEmpty(), "请输入快递单号");
            Account.checkPhone(r.param("phone"));
            for (String k : new String[]{"return_type", "express_name", "express_value", "express_number", "return_reason", "return_multiple_file"}) {
                f.addProperty(k, r.param(k));
            }
            f.addProperty("return_phone", r.param("phone"));
            JsonObject o = find(s.list("orders"), "order_attach_id", str(f, "order_attach_id"));
            move(find(o.getAsJsonArray("order_goods_list"), "order_goods_id", str(f, "order_goods_id")), f, "5.4");
            return ok("提交成功");
        });
        s.on("order/refundDetails", r -> {
            JsonObject[] ol = line(s, r);
            JsonObject f = latest(s, str(ol[1], "order_goods_id"));
            check(f != null, "售后记录不存在");
            JsonObject o = ol[0];
            JsonObject line = ol[1];
            JsonObject store = o.getAsJsonObject("store_list");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"order_goods_refund_id", "order_goods_refund_number", "refuse_reason", "reason", "refund_amount",
                    "express_value", "express_number"}) {
                d.addProperty(k, str(f, k));
            }
            d.addProperty("order_goods_status", str(f, "status"));
            d.addProperty("create_time_format", str(f, "create_time"));
            d.addProperty("update_time_format", str(f, "update_time"));
            for (String k : new String[]{"store_id", "store_name", "phone", "address"}) d.addProperty(k, str(store, k));
            for (String k : new String[]{"goods_name", "file", "single_price", "attr", "quantity"}) d.addProperty(k, str(line, k));
            d.addProperty("sub_freight_price", fmt(refundable(o, line)[1]));
            d.addProperty("pay_channel", o.get("pay_type").getAsInt());
            d.addProperty("distribution_type", o.get("distribution_type").getAsInt());
            d.addProperty("order_attach_status", Integer.parseInt(str(o, "status")));
            d.addProperty("return_type", str(f, "return_type").isEmpty() ? 0 : Integer.parseInt(str(f, "return_type")));
            boolean waiting = Arrays.asList("5.1", "5.2", "5.4").contains(str(f, "status"));
            LocalDateTime due = LocalDateTime.parse(str(f, "update_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusDays(DAYS);
            d.addProperty("remaining_time", waiting ? Math.max(0, Duration.between(LocalDateTime.now(), due).getSeconds()) : 0);
            JsonObject bill = waybill(s, str(f, "express_value"), str(f, "express_number"));
            if (bill != null && bill.getAsJsonArray("data").size() > 0) d.add("express_details", bill.getAsJsonArray("data").get(0));
            JsonObject a = ok("获取成功");
            a.add("result", d);
            return a;
        });
        s.on("express/view", r -> {
            JsonObject m = r.member();
            boolean points = r.param("type").equals("integral");
            JsonObject o = points
                    ? find(s.list("integral_orders"), "integral_order_id", r.param("order_id"))
                    : find(s.list("orders"), "order_attach_id", r.param("order_id"));
            check(o != null && own(o, m), "订单不存在");
            check(!str(o, "express_number").isEmpty(), "该订单暂未发货");
            JsonObject view = new JsonObject();
            String address;
            if (points) {
                view.addProperty("file", str(o, "file"));
                view.addProperty("goods_name", str(o, "integral_name"));
                view.addProperty("single_price", str(o, "integral"));
                view.addProperty("price", str(o, "price"));
                address = str(o, "province") + str(o, "city") + str(o, "area") + str(o, "address");
            } else {
                JsonObject line = o.getAsJsonArray("order_goods_list").get(0).getAsJsonObject();
                for (String k : new String[]{"file", "goods_name", "single_price"}) view.addProperty(k, str(line, k));
                view.addProperty("price", str(line, "single_price"));
                address = str(o, "address_province") + str(o, "address_city") + str(o, "address_area") + str(o, "address_details");
            }
            JsonObject bill = waybill(s, str(o, "express_value"), str(o, "express_number"));
            JsonObject courier = find(s.list("couriers"), "code", str(o, "express_value"));
            JsonObject result = new JsonObject();
            result.addProperty("result", bill != null);
            result.addProperty("message", bill != null ? "ok" : "暂无物流信息");
            result.addProperty("nu", str(o, "express_number"));
            result.addProperty("state", bill != null ? bill.get("state").getAsInt() : 0);
            result.addProperty("ischeck", bill != null && bill.get("state").getAsInt() == 3);
            result.addProperty("status", "200");
            result.addProperty("express_name", courier != null ? str(courier, "name") : "");
            result.add("data", bill != null ? bill.getAsJsonArray("data") : new JsonArray());
            JsonObject a = ok("获取成功");
            a.addProperty("address", address);
            a.add("goods_view", view);
            a.add("result", result);
            return a;
        });
    }

    /** The logged-in member's order and order line named by order_goods_id. */
    private static JsonObject[] line(ApiServer s, ApiServer.Request r) {
        JsonObject m = r.member();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject line = find(o.getAsJsonArray("order_goods_list"), "order_goods_id", r.param("order_goods_id"));
            if (line != null && own(o, m)) return new JsonObject[]{o, line};
        }
        throw new ApiServer.Fail("订单商品不存在");
    }

    /** The line's latest request, or null. */
    private static JsonObject latest(ApiServer s, String orderGoodsId) {
        JsonObject f = null;
        for (JsonElement e : s.list("refunds")) {
            if (str(e.getAsJsonObject(), "order_goods_id").equals(orderGoodsId)) f = e.getAsJsonObject();
        }
        return f;
    }

    /**
     * What the line may get back: its share (by value) of what was paid for the goods, plus, while the
     * order is not shipped, its share of the freight, rounded down once; [total, freight part].
     */
    private static BigDecimal[] refundable(JsonObject o, JsonObject line) {
        BigDecimal freight = money(o, "subtotal_freight_price");
        BigDecimal part = money(line, "subtotal_price"), whole = money(o, "subtotal_original_price");
        boolean unshipped = str(o, "status").equals("1");
        BigDecimal paid = money(o, "subtotal_price").subtract(freight).max(BigDecimal.ZERO).add(unshipped ? freight : BigDecimal.ZERO);
        BigDecimal back = unshipped ? freight.multiply(part).divide(whole, 2, RoundingMode.DOWN) : BigDecimal.ZERO;
        return new BigDecimal[]{paid.multiply(part).divide(whole, 2, RoundingMode.DOWN), back};
    }

    private static void move(JsonObject line, JsonObject f, String status) {
        f.addProperty("status", status);
        f.addProperty("update_time", ApiServer.now());
        line.addProperty("status", status);
    }

    /** The tracking record of a waybill, or null. */
    private static JsonObject waybill(ApiServer s, String expressValue, String expressNumber) {
        for (JsonElement e : s.list("logistics")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "express_value").equals(expressValue) && str(w, "express_number").equals(expressNumber)) return w;
        }
        return null;
    }
}

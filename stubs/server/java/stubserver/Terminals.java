/* Part of the stand-in for the shop's backend: the member's POS terminals, transfers and callbacks, trades, rates, and the staff's shipping of orders and POS. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

final class Terminals {
    /** Tab keys of terminal/my and the counts of terminal/my_terminal_num, in the same order. */
    private static final String[][] TABS = {{"-1", "all"}, {"0", "activate"}, {"1", "no_activate"}, {"2", "expire"}};

    static void register(ApiServer s) {
        s.on("terminal/my", r -> {
            String me = str(r.member(), "member_id");
            String tab = r.param("status");
            String key = r.param("keyword");
            check(tab.matches("-1|[012]"), "终端状态错误");
            JsonArray list = new JsonArray();
            for (JsonObject t : owned(s, me)) {
                boolean hit = false;
                for (String f : new String[]{"machine_sn", "terminal_number", "merchant_name", "merchant_number"}) hit |= str(t, f).contains(key);
                if (hit && inTab(t, tab)) list.add(view(s, t));
            }
            return data(page(list, r));
        });
        s.on("terminal/my_terminal_num", r -> {
            List<JsonObject> mine = owned(s, str(r.member(), "member_id"));
            JsonObject num = new JsonObject();
            for (String[] tab : TABS) {
                int n = 0;
                for (JsonObject t : mine) if (inTab(t, tab[0])) n++;
                num.addProperty(tab[1], String.valueOf(n));
            }
            return data(num);
        });
        s.on("terminal/detail", r -> {
            JsonObject t = visible(s, r);
            JsonObject d = view(s, t);
            for (String f : new String[]{"order_id", "goods_id", "member_id", "terminal_id", "activate_aging"}) {
                d.addProperty(f, str(t, f).isEmpty() ? 0 : Integer.parseInt(str(t, f)));
            }
            for (String f : new String[]{"active", "arrive"}) {
                JsonArray awards = t.getAsJsonArray(f).deepCopy();
                for (JsonElement e : awards) {
                    JsonObject a = e.getAsJsonObject();
                    a.addProperty("create_time_des", str(a, "create_time") + " ");
                    a.addProperty("price_des", "奖励" + str(a, "price") + "元");
                }
                d.add(f, awards);
            }
            return data(d);
        });
        s.on("terminal/deal_detail", r -> {
            JsonObject t = visible(s, r);
            String month = r.param("month");
            check(month.matches("\\d{4}-\\d{2}"), "月份格式不正确");
            JsonArray records = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject d : trades(s, t, month)) {
                records.add(d);
                total = total.add(new BigDecimal(str(d, "money")));
            }
            JsonObject deal = new JsonObject();
            deal.addProperty("month", month);
            deal.addProperty("total_amount", total.setScale(2).toPlainString());
            deal.add("record", page(records, r));
            deal.add("terminal_info", view(s, t));
            return data(deal);
        });
        s.on("terminal/terminal_rate", r -> {
            r.member();
            JsonArray rates = new JsonArray();
            for (JsonElement e : s.list("terminal_rates")) {
                if (str(e.getAsJsonObject(), "goods_id").equals(r.param("goods_id"))) rates.add(e);
            }
            return data(rates);
        });
        s.on("terminal/modify_rate", r -> {
            JsonObject t = own(s, r);
            JsonObject rate = s.find("terminal_rates", "rate_id", r.param("rate_id"));
            check(rate != null && str(rate, "goods_id").equals(str(t, "goods_id")), "请选择费率");
            Account.checkPhone(r.param("phone"));
            t.addProperty("rate_id", r.param("rate_id"));
            t.addProperty("phone", r.param("phone"));
            return ok("费率变更成功");
        });
        // Team: the members directly under this member, and the one above.
        s.on("terminal/teammate", r -> {
            JsonObject me = r.member();
            String key = r.param("keyword");
            JsonArray team = new JsonArray();
            for (JsonElement e : s.list("members")) {
                JsonObject m = e.getAsJsonObject();
                boolean near = str(m, "parent_id").equals(str(me, "member_id")) || str(m, "member_id").equals(str(me, "parent_id"));
                boolean hit = key.isEmpty() || str(m, "name").contains(key) || str(m, "nickname").contains(key) || str(m, "phone").contains(key);
                if (near && hit && !m.has("destroyed")) team.add(Account.user(m));
            }
            return data(team);
        });
        s.on("terminal/transfer", r -> swipe(s, r, "1"));
        s.on("terminal/terminal_callback", r -> swipe(s, r, "2"));
        s.on("terminal/transfer_affirm", r -> affirm(s, r, "1"));
        s.on("terminal/terminal_callback_affirm", r -> affirm(s, r, "2"));
        // form "2": the records this member started; "1": those waiting for this member's confirmation. Newest first.
        s.on("terminal/transfer_record", r -> {
            String me = str(r.member(), "member_id");
            String type = r.param("type");
            String form = r.param("form");
            check(type.matches("[12]") && form.matches("[12]"), "记录类型错误");
            JsonArray rows = new JsonArray();
            JsonArray records = s.list("swipe_records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject rec = records.get(i).getAsJsonObject();
                boolean mine = form.equals("2") ? str(rec, "from_member_id").equals(me)
                        : str(rec, "to_member_id").equals(me) && str(rec, "status").equals("0");
                if (!mine || !str(rec, "type").equals(type)) continue;
                JsonObject v = view(s, s.find("terminals", "terminal_id", str(rec, "terminal_id")));
                v.addProperty("create_time", str(rec, "create_time"));
                v.addProperty("transfer_member_id", str(rec, "to_member_id"));
                v.addProperty("transfer_status", str(rec, "status"));
                v.addProperty("transfer_success_time", str(rec, "success_time"));
                rows.add(v);
            }
            return data(page(rows, r));
        });

        // ---- staff: shipping ----
        s.on("platform/index", r -> {
            staff(r);
            String type = r.param("goods_type");
            check(type.matches("[12]"), "商品类型错误");
            JsonArray orders = new JsonArray();
            for (JsonElement e : s.list("platform_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "goods_type").equals(type) || !str(o, "status").equals("1")) continue;
                JsonObject v = o.deepCopy();
                // POS lines carry their model's activation, expiry and award defaults
                for (JsonElement g : v.getAsJsonArray("orderGoods")) {
                    JsonObject goods = s.find("pos_goods", "goods_id", str(g.getAsJsonObject(), "goods_id"));
                    for (String f : new String[]{"activate_aging", "expire_time", "is_active_award", "is_arrive_award"}) {
                        if (goods != null) g.getAsJsonObject().add(f, goods.get(f));
                    }
                }
                orders.add(v);
            }
            JsonObject o = ok("获取成功");
            o.add("data", page(orders, r));
            return o;
        });
        s.on("platform/goods_deliver", r -> {
            staff(r);
            JsonObject o = order(s, r.param("order_attach_id"), "1");
            shipped(o, express(s, r.param("express_value"), r.param("express_number")), r.param("express_number"));
            return ok("发货成功");
        });
        // deliver_data: the order's lines, each with its SNs (comma list) and terms; the last line holds the courier.
        s.on("platform/pos_deliver", r -> {
            staff(r);
            JsonElement data = json(r.param("deliver_data"));
            check(data.isJsonArray() && data.getAsJsonArray().size() > 0, "发货信息格式错误");
            JsonArray lines = data.getAsJsonArray();
            JsonObject o = order(s, str(lines.get(0).getAsJsonObject(), "order_attach_id"), "2");
            JsonObject last = lines.get(lines.size() - 1).getAsJsonObject();
            JsonObject company = express(s, str(last, "express_value"), str(last, "express_number"));
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject goods = s.find("pos_goods", "goods_name", str(line, "machine_model"));
                check(goods != null, "未选择设备型号");
                String[] sns = sns(s, str(line, "machine_sn"), made);
                check(sns.length == line.get("quantity").getAsInt(), "SN码数量与订购数量不符");
                for (String sn : sns) made.add(terminal(s, str(o, "member_id"), goods, sn, line, str(o, "order_attach_id"), made.size()));
            }
            for (JsonObject t : made) s.list("terminals").add(t);
            shipped(o, company, str(last, "express_number"));
            return ok("发货成功");
        });
        // The POS models with their default terms (GoodTerminal)
        s.on("platform/goods_terminal", r -> {
            staff(r);
            return data(s.list("pos_goods"));
        });
        s.on("platform/get_member_name", r -> {
            staff(r);
            Account.checkPhone(r.param("phone"));
            JsonObject m = Account.byPhone(s, r.param("phone"));
            check(m != null, "该手机号未注册");
            return data(Account.user(m));
        });
        // POS handed over in person: the terminals go straight to the member found by phone.
        s.on("platform/pos_oneself_delivery", r -> {
            staff(r);
            JsonElement data = json(r.param("deliver_data"));
            check(data.isJsonObject(), "发货信息格式错误");
            JsonObject p = data.getAsJsonObject();
            JsonObject m = s.find("members", "member_id", str(p, "member_id"));
            check(m != null && !m.has("destroyed"), "会员不存在");
            JsonObject goods = s.find("pos_goods", "goods_id", str(p, "goods_id"));
            check(goods != null, "未选择设备型号");
            List<JsonObject> made = new ArrayList<>();
            for (String sn : sns(s, str(p, "machine_sn"), made)) made.add(terminal(s, str(m, "member_id"), goods, sn, p, "", made.size()));
            for (JsonObject t : made) s.list("terminals").add(t);
            return ok("发货成功");
        });
    }

    /** Answers {code 0, data}. */
    private static JsonObject data(JsonElement data) {
        JsonObject o = ok("获取成功");
        o.add("data", data);
        return o;
    }

    private static List<JsonObject> owned(ApiServer s, String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("terminals")) {
            if (str(e.getAsJsonObject(), "member_id").equals(memberId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The terminal_id's terminal, which must be the logged-in member's. */
    private static JsonObject own(ApiServer s, ApiServer.Request r) {
        JsonObject t = s.find("terminals", "terminal_id", r.param("terminal_id"));
        check(t != null && str(t, "member_id").equals(str(r.member(), "member_id")), "该终端不属于您");
        return t;
    }

    /** The terminal_id's terminal, which the member owns, is being offered, or sees in the team under them. */
    private static JsonObject visible(ApiServer s, ApiServer.Request r) {
        String me = str(r.member(), "member_id");
        JsonObject t = s.find("terminals", "terminal_id", r.param("terminal_id"));
        JsonObject owner = t == null ? null : s.find("members", "member_id", str(t, "member_id"));
        JsonObject p = t == null ? null : pending(s, t);
        check(owner != null && (str(owner, "member_id").equals(me) || str(owner, "parent_id").equals(me)
                || p != null && str(p, "to_member_id").equals(me)), "终端不存在");
        return t;
    }

    /** "1" activated, "3" expired before activation, else "0" not yet bound to a merchant or "2" bound and waiting. */
    private static String status(JsonObject t) {
        if (!str(t, "activate_time").isEmpty()) return "1";
        if (Integer.parseInt(str(t, "dis_expire_day")) <= 0) return "3";
        return str(t, "merchant_name").isEmpty() ? "0" : "2";
    }

    /** Tabs: "0" unused, "1" not activated, "2" not activated and due within 30 days, else all. */
    private static boolean inTab(JsonObject t, String tab) {
        String st = status(t);
        boolean waiting = st.equals("0") || st.equals("2");
        if (tab.equals("0")) return st.equals("0");
        if (tab.equals("1")) return waiting;
        if (tab.equals("2")) return waiting && Integer.parseInt(str(t, "dis_expire_day")) <= 30;
        return true;
    }

    private static List<JsonObject> trades(ApiServer s, JsonObject t, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("terminal_trades")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "terminal_id").equals(str(t, "terminal_id")) && str(d, "create_time").startsWith(month)) list.add(d);
        }
        return list;
    }

    /** The terminal as the app's TerminalModel: stored fields plus model, rate, status, flags and this month's trades. */
    static JsonObject view(ApiServer s, JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("active");
        v.remove("arrive");
        JsonObject rate = s.find("terminal_rates", "rate_id", str(t, "rate_id"));
        v.addProperty("machine_model", model(s, t));
        v.addProperty("rate", rate == null ? "" : str(rate, "rate"));
        v.addProperty("rate_name", rate == null ? "" : str(rate, "rate_name"));
        v.addProperty("status", status(t));
        v.addProperty("check_status", t.has("check_status") ? t.get("check_status").getAsInt() : 0);
        v.addProperty("is_activate", str(t, "activate_time").isEmpty() ? "0" : "1");
        v.addProperty("is_attain", str(t, "attain_time").isEmpty() ? "0" : "1");
        v.addProperty("is_norm", str(t, "attain_time").isEmpty() ? "0" : "1");
        BigDecimal sum = BigDecimal.ZERO;
        List<JsonObject> month = trades(s, t, YearMonth.now().toString());
        for (JsonObject d : month) sum = sum.add(new BigDecimal(str(d, "money")));
        v.addProperty("month_num", String.valueOf(month.size()));
        v.addProperty("month_amount", sum.setScale(2).toPlainString());
        JsonObject p = pending(s, t);
        v.addProperty("is_transfer", p == null ? "0" : "1");
        v.addProperty("transfer_member_id", p == null ? "" : str(p, "to_member_id"));
        return v;
    }

    /** The terminal's POS model name. */
    static String model(ApiServer s, JsonObject t) {
        return str(s.find("pos_goods", "goods_id", str(t, "goods_id")), "goods_name");
    }

    /** The terminal's transfer or callback that waits for confirmation, or null. */
    private static JsonObject pending(ApiServer s, JsonObject t) {
        for (JsonElement e : s.list("swipe_records")) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "terminal_id").equals(str(t, "terminal_id")) && str(rec, "status").equals("0")) return rec;
        }
        return null;
    }

    /**
     * Offers the member's terminal to another member: type "1" (transfer) to a member directly under
     * them, type "2" (callback) back to the member who transferred it to them. It moves on confirmation.
     */
    private static JsonObject swipe(ApiServer s, ApiServer.Request r, String type) {
        JsonObject t = own(s, r);
        String me = str(t, "member_id");
        check(pending(s, t) == null, "该终端正在划拨中");
        JsonObject to = s.find("members", "member_id", r.param("transfer_member_id"));
        check(to != null && !to.has("destroyed"), "划拨人员不存在");
        if (type.equals("1")) check(str(to, "parent_id").equals(me), "只能划拨给您的下级成员");
        else check(str(to, "member_id").equals(str(t, "who_transfer_member_id")), "只能回拨给该终端的划拨人");
        JsonObject rec = new JsonObject();
        rec.addProperty("record_id", s.nextId("swipe_records", "record_id"));
        rec.addProperty("type", type);
        rec.addProperty("terminal_id", str(t, "terminal_id"));
        rec.addProperty("from_member_id", me);
        rec.addProperty("to_member_id", str(to, "member_id"));
        rec.addProperty("status", "0");
        rec.addProperty("create_time", ApiServer.now());
        rec.addProperty("success_time", "");
        s.list("swipe_records").add(rec);
        return ok(type.equals("1") ? "划拨成功，等待对方确认" : "回拨成功，等待对方确认");
    }

    /** The receiver confirms: the terminal becomes theirs. */
    private static JsonObject affirm(ApiServer s, ApiServer.Request r, String type) {
        String me = str(r.member(), "member_id");
        JsonObject t = s.find("terminals", "terminal_id", r.param("terminal_id"));
        JsonObject rec = t == null ? null : pending(s, t);
        check(rec != null && str(rec, "type").equals(type) && str(rec, "to_member_id").equals(me), "没有待确认的记录");
        t.addProperty("member_id", me);
        t.addProperty("who_transfer_member_id", type.equals("1") ? str(rec, "from_member_id") : "");
        rec.addProperty("status", "1");
        rec.addProperty("success_time", ApiServer.now());
        return ok("确认成功");
    }

    private static void staff(ApiServer.Request r) {
        check(str(r.member(), "is_staff").equals("1"), "仅限员工操作");
    }

    private static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiServer.Fail("发货信息格式错误");
        }
    }

    /** The order of that goods type that still waits for shipping. */
    private static JsonObject order(ApiServer s, String id, String goodsType) {
        JsonObject o = s.find("platform_orders", "order_attach_id", id);
        check(o != null && str(o, "goods_type").equals(goodsType), "订单不存在");
        check(str(o, "status").equals("1"), "该订单已发货");
        return o;
    }

    private static JsonObject express(ApiServer s, String expressId, String number) {
        JsonObject company = s.find("couriers", "express_id", expressId);
        check(company != null, "请选择快递公司");
        check(number.matches("[A-Za-z0-9]{6,30}"), "快递运单号格式不正确");
        return company;
    }

    private static void shipped(JsonObject o, JsonObject company, String number) {
        o.addProperty("status", "2");
        o.addProperty("express_value", str(company, "express_id"));
        o.addProperty("express_name", str(company, "name"));
        o.addProperty("express_number", number);
        o.addProperty("deliver_time", ApiServer.now());
    }

    /** The comma list's SNs: none empty, none already a terminal's or listed twice. */
    private static String[] sns(ApiServer s, String list, List<JsonObject> made) {
        String[] sns = list.split(",", -1);
        for (int i = 0; i < sns.length; i++) {
            String sn = sns[i].trim();
            check(!sn.isEmpty(), "请输入设备SN码");
            boolean taken = s.find("terminals", "machine_sn", sn) != null;
            for (int j = 0; j < i; j++) taken |= sns[j].trim().equals(sn);
            for (JsonObject t : made) taken |= str(t, "machine_sn").equals(sn);
            check(!taken, "SN码已存在：" + sn);
            sns[i] = sn;
        }
        return sns;
    }

    /** A new, unbound terminal for the member; terms (activate_aging, expire_time, award flags) from the delivery. */
    private static JsonObject terminal(ApiServer s, String memberId, JsonObject goods, String sn, JsonObject terms, String orderId, int made) {
        check(str(terms, "activate_aging").matches("[1-9]\\d{0,3}"), "请输入激活时效");
        check(str(terms, "expire_time").matches("\\d{4}-\\d{2}-\\d{2}"), "请选择到期时间");
        JsonObject rate = null;
        for (JsonElement e : s.list("terminal_rates")) {
            if (rate == null && str(e.getAsJsonObject(), "goods_id").equals(str(goods, "goods_id"))) rate = e.getAsJsonObject();
        }
        JsonObject t = new JsonObject();
        t.addProperty("terminal_id", String.valueOf(Long.parseLong(s.nextId("terminals", "terminal_id")) + made));
        t.addProperty("member_id", memberId);
        t.addProperty("goods_id", str(goods, "goods_id"));
        t.addProperty("machine_sn", sn);
        t.addProperty("rate_id", rate == null ? "" : str(rate, "rate_id"));
        for (String f : new String[]{"terminal_number", "merchant_name", "merchant_number", "phone", "start_time", "activate_time", "attain_time", "who_transfer_member_id"}) {
            t.addProperty(f, "");
        }
        t.addProperty("expire_time", str(terms, "expire_time"));
        t.addProperty("activate_aging", str(terms, "activate_aging"));
        t.addProperty("dis_expire_day", str(terms, "activate_aging"));
        t.addProperty("is_active_award", str(terms, "is_active_award").equals("1") ? "1" : "0");
        t.addProperty("is_arrive_award", str(terms, "is_arrive_award").equals("1") ? "1" : "0");
        t.addProperty("active_award", str(goods, "active_award"));
        t.addProperty("arrive_award", str(goods, "arrive_award"));
        t.addProperty("order_id", orderId);
        t.add("active", new JsonArray());
        t.add("arrive", new JsonArray());
        return t;
    }
}

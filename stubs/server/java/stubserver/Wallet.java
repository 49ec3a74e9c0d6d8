/* Part of the stand-in for the shop's backend: wallet and withdrawal, bills, settlements, settlement accounts, coupons and the member's rank. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

final class Wallet {
    /** Bill entry types 1..12 (10 is a withdrawal, 10 and 12 take money out). */
    static final String[] TYPE_NAMES = {"全部", "直营分润", "推荐收益", "达标奖励", "激活奖励", "团队分润", "服务费",
            "补发奖励", "流量费", "分钱返佣", "提现", "平台补发", "平台扣费"};
    /** The bill types behind the wallet's tabs 1..4: referral, activation, profit share, target reward. */
    private static final String[][] WALLET_TYPES = {{"2"}, {"4"}, {"1", "5"}, {"3"}};
    private static final String[] ACCOUNT_TYPES = {"", "微信", "支付宝", "银行卡"};
    private static final String[] WITHDRAW_STATUS = {"审核中", "已到账", "已拒绝"};

    static void register(ApiServer s) {
        s.on("agent/my_wallet", r -> {
            JsonObject m = r.member();
            String[] types = walletTypes(r.param("type"));
            BigDecimal profit = BigDecimal.ZERO, waiting = BigDecimal.ZERO;
            for (JsonObject b : bills(s, m, b -> has(types, str(b, "type")))) {
                profit = profit.add(num(b, "price"));
                if (str(b, "settled").equals("0")) waiting = waiting.add(num(b, "price"));
            }
            JsonObject account = defaultAccount(s, m);
            JsonObject config = s.state().getAsJsonObject("wallet_config");
            JsonObject data = new JsonObject();
            data.addProperty("profit", money(profit));
            data.addProperty("wait_settlement", money(waiting));
            data.addProperty("sum_price", money(available(s, m, r.param("type"))));
            data.addProperty("name", account == null ? str(m, "name") : str(account, "name"));
            for (String f : new String[]{"lowest_withdraw", "taxes", "handling_fee"}) data.add(f, config.get(f));
            data.addProperty("has_pay_password", str(m, "pay_password").isEmpty() ? "0" : "1");
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("agent/withdraw", r -> {
            JsonObject m = r.member();
            walletTypes(r.param("type"));
            check(r.param("price").matches("\\d+(\\.\\d{1,2})?"), "请输入正确的提现金额");
            BigDecimal price = new BigDecimal(r.param("price"));
            String lowest = str(s.state().getAsJsonObject("wallet_config"), "lowest_withdraw");
            check(price.compareTo(new BigDecimal(lowest)) >= 0, "提现金额不能低于" + lowest + "元");
            check(!str(m, "pay_password").isEmpty(), "请先设置支付密码");
            check(str(m, "pay_password").equals(r.param("pay_password")), "支付密码错误");
            check(price.compareTo(available(s, m, r.param("type"))) <= 0, "可提现余额不足");
            JsonObject account = defaultAccount(s, m);
            check(account != null, "请先添加结算账户");
            JsonObject b = new JsonObject();
            b.addProperty("distribution_price_id", s.nextId("bills", "distribution_price_id"));
            b.addProperty("member_id", str(m, "member_id"));
            b.addProperty("type", 10);
            b.addProperty("price", money(price));
            b.addProperty("wallet_type", r.param("type"));
            b.addProperty("status", 0);
            b.addProperty("type_info", ACCOUNT_TYPES[account.get("type").getAsInt()]);
            b.addProperty("account", str(account, "account"));
            b.addProperty("create_time", ApiServer.now());
            s.list("bills").add(b);
            m.addProperty("balance", money(num(m, "balance").subtract(price)));
            return ok("提现申请已提交");
        });
        s.on("agent/profit_info", r -> {
            r.member();
            JsonArray types = new JsonArray();
            for (int i = 0; i < TYPE_NAMES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("type", i);
                t.addProperty("type_name", TYPE_NAMES[i]);
                types.add(t);
            }
            JsonObject o = ok("获取成功");
            o.add("data", types);
            return o;
        });
        s.on("agent/my_bill", r -> {
            JsonObject m = r.member();
            String date = r.param("date");
            String[] formats = {"", "\\d{4}", "\\d{4}-\\d{2}", "\\d{4}-\\d{2}-\\d{2}"};
            check(r.param("date_time").matches("[123]") && date.matches(formats[Integer.parseInt(r.param("date_time"))]), "日期格式不正确");
            String type = r.param("type").isEmpty() ? "0" : r.param("type");
            JsonArray items = new JsonArray();
            BigDecimal income = BigDecimal.ZERO;
            for (JsonObject b : bills(s, m, b -> str(b, "create_time").startsWith(date) && (type.equals("0") || str(b, "type").equals(type)))) {
                if (!debit(b)) income = income.add(num(b, "price"));
                items.add(billItem(s, b));
            }
            JsonObject data = new JsonObject();
            data.add("data", ApiServer.page(items, r));
            data.addProperty("price", money(income));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("agent/my_bill_info", r -> {
            JsonObject b = ownBill(s, r);
            check(b.get("type").getAsInt() != 10, "账单不存在");
            JsonObject from = s.find("members", "member_id", str(b, "from_member_id"));
            JsonObject row = new JsonObject();
            row.addProperty("name", str(from, "nickname"));
            row.addProperty("avatar", str(from, "avatar"));
            row.addProperty("price", str(b, "price"));
            row.addProperty("money", str(b, "money"));
            row.addProperty("member_rank_id", str(from, "rank_name"));
            row.addProperty("profit_level", TYPE_NAMES[b.get("type").getAsInt()]);
            JsonArray rows = new JsonArray();
            rows.add(row);
            JsonObject o = ok("获取成功");
            o.add("data", rows);
            return o;
        });
        s.on("agent/my_bill_info_withdraw", r -> {
            JsonObject b = ownBill(s, r);
            check(b.get("type").getAsInt() == 10, "账单不存在");
            JsonObject data = new JsonObject();
            for (String f : new String[]{"type_info", "account", "price", "create_time", "status"}) data.add(f, b.get(f));
            data.addProperty("status_info", WITHDRAW_STATUS[b.get("status").getAsInt()]);
            data.addProperty("status_info_des", str(b, "reason"));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("agent/my_settlement", r -> {
            JsonObject m = r.member();
            JsonArray rows = new JsonArray();
            for (JsonObject b : bills(s, m, b -> str(b, "settled").equals("1") && !str(b, "terminal_id").isEmpty())) {
                JsonObject t = s.find("terminals", "terminal_id", str(b, "terminal_id"));
                JsonObject info = new JsonObject();
                info.addProperty("machine_model", Terminals.model(s, t));
                info.addProperty("merchant_number", str(t, "merchant_number"));
                JsonObject row = new JsonObject();
                row.addProperty("avatar", str(s.find("members", "member_id", str(b, "from_member_id")), "avatar"));
                row.add("consume_id", b.get("distribution_price_id"));
                row.add("distribution_price_id", b.get("distribution_price_id"));
                row.add("member_id", b.get("from_member_id"));
                row.add("price", b.get("price"));
                row.add("terminal_info", info);
                rows.add(row);
            }
            JsonObject o = ok("获取成功");
            o.add("data", rows);
            return o;
        });
        s.on("my/close_account_list", r -> {
            JsonObject m = r.member();
            JsonObject o = ok("获取成功");
            o.add("data", ApiServer.page(filter(s.list("settle_accounts"), a -> str(a, "member_id").equals(str(m, "member_id"))), r));
            return o;
        });
        s.on("my/close_account_add", r -> {
            JsonObject m = r.member();
            JsonObject a = new JsonObject();
            a.addProperty("account_id", s.nextId("settle_accounts", "account_id"));
            a.addProperty("member_id", str(m, "member_id"));
            saveAccount(s, r, m, a);
            s.list("settle_accounts").add(a);
            return ok("添加成功");
        });
        s.on("my/close_account_edit", r -> {
            JsonObject m = r.member();
            saveAccount(s, r, m, ownAccount(s, r, m));
            return ok("修改成功");
        });
        s.on("my/close_account_del", r -> {
            JsonObject m = r.member();
            s.list("settle_accounts").remove(ownAccount(s, r, m));
            return ok("删除成功");
        });
        s.on("coupon/get", r -> {
            JsonObject m = r.member();
            JsonArray list = filter(s.list("coupons"), c -> !expired(c) && claimed(s, m, c) == null);
            return cards(list, r);
        });
        s.on("member_coupon/get", r -> {
            JsonObject m = r.member();
            JsonObject c = s.find("coupons", "coupon_id", r.param("coupon_id"));
            check(c != null, "优惠券不存在");
            check(!expired(c), "优惠券已过期");
            check(claimed(s, m, c) == null, "您已领取过该优惠券");
            check(filter(s.list("member_coupons"), mc -> str(mc, "coupon_id").equals(str(c, "coupon_id"))).size() < c.get("total_num").getAsInt(), "优惠券已领完");
            JsonObject mc = new JsonObject();
            mc.addProperty("member_coupon_id", s.nextId("member_coupons", "member_coupon_id"));
            mc.addProperty("member_id", str(m, "member_id"));
            mc.addProperty("coupon_id", str(c, "coupon_id"));
            mc.addProperty("used", 0);
            mc.addProperty("create_time", ApiServer.now());
            s.list("member_coupons").add(mc);
            return ok("领取成功");
        });
        s.on("member_coupon/index", r -> {
            JsonObject m = r.member();
            String status = r.param("status");
            check(status.matches("[012]"), "状态错误");
            JsonArray list = new JsonArray();
            for (JsonElement e : filter(s.list("member_coupons"), mc -> str(mc, "member_id").equals(str(m, "member_id")))) {
                JsonObject c = s.find("coupons", "coupon_id", str(e.getAsJsonObject(), "coupon_id"));
                String st = str(e.getAsJsonObject(), "used").equals("1") ? "1" : expired(c) ? "2" : "0";
                if (st.equals(status)) list.add(c);
            }
            return cards(list, r);
        });
        s.on("my/myself_member", r -> {
            JsonObject m = r.member();
            JsonObject rank = s.find("member_ranks", "member_rank_id", str(m, "member_rank_id"));
            BigDecimal spent = BigDecimal.ZERO;
            JsonArray orders = s.list("orders");
            for (int i = 0; orders != null && i < orders.size(); i++) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (str(o, "member_id").equals(str(m, "member_id")) && str(o, "status").matches("[123]")) spent = spent.add(num(o, "subtotal_price"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("member_rank_name", str(m, "rank_name"));
            data.addProperty("nickname", str(m, "nickname"));
            data.addProperty("rank_name", str(m, "rank_name"));
            data.addProperty("the_cumulative", money(spent));
            data.addProperty("member_rank_des", str(rank, "rank_img"));
            data.addProperty("explain", str(rank, "explain"));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
    }

    /** The member's bill entries that pass the test, newest first. */
    static List<JsonObject> bills(ApiServer s, JsonObject m, Predicate<JsonObject> test) {
        return StreamSupport.stream(s.list("bills").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(b -> str(b, "member_id").equals(str(m, "member_id")) && test.test(b))
                .sorted(Comparator.comparing((JsonObject b) -> str(b, "create_time")).reversed()).collect(Collectors.toList());
    }

    /** Entries that take money out: withdrawals and platform charges. */
    static boolean debit(JsonObject b) {
        return str(b, "type").equals("10") || str(b, "type").equals("12");
    }

    private static String[] walletTypes(String type) {
        check(type.matches("[1-4]"), "收益类型错误");
        return WALLET_TYPES[Integer.parseInt(type) - 1];
    }

    /** What may be withdrawn from a wallet tab: its settled earnings less its withdrawals not refused, at most the balance. */
    private static BigDecimal available(ApiServer s, JsonObject m, String type) {
        String[] types = walletTypes(type);
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject b : bills(s, m, b -> true)) {
            if (has(types, str(b, "type")) && str(b, "settled").equals("1")) sum = sum.add(num(b, "price"));
            if (str(b, "type").equals("10") && str(b, "wallet_type").equals(type) && !str(b, "status").equals("2")) sum = sum.subtract(num(b, "price"));
        }
        return sum.min(num(m, "balance")).max(BigDecimal.ZERO);
    }

    /** A bill entry as the app's BillModel item. */
    private static JsonObject billItem(ApiServer s, JsonObject b) {
        int type = b.get("type").getAsInt();
        JsonObject t = s.find("terminals", "terminal_id", str(b, "terminal_id"));
        JsonObject from = s.find("members", "member_id", str(b, "from_member_id"));
        JsonObject i = new JsonObject();
        i.add("consume_id", b.get("distribution_price_id"));
        i.addProperty("machine_sn", t == null ? "" : str(t, "machine_sn"));
        i.addProperty("merchant_name", type == 10 ? "提现至" + str(b, "type_info") : t != null ? str(t, "merchant_name") : str(from, "nickname"));
        i.addProperty("note", TYPE_NAMES[type]);
        i.addProperty("order_id", "0");
        i.addProperty("order_number", "");
        i.addProperty("price", str(b, "price"));
        i.addProperty("terminal_name", t == null ? "" : Terminals.model(s, t));
        i.addProperty("time", str(b, "create_time").substring(0, 16));
        i.addProperty("type", type);
        i.addProperty("type_name", TYPE_NAMES[type]);
        i.add("distribution_price_id", b.get("distribution_price_id"));
        return i;
    }

    private static JsonObject ownBill(ApiServer s, ApiServer.Request r) {
        JsonObject m = r.member();
        JsonObject b = s.find("bills", "distribution_price_id", r.param("distribution_price_id"));
        check(b != null && str(b, "member_id").equals(str(m, "member_id")), "账单不存在");
        return b;
    }

    /** The member's default settlement account, else the first, else null. */
    private static JsonObject defaultAccount(ApiServer s, JsonObject m) {
        JsonArray mine = filter(s.list("settle_accounts"), a -> str(a, "member_id").equals(str(m, "member_id")));
        for (JsonElement e : mine) if (e.getAsJsonObject().get("is_default").getAsInt() == 1) return e.getAsJsonObject();
        return mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
    }

    private static JsonObject ownAccount(ApiServer s, ApiServer.Request r, JsonObject m) {
        JsonObject a = s.find("settle_accounts", "account_id", r.param("account_id"));
        check(a != null && str(a, "member_id").equals(str(m, "member_id")), "结算账户不存在");
        return a;
    }

    /** Checks the form and the SMS code sent to its phone, then writes it into the account. */
    private static void saveAccount(ApiServer s, ApiServer.Request r, JsonObject m, JsonObject a) {
        check(!r.param("name").isEmpty(), "请输入姓名");
        Account.checkPhone(r.param("phone"));
        check(r.param("type").matches("[123]"), "请选择结算方式");
        check(!r.param("account").isEmpty(), "请输入结算账号");
        JsonObject bank = r.param("type").equals("3") ? s.find("banks", "bank_id", r.param("bank")) : null;
        check(bank != null || !r.param("type").equals("3"), "请选择银行");
        Account.checkCode(s, r.param("phone"), "12", r.param("code"));
        boolean first = defaultAccount(s, m) == null;
        if (r.param("is_default").equals("1")) {
            for (JsonElement e : s.list("settle_accounts")) {
                if (str(e.getAsJsonObject(), "member_id").equals(str(m, "member_id"))) e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        a.addProperty("type", Integer.parseInt(r.param("type")));
        for (String f : new String[]{"name", "phone", "account"}) a.addProperty(f, r.param(f));
        a.addProperty("bank_id", bank == null ? "" : str(bank, "bank_id"));
        a.addProperty("bank", bank == null ? "" : str(bank, "bank_name"));
        a.addProperty("is_default", first || r.param("is_default").equals("1") ? 1 : 0);
    }

    static boolean expired(JsonObject c) {
        return str(c, "end_time").compareTo(LocalDate.now().toString()) < 0;
    }

    private static JsonObject claimed(ApiServer s, JsonObject m, JsonObject c) {
        for (JsonElement e : s.list("member_coupons")) {
            JsonObject mc = e.getAsJsonObject();
            if (str(mc, "member_id").equals(str(m, "member_id")) && str(mc, "coupon_id").equals(str(c, "coupon_id"))) return mc;
        }
        return null;
    }

    /** A CardModel answer: the page under "result". */
    private static JsonObject cards(JsonArray list, ApiServer.Request r) {
        JsonObject o = ok("获取数据成功");
        o.add("result", ApiServer.page(list, r));
        return o;
    }

    static JsonArray filter(JsonArray all, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (test.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static boolean has(String[] values, String v) {
        for (String x : values) if (x.equals(v)) return true;
        return false;
    }

    static BigDecimal num(JsonObject o, String field) {
        String v = o == null ? "" : str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

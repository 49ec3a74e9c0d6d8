/* Part of the stand-in for the shop's backend: the data tab's profit, trade, agent and merchant figures, summed over the team tree. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;
import static stubserver.Wallet.filter;
import static stubserver.Wallet.money;
import static stubserver.Wallet.num;

final class Team {
    /** Endpoint names per scope: the member's own terminals, the team's below, and both. */
    private static final String[][] SCOPES = {
            {"get_pos", "pos_day_price", "pos_month_price", "get_pos_list", "pos_every_price"},
            {"get_team_pos", "team_pos_day_price", "team_pos_month_price", "team_pos_list", "team_pos_every_price"},
            {"pos_list", "all_pos_day_price", "all_pos_month_price", "all_pos_list", "all_pos_every_price"}};
    /** A month's trade volume from which a merchant counts as a good one. */
    private static final BigDecimal NICE = new BigDecimal("10000");

    static void register(ApiServer s) {
        s.on("my_profit/profit_statistics", r -> {
            JsonObject m = r.member();
            TreeMap<Integer, BigDecimal> byType = new TreeMap<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject b : Wallet.bills(s, m, b -> true)) {
                byType.merge(b.get("type").getAsInt(), num(b, "price"), BigDecimal::add);
                if (!Wallet.debit(b)) sum = sum.add(num(b, "price"));
            }
            JsonArray types = new JsonArray();
            byType.forEach((t, p) -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", String.valueOf(t));
                o.addProperty("price", money(p));
                types.add(o);
            });
            JsonObject data = new JsonObject();
            data.addProperty("member_id", str(m, "member_id"));
            data.addProperty("sum_profit", money(sum));
            data.addProperty("pay_points", str(m, "integral"));
            data.add("profit_type", types);
            return answer(data);
        });
        s.on("my_profit/straight_business", r -> {
            JsonObject data = figures(s, scope(s, r, 0));
            data.add("straight_price", data.remove("sum_price"));
            data.add("straight_merchant", data.remove("merchant"));
            return answer(data);
        });
        s.on("my_profit/team_business", r -> {
            JsonObject m = r.member();
            List<String> team = scope(s, r, 1);
            JsonObject data = figures(s, team);
            data.add("team_sum_price", data.remove("sum_price"));
            data.addProperty("straight_friends", String.valueOf(filter(s.list("members"), x -> str(x, "parent_id").equals(str(m, "member_id"))).size()));
            agents(s, team, data);
            return answer(data);
        });
        s.on("my_profit/my_business", r -> {
            JsonObject data = figures(s, scope(s, r, 2));
            data.add("team_sum_price", data.remove("sum_price"));
            data.add("my_merchant", data.remove("merchant"));
            data.add("my_activation", data.remove("activation"));
            // the screen shows day/month_agent as its new merchants and day/month_merchant as its new activations
            data.add("day_agent", data.remove("day_merchant"));
            data.add("month_agent", data.remove("month_merchant"));
            data.add("day_merchant", data.remove("day_activation"));
            data.add("month_merchant", data.remove("month_activation"));
            return answer(data);
        });
        for (int i = 0; i < SCOPES.length; i++) {
            int scope = i;
            s.on("my_profit/" + SCOPES[i][0], r -> {
                JsonArray list = new JsonArray();
                for (JsonObject t : terminals(s, scope(s, r, scope), t -> true)) list.add(Terminals.view(s, t));
                return answer(list);
            });
            s.on("my_profit/" + SCOPES[i][1], r -> {
                List<JsonObject> trades = trades(s, chosen(s, r, scope));
                JsonArray days = new JsonArray();
                for (LocalDate d = LocalDate.now().minusDays(6); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d.toString().substring(5));
                    o.addProperty("day", d.toString());
                    o.addProperty("money", money(sum(trades, d.toString())));
                    days.add(o);
                }
                return answer(days);
            });
            s.on("my_profit/" + SCOPES[i][2], r -> {
                List<JsonObject> trades = trades(s, chosen(s, r, scope));
                JsonArray months = new JsonArray();
                for (YearMonth ym = YearMonth.now().minusMonths(5); !ym.isAfter(YearMonth.now()); ym = ym.plusMonths(1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("month", ym.getMonthValue() + "月");
                    o.addProperty("date", ym.toString());
                    o.addProperty("money", money(sum(trades, ym.toString())));
                    months.add(o);
                }
                return answer(months);
            });
            s.on("my_profit/" + SCOPES[i][3], r -> {
                check(r.param("date").matches("\\d{4}-\\d{2}"), "日期格式不正确");
                JsonArray deals = new JsonArray();
                for (JsonObject tr : trades(s, chosen(s, r, scope))) {
                    if (str(tr, "create_time").startsWith(r.param("date"))) deals.add(deal(s, tr));
                }
                JsonObject page = ApiServer.page(deals, r);
                page.addProperty("total", money(sum(trades(s, chosen(s, r, scope)), r.param("date"))));
                return answer(page);
            });
            s.on("my_profit/" + SCOPES[i][4], r -> {
                check(r.param("month_day").matches("\\d{4}-\\d{2}"), "日期格式不正确");
                List<JsonObject> trades = trades(s, chosen(s, r, scope));
                JsonArray days = new JsonArray();
                for (LocalDate d = YearMonth.parse(r.param("month_day")).atDay(1); d.toString().startsWith(r.param("month_day")); d = d.plusDays(1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("create_time", d.toString());
                    o.addProperty("money", money(sum(trades, d.toString())));
                    days.add(o);
                }
                return answer(days);
            });
        }
        s.on("agent/index", r -> {
            JsonObject m = r.member();
            check(r.param("type").matches("[12]"), "类型错误");
            String key = r.param("keywords");
            JsonArray list = new JsonArray();
            for (String id : below(s, str(m, "member_id"))) {
                JsonObject x = s.find("members", "member_id", id);
                if (r.param("type").equals("2") && !str(x, "parent_id").equals(str(m, "member_id"))) continue;
                if (!r.param("member_rank_id").isEmpty() && !str(x, "member_rank_id").equals(r.param("member_rank_id"))) continue;
                if (!(str(x, "name") + str(x, "nickname") + str(x, "phone")).contains(key)) continue;
                list.add(agentUser(s, x));
            }
            JsonObject parent = s.find("members", "member_id", str(m, "parent_id"));
            JsonObject data = new JsonObject();
            data.add("superior_info", parent == null || parent.has("destroyed") ? null : agentUser(s, parent));
            data.add("data", list);
            data.add("rank_info", s.list("member_ranks"));
            return answer(data);
        });
        s.on("agent/detail", r -> {
            JsonObject m = r.member();
            String id = r.param("member_id");
            check(id.equals(str(m, "member_id")) || below(s, str(m, "member_id")).contains(id), "只能查看下级代理");
            JsonObject x = s.find("members", "member_id", id);
            JsonObject agent = agent(s, id);
            List<String> team = below(s, id);
            List<String> all = ids(x);
            all.addAll(team);
            JsonObject data = new JsonObject();
            data.add("distribution_rule_id", agent.get("distribution_rule_id"));
            data.addProperty("distribution_rule", str(s.find("distribution_rules", "distribution_rule_id", str(agent, "distribution_rule_id")), "name"));
            data.addProperty("name", name(x));
            data.addProperty("avatar", str(x, "avatar"));
            data.addProperty("team_activation", String.valueOf(terminals(s, all, t -> !str(t, "activate_time").isEmpty()).size()));
            data.addProperty("partner", String.valueOf(team.size()));
            data.addProperty("sum_terminal", String.valueOf(terminals(s, ids(x), t -> true).size()));
            data.addProperty("sum_price", money(sum(trades(s, terminals(s, all, t -> true)), "")));
            data.add("profit", agent.get("profit"));
            data.addProperty("phone", str(x, "phone"));
            data.addProperty("member_id", id);
            return answer(data);
        });
        s.on("agent/level_list", r -> {
            JsonObject m = r.member();
            JsonObject lower = s.find("distribution_rules", "distribution_rule_id", r.param("lower_level"));
            check(lower != null, "等级不存在");
            int own = rank(agent(s, str(m, "member_id")));
            return answer(filter(s.list("distribution_rules"), d -> rank(d) >= rank(lower) && rank(d) < own));
        });
        s.on("agent/set_level", r -> {
            JsonObject m = r.member();
            check(below(s, str(m, "member_id")).contains(r.param("member_id")), "只能设置下级代理的等级");
            JsonObject rule = s.find("distribution_rules", "distribution_rule_id", r.param("distribution_rule_id"));
            check(rule != null, "等级不存在");
            JsonObject own = agent(s, str(m, "member_id"));
            check(rank(rule) < rank(own), "下级等级须低于自己的等级");
            JsonObject agent = agent(s, r.param("member_id"));
            if (!r.params.containsKey("profit")) {
                agent.addProperty("distribution_rule_id", str(rule, "distribution_rule_id"));
                return ok("设置成功");
            }
            check(r.param("profit").matches("\\d{1,3}(\\.\\d{1,2})?") && new BigDecimal(r.param("profit")).compareTo(new BigDecimal(100)) <= 0, "分润比例须为0-100的数字");
            check(new BigDecimal(r.param("profit")).compareTo(num(own, "profit")) <= 0, "分润比例不能高于自己的分润比例");
            agent.addProperty("distribution_rule_id", str(rule, "distribution_rule_id"));
            agent.addProperty("profit", r.param("profit"));
            return ok("设置成功");
        });
        s.on("agent/all_merchant", r -> {
            JsonObject m = r.member();
            check(r.param("type").matches("[123]?"), "类型错误");
            String key = r.param("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject t : merchants(s, m, r.param("type"))) {
                if ((str(t, "merchant_name") + str(t, "merchant_number") + str(t, "machine_sn")).contains(key)) list.add(Terminals.view(s, t));
            }
            return answer(ApiServer.page(list, r));
        });
        s.on("agent/merchant_num", r -> {
            JsonObject m = r.member();
            JsonObject data = new JsonObject();
            String[] names = {"all", "nice", "expire", "sleep"};
            for (int i = 0; i < names.length; i++) data.addProperty(names[i], String.valueOf(merchants(s, m, i == 0 ? "" : String.valueOf(i)).size()));
            return answer(data);
        });
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject o = ok("获取成功");
        o.add("data", data);
        return o;
    }

    private static List<String> ids(JsonObject m) {
        List<String> ids = new ArrayList<>();
        ids.add(str(m, "member_id"));
        return ids;
    }

    /** Every member below this one in the parent_id tree. */
    static List<String> below(ApiServer s, String id) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.list("members")) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "parent_id").equals(id) && !x.has("destroyed")) {
                out.add(str(x, "member_id"));
                out.addAll(below(s, str(x, "member_id")));
            }
        }
        return out;
    }

    /** The members a scope covers: 0 the member, 1 the team below, 2 both. */
    private static List<String> scope(ApiServer s, ApiServer.Request r, int scope) {
        JsonObject m = r.member();
        List<String> ids = scope == 1 ? new ArrayList<>() : ids(m);
        if (scope > 0) ids.addAll(below(s, str(m, "member_id")));
        return ids;
    }

    /** The scope's terminals, or the one named by terminal_id ("" for all). */
    private static List<JsonObject> chosen(ApiServer s, ApiServer.Request r, int scope) {
        String id = r.param("terminal_id");
        List<JsonObject> list = terminals(s, scope(s, r, scope), t -> id.isEmpty() || str(t, "terminal_id").equals(id));
        check(id.isEmpty() || !list.isEmpty(), "终端不存在");
        return list;
    }

    private static List<JsonObject> terminals(ApiServer s, List<String> members, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : filter(s.list("terminals"), t -> members.contains(str(t, "member_id")) && test.test(t))) out.add(e.getAsJsonObject());
        return out;
    }

    /** The terminals' trades, newest first. */
    private static List<JsonObject> trades(ApiServer s, List<JsonObject> terminals) {
        List<String> ids = new ArrayList<>();
        for (JsonObject t : terminals) ids.add(str(t, "terminal_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : filter(s.list("terminal_trades"), tr -> ids.contains(str(tr, "terminal_id")))) out.add(e.getAsJsonObject());
        out.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        return out;
    }

    private static BigDecimal sum(List<JsonObject> trades, String period) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject tr : trades) if (str(tr, "create_time").startsWith(period)) sum = sum.add(num(tr, "money"));
        return sum;
    }

    /** Trade volume and merchant counts of the members' terminals: total, today and this month. */
    private static JsonObject figures(ApiServer s, List<String> members) {
        List<JsonObject> terminals = terminals(s, members, t -> true);
        List<JsonObject> trades = trades(s, terminals);
        String day = LocalDate.now().toString(), month = day.substring(0, 7);
        JsonObject o = new JsonObject();
        o.addProperty("sum_price", money(sum(trades, "")));
        o.addProperty("merchant", count(terminals, "start_time", ""));
        o.addProperty("activation", String.valueOf(terminals(s, members, t -> !str(t, "activate_time").isEmpty()).size()));
        o.addProperty("day_merchant", count(terminals, "start_time", day));
        o.addProperty("month_merchant", count(terminals, "start_time", month));
        o.addProperty("day_activation", count(terminals, "activate_time", day));
        o.addProperty("month_activation", count(terminals, "activate_time", month));
        o.addProperty("day_price", money(sum(trades, day)));
        o.addProperty("month_price", money(sum(trades, month)));
        return o;
    }

    /** Merchants are terminals bound to one; counts those whose field starts with the period. */
    private static String count(List<JsonObject> terminals, String field, String period) {
        int n = 0;
        for (JsonObject t : terminals) if (!str(t, "merchant_number").isEmpty() && !str(t, field).isEmpty() && str(t, field).startsWith(period)) n++;
        return String.valueOf(n);
    }

    /** New agents in the team today and this month. */
    private static void agents(ApiServer s, List<String> team, JsonObject data) {
        String day = LocalDate.now().toString();
        int d = 0, mo = 0;
        for (String id : team) {
            String reg = str(s.find("members", "member_id", id), "register_time");
            if (reg.startsWith(day)) d++;
            if (reg.startsWith(day.substring(0, 7))) mo++;
        }
        data.addProperty("day_agent", String.valueOf(d));
        data.addProperty("month_agent", String.valueOf(mo));
    }

    /** The merchants of the member and the team: all, or "1" good, "2" expiring within 30 days, "3" without trades for 30 days. */
    private static List<JsonObject> merchants(ApiServer s, JsonObject m, String type) {
        List<String> all = ids(m);
        all.addAll(below(s, str(m, "member_id")));
        String since = LocalDate.now().minusDays(30).toString();
        return terminals(s, all, t -> {
            if (str(t, "merchant_number").isEmpty()) return false;
            List<JsonObject> trades = trades(s, Collections.singletonList(t));
            switch (type) {
                case "1":
                    return sum(trades, YearMonth.now().toString()).compareTo(NICE) >= 0;
                case "2":
                    long days = daysLeft(t);
                    return days >= 0 && days <= 30;
                case "3":
                    return trades.isEmpty() || str(trades.get(0), "create_time").compareTo(since) < 0;
                default:
                    return true;
            }
        });
    }

    private static long daysLeft(JsonObject t) {
        return str(t, "expire_time").isEmpty() ? -1 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(t, "expire_time")));
    }

    /** A trade as the app's DealModel. */
    private static JsonObject deal(ApiServer s, JsonObject tr) {
        JsonObject t = s.find("terminals", "terminal_id", str(tr, "terminal_id"));
        JsonObject owner = s.find("members", "member_id", str(t, "member_id"));
        JsonObject o = new JsonObject();
        o.addProperty("trade_id", tr.get("consume_id").getAsInt());
        o.addProperty("terminal_id", t.get("terminal_id").getAsInt());
        o.addProperty("tranCode", "1");
        o.add("money", tr.get("money"));
        o.add("consume_id", tr.get("consume_id"));
        o.add("machine_sn", t.get("machine_sn"));
        o.add("merchant_name", t.get("merchant_name"));
        o.add("card_type", tr.get("card_type"));
        o.add("create_time", tr.get("create_time"));
        o.add("order_number", tr.get("order_number"));
        o.addProperty("terminal_name", Terminals.model(s, t));
        o.addProperty("nickname", str(owner, "nickname"));
        o.addProperty("name", name(owner));
        o.addProperty("avatar", str(owner, "avatar"));
        return o;
    }

    /** A member in the agent list: the User fields, the terminal count and whether the phone may be called ("2"). */
    private static JsonObject agentUser(ApiServer s, JsonObject x) {
        JsonObject u = Account.user(x);
        u.addProperty("name", name(x));
        u.addProperty("sum_terminal", String.valueOf(terminals(s, ids(x), t -> true).size()));
        u.addProperty("is_phone", str(x, "phone").isEmpty() ? "1" : "2");
        return u;
    }

    private static String name(JsonObject x) {
        return str(x, "name").isEmpty() ? str(x, "nickname") : str(x, "name");
    }

    /** The member's agent record (level and profit share %), made at the lowest level when missing. */
    private static JsonObject agent(ApiServer s, String memberId) {
        JsonObject a = s.find("agents", "member_id", memberId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("member_id", memberId);
            a.addProperty("distribution_rule_id", "1");
            a.addProperty("profit", "0");
            s.list("agents").add(a);
        }
        return a;
    }

    private static int rank(JsonObject ruleOrAgent) {
        return Integer.parseInt(str(ruleOrAgent, "distribution_rule_id"));
    }
}

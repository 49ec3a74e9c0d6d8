/* Part of the stand-in for the shop's backend: the home page, messages, invitation material, the share tab's figures, the profit ranking and the business school. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

final class Home {

    static void register(ApiServer s) {
        s.on("index/index", r -> {
            JsonObject m = r.member();
            JsonObject cfg = s.state().getAsJsonObject("home_config");
            JsonObject revenue = new JsonObject();
            revenue.addProperty("total_revenue", profit(s, ids(m), false));
            revenue.addProperty("balance", new BigDecimal(str(m, "balance")));
            revenue.addProperty("team_revenue", profit(s, team(s, str(m, "member_id")), false));
            JsonObject time = new JsonObject();
            // the session runs all day and ends at midnight
            time.addProperty("count_down", 86400 - LocalTime.now().toSecondOfDay());
            JsonObject limit = new JsonObject();
            limit.add("time", time);
            JsonArray flash = new JsonArray();
            for (JsonElement e : s.list("goods")) if (str(e.getAsJsonObject(), "is_limit").equals("1")) flash.add(Goods.row(e.getAsJsonObject()));
            limit.add("list", flash);
            JsonObject data = new JsonObject();
            data.add("banner", banners(s, "home"));
            data.add("nav", s.list("home_nav"));
            data.add("hot_list", s.list("home_notices"));
            data.add("limit", limit);
            data.add("revenue", revenue);
            data.addProperty("Value_added", str(cfg, "Value_added"));
            data.addProperty("policy", str(cfg, "policy"));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("index/pop_up_content", r -> {
            JsonObject cfg = s.state().getAsJsonObject("home_config");
            check(!str(cfg, "popup_file").isEmpty(), "暂无弹窗内容");
            JsonObject data = new JsonObject();
            data.addProperty("file", str(cfg, "popup_file"));
            data.addProperty("describe", str(cfg, "popup_describe"));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("message/information", r -> {
            JsonObject m = r.member();
            List<String> types = Arrays.asList(r.param("type").split(","));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (!str(msg, "member_id").equals(str(m, "member_id")) || !types.contains(str(msg, "type"))) continue;
                JsonObject item = msg.deepCopy();
                JsonObject from = s.find("members", "member_id", str(msg, "from_id"));
                if (from != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("nickname", str(from, "nickname"));
                    info.addProperty("avatar", str(from, "avatar"));
                    item.add("memberInfo", info);
                }
                list.add(item);
            }
            JsonObject o = ok("获取成功");
            o.add("data", page(newestFirst(list, "lower_id"), r));
            return o;
        });
        s.on("invite_friends/list", r -> {
            JsonObject o = ok("获取成功");
            o.add("data", material(s, r, "invite", "invite_classify", "invite_passages", "friends_classify_id"));
            return o;
        });
        s.on("invite_friends/detail", r -> {
            JsonObject m = r.member();
            JsonObject p = s.find("invite_passages", "id", r.param("id"));
            check(p != null, "文案不存在");
            p.addProperty("hit", p.get("hit").getAsInt() + 1);
            JsonObject data = p.deepCopy();
            data.add("member_info", Account.user(m));
            // the poster's QR code: a picture of the member's invitation link (the one the share tab copies)
            String name = "qrcode_" + str(m, "member_id") + ".png";
            s.uploads.put(name, qrcode(str(s.state().getAsJsonObject("home_config"), "invite_url") + str(m, "invitation_code")));
            data.getAsJsonObject("member_info").addProperty("qrcode", "http://" + r.host + "/uploads/" + name);
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("business_school/index", r -> {
            JsonObject o = ok("获取成功");
            o.add("data", material(s, r, "school", "school_classify", "school_articles", "school_classify_id"));
            return o;
        });
        s.on("agent/share", r -> {
            JsonObject m = r.member();
            String id = str(m, "member_id");
            List<String> team = team(s, id);
            String today = LocalDate.now().toString();
            int people = 0;
            for (String t : team) {
                if (str(s.find("members", "member_id", t), "register_time").startsWith(today)) people++;
            }
            BigDecimal flow = BigDecimal.ZERO;
            int count = 0;
            List<String> all = new ArrayList<>(team);
            all.add(id);
            for (JsonElement e : s.list("terminal_trades")) {
                JsonObject t = e.getAsJsonObject();
                if (all.contains(str(s.find("terminals", "terminal_id", str(t, "terminal_id")), "member_id")) && str(t, "create_time").startsWith(today)) {
                    flow = flow.add(new BigDecimal(str(t, "money")));
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("day_price", profit(s, ids(m), true).toPlainString());
            data.addProperty("day_flow_price", flow.toPlainString());
            data.addProperty("day_flow_count", String.valueOf(count));
            data.addProperty("day_people", String.valueOf(people));
            data.addProperty("my_rank", rankOf(ranking(s), id));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("agent/getLinkUrl", r -> {
            JsonObject cfg = s.state().getAsJsonObject("home_config");
            JsonObject data = new JsonObject();
            for (String k : new String[]{"promotion_url", "earnings_url", "express_url"}) data.addProperty(k, str(cfg, k));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("agent/billboard_switch", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("billboard_switch", str(s.state().getAsJsonObject("home_config"), "billboard_switch"));
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("my_profit/profit_ranking", r -> {
            JsonObject m = r.member();
            check(!str(s.state().getAsJsonObject("home_config"), "billboard_switch").equals("1"), "龙虎榜暂未开放");
            JsonArray rows = ranking(s);
            JsonObject mine = row(m, profit(s, ids(m), false));
            mine.addProperty("rank", rankOf(rows, str(m, "member_id")));
            JsonObject data = new JsonObject();
            data.add("data", page(rows, r));
            data.add("my_rank", mine);
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
    }

    /** A PNG of the text's QR code. */
    private static byte[] qrcode(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Banner, categories and one page of the category's items ("0" or "" for all), for the invite page and the school. */
    private static JsonObject material(ApiServer s, ApiServer.Request r, String place, String classifyKey, String itemsKey, String idField) {
        String classify = r.param(idField);
        check(classify.isEmpty() || classify.equals("0") || s.find(classifyKey, idField, classify) != null, "分类不存在");
        JsonArray items = new JsonArray();
        for (JsonElement e : s.list(itemsKey)) {
            if (classify.isEmpty() || classify.equals("0") || str(e.getAsJsonObject(), idField).equals(classify)) items.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("banner", banners(s, place));
        data.add("classify", s.list(classifyKey));
        data.add("list", page(newestFirst(items, "id"), r));
        return data;
    }

    private static JsonArray banners(ApiServer s, String place) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.list("banners")) {
            if (str(e.getAsJsonObject(), "place").equals(place)) a.add(e);
        }
        return a;
    }

    private static JsonArray newestFirst(JsonArray a, String idField) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort((x, y) -> Long.compare(Long.parseLong(str(y.getAsJsonObject(), idField)), Long.parseLong(str(x.getAsJsonObject(), idField))));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    private static List<String> ids(JsonObject m) {
        return Arrays.asList(str(m, "member_id"));
    }

    /** Every member below this one through the parent links. */
    private static List<String> team(ApiServer s, String id) {
        List<String> team = new ArrayList<>();
        for (JsonElement e : s.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "parent_id").equals(id) && !m.has("destroyed")) {
                team.add(str(m, "member_id"));
                team.addAll(team(s, str(m, "member_id")));
            }
        }
        return team;
    }

    /** The members' profits (bill entries bringing money in), all or today's only. */
    private static BigDecimal profit(ApiServer s, List<String> members, boolean today) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : s.list("bills")) {
            JsonObject p = e.getAsJsonObject();
            if (members.contains(str(p, "member_id")) && !Wallet.debit(p) && (!today || str(p, "create_time").startsWith(LocalDate.now().toString()))) {
                sum = sum.add(new BigDecimal(str(p, "price")));
            }
        }
        return sum;
    }

    /** Members with profits, the highest total first. */
    private static JsonArray ranking(ApiServer s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("members")) {
            JsonObject m = e.getAsJsonObject();
            BigDecimal total = profit(s, ids(m), false);
            if (!m.has("destroyed") && total.signum() > 0) rows.add(row(m, total));
        }
        rows.sort((a, b) -> new BigDecimal(str(b, "price")).compareTo(new BigDecimal(str(a, "price"))));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static JsonObject row(JsonObject m, BigDecimal total) {
        JsonObject row = new JsonObject();
        row.addProperty("member_id", Integer.parseInt(str(m, "member_id")));
        for (String f : new String[]{"nickname", "name", "avatar"}) row.addProperty(f, str(m, f));
        row.addProperty("price", total.toPlainString());
        return row;
    }

    /** The 1-based place of the member in the ranking, "" when not in it. */
    private static String rankOf(JsonArray rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i).getAsJsonObject(), "member_id").equals(id)) return String.valueOf(i + 1);
        }
        return "";
    }
}

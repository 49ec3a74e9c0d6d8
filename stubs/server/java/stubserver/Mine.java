/* Part of the stand-in for the shop's backend: the "mine" tab's dashboard, profile, real-name check, uploads, help centre and feedback. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

final class Mine {
    /** The five order badges of the dashboard: order status key and title. */
    private static final String[][] ORDER_STAT = {{"0", "待付款"}, {"1", "待发货"}, {"2", "待收货"}, {"3", "已收货"}, {"4", "退换货"}};
    /** Required feedback fields per type (1, 2: missing money; 3, 4: terminal requests) and their messages. */
    private static final String[][] FEEDBACK_FIELDS = {
            {"product_name", "请输入商户账户", "time", "请输入时间", "money", "请输入金额"},
            {"product_name", "请输入产品名称", "name", "请输入联系人姓名", "phone", "请输入联系人电话", "content", "请输入申请理由"}};

    static void register(ApiServer s) {
        s.on("my/index", r -> {
            JsonObject m = r.member();
            JsonObject account = new JsonObject();
            account.addProperty("balance", str(m, "balance"));
            account.addProperty("integral", str(m, "integral"));
            JsonArray stats = new JsonArray();
            for (String[] st : ORDER_STAT) {
                int count = 0;
                // The fifth badge counts the open after-sales requests ("5.x"), the others orders by status.
                boolean afterSales = st[0].equals("4");
                JsonArray orders = s.list(afterSales ? "refunds" : "orders");
                for (int i = 0; orders != null && i < orders.size(); i++) {
                    JsonObject o = orders.get(i).getAsJsonObject();
                    if (str(o, "member_id").equals(str(m, "member_id"))
                            && (afterSales ? str(o, "status").startsWith("5.") : str(o, "status").equals(st[0]))) count++;
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("key", st[0]);
                stat.addProperty("title", st[1]);
                stat.addProperty("count", count);
                stats.add(stat);
            }
            JsonObject data = new JsonObject();
            data.add("userInfo", Account.user(m));
            data.add("account", account);
            data.add("orderStat", stats);
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("my/already_real_name", r -> {
            JsonObject o = ok("获取成功");
            o.add("data", Account.user(r.member()));
            return o;
        });
        s.on("my/other", r -> {
            JsonObject m = r.member();
            check(!r.param("nickname").isEmpty(), "请输入昵称");
            check(r.param("nickname").length() <= 20, "昵称不能超过20个字");
            m.addProperty("nickname", r.param("nickname"));
            return ok("修改成功");
        });
        s.on("my/avatar", r -> {
            JsonObject m = r.member();
            check(!r.param("avatar").isEmpty(), "请上传头像");
            m.addProperty("avatar", r.param("avatar"));
            return ok("修改成功");
        });
        s.on("my/bank_list", r -> {
            JsonObject o = ok("获取成功");
            o.add("data", s.list("banks"));
            return o;
        });
        s.on("index/real_name_auth", r -> {
            JsonObject m = r.member();
            check(!str(m, "real_name_status").equals("2"), "您已完成实名认证");
            check(!r.param("name").isEmpty(), "请输入姓名");
            check(r.param("id_card").matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号格式不正确");
            JsonObject bank = s.find("banks", "bank_id", r.param("bank"));
            check(bank != null, "请选择银行卡名称");
            check(r.param("bank_card").matches("\\d{12,19}"), "银行卡号格式不正确");
            Account.checkPhone(r.param("phone"));
            check(!r.param("id_card_front").isEmpty(), "请上传身份证正面照");
            check(!r.param("id_card_back").isEmpty(), "请上传身份证反面照");
            m.addProperty("name", r.param("name"));
            m.addProperty("id_card", r.param("id_card").toUpperCase());
            m.addProperty("bank_id", r.param("bank"));
            m.addProperty("bank", str(bank, "bank_name"));
            m.addProperty("bank_card", r.param("bank_card"));
            m.addProperty("bank_phone", r.param("phone"));
            m.addProperty("id_card_front", r.param("id_card_front"));
            m.addProperty("id_card_back", r.param("id_card_back"));
            m.addProperty("real_name_status", "2");
            m.addProperty("real_name_reason", "");
            return ok("实名认证成功");
        });
        s.on("setting/help_center", r -> {
            JsonObject o = ok("文章列表");
            o.add("result", s.list("help_center"));
            return o;
        });
        s.on("feedback/feedback", r -> {
            JsonObject m = r.member();
            String type = r.param("type");
            check(type.matches("[1-4]"), "反馈类型错误");
            String[] fields = FEEDBACK_FIELDS[type.compareTo("3") < 0 ? 0 : 1];
            for (int i = 0; i < fields.length; i += 2) check(!r.param(fields[i]).isEmpty(), fields[i + 1]);
            if (type.compareTo("3") < 0) check(r.param("money").matches("\\d+(\\.\\d{1,2})?"), "金额格式不正确");
            else Account.checkPhone(r.param("phone"));
            JsonObject f = new JsonObject();
            f.addProperty("feedback_id", s.nextId("feedback", "feedback_id"));
            f.addProperty("member_id", str(m, "member_id"));
            for (String k : r.params.keySet()) f.addProperty(k, r.param(k));
            f.addProperty("create_time", ApiServer.now());
            s.list("feedback").add(f);
            return ok("提交成功");
        });
        s.on("image/app_upload", r -> {
            r.member();
            List<ApiServer.Part> parts = r.files.get("picArr");
            check(parts != null && !parts.isEmpty(), "请选择图片");
            StringBuilder urls = new StringBuilder();
            for (ApiServer.Part p : parts) {
                int dot = p.filename.lastIndexOf('.');
                String name = (s.uploads.size() + 1) + (dot < 0 ? "" : p.filename.substring(dot).toLowerCase());
                s.uploads.put(name, p.data);
                urls.append(urls.length() == 0 ? "" : ",").append("http://").append(r.host).append("/uploads/").append(name);
            }
            JsonObject o = ok("上传成功");
            o.addProperty("url", urls.toString());
            o.addProperty("view_url", urls.toString());
            return o;
        });
    }
}

/* Part of the stand-in for the shop's backend: the member's points and the daily sign-in. */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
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
    }
}

/* Part of the stand-in for the shop's backend: login, registration, SMS codes, passwords, phone change and account cancellation. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

final class Account {
    private static final Random RANDOM = new Random();
    /** The member fields the app's User model holds (never the passwords). */
    private static final String[] USER_FIELDS = {"member_id", "nickname", "avatar", "invitation_code", "phone",
            "real_name_status", "real_name_reason", "name", "bank", "bank_card", "id_card", "type", "is_staff",
            "distribution_id", "member_rank_id", "rank_name", "register_time", "deadline", "agent", "information"};

    static void register(ApiServer s) {
        s.on("sms/send", r -> {
            String phone = r.param("phone");
            String type = r.param("type");
            checkPhone(phone);
            check(type.equals("1") || type.equals("2") || type.equals("12"), "短信类型错误");
            // type 1 is for a phone not yet in use (register, change phone); 2 and 12 for a member's phone
            if (type.equals("1")) check(byPhone(s, phone) == null, "该手机号已注册");
            else check(byPhone(s, phone) != null, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.state().getAsJsonObject("sms").addProperty(phone + ":" + type, code);
            // The code is only printed to this server's console and kept in its state, so no text
            // message reaches the phone; a real SMS endpoint would deliver it to the phone
            // instead.
            System.out.println("SMS code for " + phone + ": " + code);
            return ok("验证码已发送");
        });
        s.on("login/index", r -> {
            checkPhone(r.param("phone"));
            JsonObject m = byPhone(s, r.param("phone"));
            check(m != null, "该手机号未注册");
            check(str(m, "password").equals(r.param("password")), "密码错误");
            return session(s, m, "登录成功");
        });
        s.on("register/tel", r -> {
            String phone = r.param("phone");
            checkPhone(phone);
            check(byPhone(s, phone) == null, "该手机号已注册");
            checkPassword(r.param("password"));
            JsonObject inviter = null;
            if (!r.param("invitation_code").isEmpty()) {
                inviter = s.find("members", "invitation_code", r.param("invitation_code"));
                check(inviter != null && !inviter.has("destroyed"), "邀请码不存在");
            }
            checkCode(s, phone, "1", r.param("code"));
            JsonObject m = new JsonObject();
            m.addProperty("member_id", s.nextId("members", "member_id"));
            m.addProperty("phone", phone);
            m.addProperty("password", r.param("password"));
            m.addProperty("pay_password", "");
            m.addProperty("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            m.addProperty("avatar", "");
            m.addProperty("invitation_code", newInvitationCode(s));
            m.addProperty("parent_id", inviter == null ? "" : str(inviter, "member_id"));
            m.addProperty("real_name_status", "0");
            for (String f : new String[]{"real_name_reason", "name", "id_card", "bank_id", "bank", "bank_card", "type"}) m.addProperty(f, "");
            m.addProperty("is_staff", "0");
            m.addProperty("member_rank_id", "1");
            m.addProperty("rank_name", "普通会员");
            m.addProperty("register_time", ApiServer.now());
            m.addProperty("deadline", "");
            m.addProperty("agent", "");
            m.addProperty("information", 0);
            m.addProperty("balance", "0.00");
            m.addProperty("integral", 0);
            m.addProperty("accumulative_integral", 0);
            m.addProperty("continuous_days", 0);
            m.addProperty("last_sign_date", "");
            s.list("members").add(m);
            return session(s, m, "注册成功");
        });
        s.on("setting/forget_password", r -> {
            checkPhone(r.param("phone"));
            JsonObject m = byPhone(s, r.param("phone"));
            check(m != null, "该手机号未注册");
            checkPassword(r.param("password"));
            checkCode(s, r.param("phone"), "2", r.param("code"));
            m.addProperty("password", r.param("password"));
            return ok("密码重置成功");
        });
        s.on("setting/update_password", r -> {
            JsonObject m = self(r);
            check(str(m, "password").equals(r.param("old_password")), "原密码错误");
            checkPassword(r.param("password"));
            m.addProperty("password", r.param("password"));
            return ok("密码修改成功");
        });
        s.on("setting/update_phone", r -> {
            JsonObject m = self(r);
            String phone = r.param("phone");
            checkPhone(phone);
            check(byPhone(s, phone) == null, "该手机号已注册");
            checkCode(s, phone, "1", r.param("code"));
            m.addProperty("phone", phone);
            return ok("手机号修改成功");
        });
        s.on("setting/safety", r -> {
            JsonObject m = r.member();
            JsonObject result = new JsonObject();
            result.addProperty("password_state", str(m, "password").isEmpty() ? "0" : "1");
            result.addProperty("phone_state", str(m, "phone").isEmpty() ? "0" : "1");
            result.addProperty("pay_state", str(m, "pay_password").isEmpty() ? "0" : "1");
            JsonObject o = ok("获取成功");
            o.add("result", result);
            return o;
        });
        s.on("setting/set_pay_password", r -> {
            JsonObject m = r.member();
            check(str(m, "pay_password").isEmpty(), "已设置支付密码");
            checkPayPassword(r.param("pay_password"));
            m.addProperty("pay_password", r.param("pay_password"));
            return ok("支付密码设置成功");
        });
        s.on("setting/update_pay_password", r -> {
            JsonObject m = r.member();
            checkPayPassword(r.param("pay_password"));
            check(r.param("pay_password").equals(r.param("confirm_password")), "两次密码输入不一致");
            check(r.param("phone").equals(str(m, "phone")), "手机号与当前账号不符");
            checkCode(s, r.param("phone"), "12", r.param("smscode"));
            m.addProperty("pay_password", r.param("pay_password"));
            return ok("支付密码修改成功");
        });
        s.on("login/destroy", r -> {
            JsonObject m = r.member();
            m.addProperty("destroyed", true);
            String id = str(m, "member_id");
            JsonObject tokens = s.state().getAsJsonObject("tokens");
            for (String t : tokens.keySet().toArray(new String[0])) {
                if (tokens.get(t).getAsString().equals(id)) tokens.remove(t);
            }
            return ok("账号已注销");
        });
    }

    /** The member as the app's User model. */
    static JsonObject user(JsonObject m) {
        JsonObject u = new JsonObject();
        for (String f : USER_FIELDS) {
            if (m.has(f)) u.add(f, m.get(f));
        }
        return u;
    }

    /** The logged-in member; a member_id sent along must be theirs. */
    static JsonObject self(ApiServer.Request r) {
        JsonObject m = r.member();
        check(r.param("member_id").isEmpty() || r.param("member_id").equals(str(m, "member_id")), "会员信息不符");
        return m;
    }

    /** The member (not cancelled) with this phone, or null. */
    static JsonObject byPhone(ApiServer s, String phone) {
        for (JsonElement e : s.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (phone.equals(str(m, "phone")) && !m.has("destroyed")) return m;
        }
        return null;
    }

    static void checkPhone(String phone) {
        check(phone.matches("1[3-9]\\d{9}"), "手机号格式不正确");
    }

    /** Checks and consumes the code last sent to the phone for this type. */
    static void checkCode(ApiServer s, String phone, String type, String code) {
        JsonObject sms = s.state().getAsJsonObject("sms");
        JsonElement sent = sms.get(phone + ":" + type);
        check(sent != null && sent.getAsString().equals(code), "验证码错误");
        sms.remove(phone + ":" + type);
    }

    private static void checkPassword(String password) {
        check(password.length() >= 6 && password.length() <= 20, "密码长度为6-20位");
    }

    private static void checkPayPassword(String password) {
        check(password.matches("\\d{6}"), "支付密码须为6位数字");
    }

    /** A new token for the member, answered with the member as data and the token beside it. */
    private static JsonObject session(ApiServer s, JsonObject m, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.state().getAsJsonObject("tokens").addProperty(token, str(m, "member_id"));
        JsonObject o = ok(message);
        o.addProperty("token", token);
        o.add("data", user(m));
        return o;
    }

    private static String newInvitationCode(ApiServer s) {
        String code;
        do {
            code = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (s.find("members", "invitation_code", code) != null);
        return code;
    }
}

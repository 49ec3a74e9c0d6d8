/* Part of the stand-in for the shop's backend: the member's delivery addresses and the province/city/area lists. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

final class Addresses {

    static void register(ApiServer s) {
        s.on("address/index", r -> {
            JsonObject m = r.member();
            JsonArray mine = new JsonArray();
            // the default address first, then the others as they were added
            for (int pass = 0; pass < 2; pass++) {
                for (JsonElement e : s.list("addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "member_id").equals(str(m, "member_id")) && (a.get("is_default").getAsInt() == 1) == (pass == 0)) mine.add(a);
                }
            }
            JsonObject o = ok("获取成功");
            o.add("result", ApiServer.page(mine, r));
            return o;
        });
        s.on("address/create", r -> {
            JsonObject m = r.member();
            JsonObject a = new JsonObject();
            a.addProperty("member_address_id", s.nextId("addresses", "member_address_id"));
            a.addProperty("member_id", str(m, "member_id"));
            fill(s, a, r);
            s.list("addresses").add(a);
            return ok("添加成功");
        });
        s.on("address/update", r -> {
            fill(s, own(s, r), r);
            return ok("修改成功");
        });
        s.on("address/destroy", r -> {
            s.list("addresses").remove(own(s, r));
            return ok("删除成功");
        });
        s.on("address/linkage", r -> {
            String type = r.param("type");
            check(type.matches("[123]"), "地区类型错误");
            String parent = r.param("parent_id");
            if (!type.equals("1")) {
                JsonObject p = s.find("areas", "area_id", parent);
                check(p != null && p.get("type").getAsInt() == Integer.parseInt(type) - 1, "请先选择上级地区");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "type").equals(type) && str(a, "parent_id").equals(type.equals("1") ? "" : parent)) list.add(a);
            }
            JsonObject o = ok("获取成功");
            o.add("result", list);
            return o;
        });
    }

    /** The logged-in member's address named by member_address_id. */
    private static JsonObject own(ApiServer s, ApiServer.Request r) {
        JsonObject m = r.member();
        JsonObject a = s.find("addresses", "member_address_id", r.param("member_address_id"));
        check(a != null && str(a, "member_id").equals(str(m, "member_id")), "地址不存在");
        return a;
    }

    /** Checks the fields and writes them; a new default clears the member's other default. */
    private static void fill(ApiServer s, JsonObject a, ApiServer.Request r) {
        check(!r.param("name").isEmpty(), "请输入收货人姓名");
        Account.checkPhone(r.param("phone"));
        check(!r.param("province").isEmpty() && !r.param("city").isEmpty() && !r.param("area").isEmpty(), "请选择地区");
        check(!r.param("address").isEmpty(), "请输入详细地址");
        for (String f : new String[]{"name", "phone", "province", "city", "area", "street", "address", "location_address"}) {
            a.addProperty(f, r.param(f));
        }
        boolean isDefault = r.param("is_default").equals("1");
        if (isDefault) {
            for (JsonElement e : s.list("addresses")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "member_id").equals(str(a, "member_id"))) o.addProperty("is_default", 0);
            }
        }
        a.addProperty("is_default", isDefault ? 1 : 0);
        for (String f : new String[]{"lat", "lng"}) a.addProperty(f, r.param(f).isEmpty() ? 0 : Double.parseDouble(r.param(f)));
    }
}

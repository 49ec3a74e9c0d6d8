/* Part of the stand-in for the shop's backend: the day's flash-sale sessions and their goods. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.check;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ApiServer.str;

final class FlashSale {

    static void register(ApiServer s) {
        // the sessions not yet over today, in order: the running one first
        s.on("time_limit/classify", r -> {
            String now = ApiServer.now().substring(11);
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("flash_sessions")) {
                if (str(e.getAsJsonObject(), "end_time").compareTo(now) > 0) data.add(e);
            }
            JsonObject o = ok("获取成功");
            o.add("data", data);
            return o;
        });
        s.on("time_limit/index", r -> {
            check(s.find("flash_sessions", "limit_interval_id", r.param("interval_id")) != null, "场次不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("flash_goods")) {
                JsonObject f = e.getAsJsonObject(), g = Goods.goods(s, str(f, "goods_id")), row = Goods.row(g);
                row.add("exchange_num", f.get("exchange_num"));
                if (str(f, "limit_interval_id").equals(r.param("interval_id")) && Cut.ofType(g, r)) list.add(row);
            }
            JsonObject o = ok("获取成功");
            o.add("data", page(list, r));
            return o;
        });
    }
}

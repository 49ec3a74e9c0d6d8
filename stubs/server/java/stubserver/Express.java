/* Part of the stand-in for the shop's backend: the courier list. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.str;

final class Express {

    static void register(ApiServer s) {
        // The couriers grouped by their first letter, groups in letter order.
        s.on("express/expressList", r -> {
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonElement e : s.list("couriers")) {
                groups.computeIfAbsent(str(e.getAsJsonObject(), "brand_first_char"), k -> new JsonArray()).add(e);
            }
            JsonArray result = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("prefix", g.getKey());
                group.add("list", g.getValue());
                result.add(group);
            }
            JsonObject o = ok("获取成功");
            o.add("result", result);
            return o;
        });
    }
}

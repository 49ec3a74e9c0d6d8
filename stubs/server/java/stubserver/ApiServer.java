/* Part of the stand-in for the shop's backend: the HTTP server, request parsing, the state and the helpers every area uses. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the API under /v2.0/&lt;path&gt; on 127.0.0.1 from in-memory state seeded from seed.json
 * (system property stub.seed, else stubs/server/seed.json under the working directory), and the
 * uploaded files under /uploads/&lt;name&gt;. Each area class registers its handlers in the
 * constructor.
 */
public class ApiServer {
    private static final String API = "/v2.0/";

    /** One endpoint: computes the answer from the request and the state. */
    public interface Handler {
        JsonObject handle(Request r);
    }

    /** A failed check; answered as code 1 with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** An uploaded file part. */
    public static class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** Form, query and multipart fields, uploaded files, and who sent it (header token). */
    public class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<Part>> files = new HashMap<>();
        final String token;
        final String host;

        Request(String token, String host) {
            this.token = token;
            this.host = host;
        }

        /** The trimmed field, "" when absent. */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The member the token belongs to; fails with "请先登录" when there is none. */
        public JsonObject member() {
            JsonElement id = token == null ? null : state.getAsJsonObject("tokens").get(token);
            JsonObject m = id == null ? null : find("members", "member_id", id.getAsString());
            if (m == null || m.has("destroyed")) throw new Fail("请先登录");
            return m;
        }
    }

    private final JsonObject state;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Uploaded files by name, served back under /uploads/. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private ApiServer(int port) throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("stub.seed", "stubs/server/seed.json"))) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Account.register(this);
        Mine.register(this);
        Points.register(this);
        Download.register(this);
        Goods.register(this);
        Addresses.register(this);
        Terminals.register(this);
        Express.register(this);
        Orders.register(this);
        Wallet.register(this); Team.register(this);
        Home.register(this);
        Cut.register(this);
        Group.register(this);
        FlashSale.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with fresh state; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at http://127.0.0.1:" + s.port() + API);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state: the seed's top-level keys plus "tokens" (token to member_id) and "sms" (phone:type to code). */
    public JsonObject state() {
        return state;
    }

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            Handler h = path.startsWith(API) ? handlers.get(path.substring(API.length())) : null;
            if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                body = uploads.get(path.substring(9));
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else if (h == null) {
                status = 404;
                body = new byte[0];
            } else {
                JsonObject answer;
                try {
                    answer = h.handle(parse(ex));
                } catch (Fail f) {
                    answer = fail(f.getMessage());
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Request r = new Request(ex.getRequestHeaders().getFirst("token"), host != null ? host : "127.0.0.1:" + port());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) buf.write(b, 0, n);
        byte[] body = buf.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (ct != null && ct.startsWith("multipart/form-data") && bm.find()) {
            parseMultipart(body, ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, byte[] delim, Request r) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Part(file.group(1), content));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers for the areas ----

    /** {code: 0, message}; the handler adds data, result or its own fields. */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        return o;
    }

    static void check(boolean good, String message) {
        if (!good) throw new Fail(message);
    }

    JsonArray list(String key) {
        return state.getAsJsonArray(key);
    }

    /** The first object of the top-level array key whose field equals value, or null. */
    JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** One greater than the largest numeric field in the array, as a string. */
    String nextId(String key, String field) {
        long max = 0;
        for (JsonElement e : list(key)) max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
        return String.valueOf(max + 1);
    }

    /** The field as a string, "" when absent or null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page "page" (1 when absent) of the list, 10 a page: {current_page, last_page, per_page, total, data}. */
    static JsonObject page(JsonArray all, Request r) {
        int per = 10;
        int total = all.size();
        int page = r.param("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.param("page"))) : 1;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(total, page * per); i++) data.add(all.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        p.addProperty("last_page", Math.max(1, (total + per - 1) / per));
        p.addProperty("per_page", per);
        p.addProperty("total", total);
        p.add("data", data);
        return p;
    }
}

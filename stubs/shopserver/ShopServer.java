/*
 * Stand-in for the shop's business server, which can't be had here: a small working replacement on
 * 127.0.0.1 (any free port) with in-memory state seeded from shop.json beside it. It answers by path,
 * whatever host the request names (the app's URLs name many hosts; the JVM's http.proxyHost/http.proxyPort
 * point the app's HTTP clients here, see useAsProxy()). Each area of the app has its handlers in a class of
 * this package that registers its paths in register(...) below.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopServer {

    /** Answers one path: returns the reply (a JsonElement, or a String written as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path, its parameters (query, form or multipart) and files, and its session. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The logged-in account of the request's PHPSESSID cookie, or null. */
        public JsonObject account;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Files the server stores (uploads, seeded pictures), by the path they are served under. */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    /** The state, seeded from shop.json. */
    public JsonObject data;
    /** The paths of the requests served so far. */
    public final List<String> served = new CopyOnWriteArrayList<>();

    public ShopServer() throws IOException {
        data = seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::exchange);
        register(this);
    }

    /** Every area's paths. */
    private static void register(ShopServer s) {
        UserApi.register(s);
        HomeApi.register(s);
        SmsApi.register(s);
        InteractionApi.register(s);
        CustomerApi.register(s);
        MarketingApi.register(s);
        OrderApi.register(s);
        VideoLiveApi.register(s);
        PhotoApi.register(s);
        RobFoodApi.register(s);
        GoldApi.register(s);
        StatisticsApi.register(s);
        WalletApi.register(s);
        VideoApi.register(s);
    }

    public static JsonObject seed() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop.json")) {
            return (JsonObject) times(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }

    /**
     * The seed's times are relative to the day the server starts, and become unix seconds, as strings:
     * "@today+66600" is seconds from this midnight; "@now-600" is about that long ago, kept on the day that its
     * whole days back give (today: between midnight and now, in the same order), so that what a seed puts on
     * "today" or "yesterday" stays there at any hour.
     */
    private static JsonElement times(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(times(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, times(a.get(i)));
        } else if (e.isJsonPrimitive()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("@(now|today)-?(\\+?\\d+)").matcher(e.getAsString());
            if (m.matches()) {
                long now = System.currentTimeMillis() / 1000;
                long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                long x = Long.parseLong(m.group(2));
                boolean back = e.getAsString().contains("-");
                long t = m.group(1).equals("today") ? midnight + (back ? -x : x)
                        : !back ? now + x
                        : x < 86400 ? midnight + (now - midnight) * (86400 - x) / 86400
                        : midnight - x / 86400 * 86400 + 86399 - x % 86400;
                return new com.google.gson.JsonPrimitive(String.valueOf(t));
            }
        }
        return e;
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The one setting that points the app at this server. */
    public ShopServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** Hands every request under a path prefix to another server's handler, on this port (the camera cloud's). */
    public void mount(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public JsonObject openSession(JsonObject account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account);
        JsonObject session = new JsonObject();
        session.addProperty("session_id", sid);
        return session;
    }

    public boolean closeSession(Request request) {
        String sid = sessionId(request);
        return sid != null && sessions.remove(sid) != null;
    }

    /** The account of a session, or null when the server holds no such session. */
    public JsonObject session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Stores a file and returns the URL the app loads it from. */
    public String store(String name, byte[] bytes) {
        String path = "amobile/res/upload/" + name;
        stored.put(path, bytes);
        return "http://www.shop.example/" + path;
    }

    public byte[] stored(String url) {
        return stored.get(normalize(url.replaceFirst("^https?://[^/]+", "")));
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** A reply with the stat and msg that every caller reads: stat "0" is success. */
    public static JsonObject reply(String stat, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("stat", stat);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject ok(String msg) {
        return reply("0", msg);
    }

    public static JsonObject fail(String msg) {
        JsonObject o = reply("1", msg);
        o.addProperty("error", msg);
        return o;
    }

    /** "100": the session is gone, the app asks for a login again. */
    public static JsonObject loginOut() {
        return reply("100", "请重新登录");
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceFirst("^/", "");
    }

    private static String sessionId(Request request) {
        String cookie = request.headers.get("cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=");
            if (kv.length > 1 && kv[kv.length - 2].equals("PHPSESSID")) return kv[kv.length - 1];
        }
        return null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = normalize(ex.getRequestURI().getPath());
        served.add(path);
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(path);
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parseQuery(ex.getRequestURI().getRawQuery(), request.params);
            byte[] in = ex.getRequestBody().readAllBytes();
            String contentType = request.headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(in, contentType.replaceFirst(".*boundary=", "").replaceFirst(";.*", ""), request);
            } else if (in.length > 0) {
                parseQuery(new String(in, StandardCharsets.UTF_8), request.params);
            }
            String sid = sessionId(request);
            request.account = sid == null ? null : sessions.get(sid);
            Handler handler = routes.get(path);
            if (handler != null) {
                Object reply;
                synchronized (this) {
                    reply = handler.handle(request);
                }
                body = (reply instanceof String ? (String) reply : GSON.toJson((JsonElement) reply))
                        .getBytes(StandardCharsets.UTF_8);
            } else if (stored.containsKey(path)) {
                body = stored.get(path);
                type = "application/octet-stream";
            } else {
                status = 404;
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                request.files.put(name, content.toByteArray());
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.params.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

/*
 * Stand-in for the camera cloud, the server that the com.telberen client talks to and that commands the shop's
 * cameras; it can't be had here. It answers the client's two protocols for real on its state (shop.json's
 * "cameracloud": users, devices and who they are bound to, access tokens, "clock" = seconds its clock is ahead):
 * civil: POST /civil/api/<method>, a JSON envelope signed with the x-hs-* headers (HMAC-SHA1 keyed by the md5 of
 * the user's password), answered 200 {"data":{...}} in the api class's ResponseData shape;
 * dms: GET /device/<devId>/<cmd>, a WSSE UsernameToken, answered 200 <body>...</body> from the device's stored
 * settings. A date more than SKEW seconds off is refused with 412 and the cloud's own date in x-hs-date (every
 * reply carries it); other failures are bare statuses (401 bad credentials, 403 not the user's device, 404, 409 a
 * device bound already, or offline when its stream is asked for).
 * The shop server serves it on its own port (see shopserver.VideoLiveApi).
 */
package cameracloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CameraCloud implements HttpHandler {

    /** How far (seconds) a request's date may be from the cloud's clock. */
    static final long SKEW = 15 * 60;

    /** A refusal: the HTTP status the cloud answers with. */
    static class Refused extends Exception {
        final int status;

        Refused(int status) {
            this.status = status;
        }
    }

    public final JsonObject data;

    public CameraCloud(JsonObject data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        String reply = "";
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                if (path.startsWith("/civil/api/")) {
                    JsonObject user = civilUser(ex.getRequestHeaders(), ex.getRequestMethod(), path, body);
                    JsonObject in = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                    JsonObject out = new JsonObject();
                    out.add("data", civil(path.substring("/civil/api/".length()), user.get("username").getAsString(), in, host));
                    reply = out.toString();
                } else {
                    String[] p = path.split("/", 4); // "", "device", devId, cmd
                    if (p.length < 4 || !ex.getRequestMethod().equals("GET")) throw new Refused(404);
                    JsonObject device = mine(p[2], wsseUser(ex.getRequestHeaders()).get("username").getAsString());
                    JsonObject settings = device.getAsJsonObject("config").getAsJsonObject(p[3]);
                    if (settings == null) throw new Refused(404);
                    reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>" + xml(settings) + "</body>";
                    type = "application/xml; charset=utf-8";
                }
            }
        } catch (Refused e) {
            status = e.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("x-hs-date", format(now()));
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** One civil method of the user's, on the request's data: the reply's "data". */
    JsonObject civil(String method, String user, JsonObject in, String host) throws Refused {
        JsonObject out = new JsonObject();
        switch (method) {
            case "civil.user.UserLogin": {
                JsonObject u = user(user);
                out.addProperty("username", user);
                out.add("nickname", u.get("nickname"));
                out.add("phoneNumber", u.get("phoneNumber"));
                return out;
            }
            case "civil.device.GetDeviceList": {
                JsonArray filter = in.has("filter") ? in.getAsJsonArray("filter") : new JsonArray();
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("devices")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!owner(d).equals(user) || filter.size() > 0 && !filter.contains(d.get("deviceId"))) continue;
                    JsonObject o = d.deepCopy();
                    o.remove("owner");
                    o.remove("config");
                    o.addProperty("ownerUsername", user);
                    o.addProperty("dms", host);
                    list.add(o);
                }
                out.add("devices", list);
                return out;
            }
            case "civil.device.CheckDeviceBindOrNot": {
                JsonObject d = device(string(in, "deviceId"));
                out.addProperty("isBind", !owner(d).isEmpty());
                out.addProperty("isMine", owner(d).equals(user));
                return out;
            }
            case "civil.device.BindDevice": {
                JsonObject d = device(string(in, "deviceId"));
                if (!owner(d).isEmpty()) throw new Refused(409);
                d.addProperty("owner", user);
                return out;
            }
            case "civil.device.UnbindDevice":
                mine(string(in, "deviceId"), user).addProperty("owner", "");
                return out;
            case "civil.device.ModifyDeviceName": {
                JsonObject d = mine(string(in, "deviceId"), user);
                String channelId = string(in, "channelId");
                if (channelId.isEmpty()) {
                    d.addProperty("name", string(in, "name"));
                } else {
                    channel(d, channelId).addProperty("channelName", string(in, "name"));
                }
                return out;
            }
            case "civil.user.GetAccessToken": {
                String token = UUID.randomUUID().toString().replace("-", "");
                data.getAsJsonObject("tokens").addProperty(token, user);
                out.addProperty("accessToken", token);
                out.addProperty("expires", 7200);
                return out;
            }
            case "civil.open.GetRealplayUrl": {
                JsonElement owner = data.getAsJsonObject("tokens").get(string(in, "accessToken"));
                if (owner == null) throw new Refused(401);
                JsonObject d = mine(string(in, "deviceId"), owner.getAsString());
                // an offline camera has no stream to give
                if (!d.get("online").getAsBoolean() || !channel(d, string(in, "channelId")).get("channelOnline").getAsBoolean()) {
                    throw new Refused(409);
                }
                out.addProperty("resource", "rtsp://" + host + "/live/" + d.get("deviceId").getAsString() + "/"
                        + string(in, "channelId") + "/" + (in.has("streamId") ? in.get("streamId").getAsInt() : 0));
                return out;
            }
            default:
                throw new Refused(501);
        }
    }

    /** The user of a civil request whose date and x-hs-* signature hold. */
    JsonObject civilUser(Headers h, String method, String path, String body) throws Refused {
        String name = h.getFirst("x-hs-username");
        JsonObject user = name == null ? null : user(name.substring(name.lastIndexOf('/') + 1));
        if (user == null) throw new Refused(401);
        String md5 = md5hex(body);
        if (!md5.equals(h.getFirst("x-hs-contentmd5"))) throw new Refused(400);
        String date = checkDate(h.getFirst("x-hs-date"));
        String toSign = method + "\n" + path + "\nx-hs-apiver:" + h.getFirst("x-hs-apiver") + "\nx-hs-contentmd5:" + md5
                + "\nx-hs-date:" + date + "\nx-hs-username:" + name + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(md5hex(password(user)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            if (!signature.equals(h.getFirst("x-hs-signature"))) throw new Refused(401);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    /** The user of a dms request whose WSSE UsernameToken holds: Base64(SHA1(Nonce + Created + md5(password))). */
    JsonObject wsseUser(Headers h) throws Refused {
        String token = h.getFirst("X-WSSE");
        if (token == null || !"WSSE profile=\"UsernameToken\"".equals(h.getFirst("Authorization"))) throw new Refused(401);
        Map<String, String> t = new java.util.HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(token);
        while (m.find()) t.put(m.group(1), m.group(2));
        JsonObject user = t.get("Username") == null ? null : user(t.get("Username"));
        if (user == null) throw new Refused(401);
        String created = checkDate(t.get("Created"));
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((t.get("Nonce") + created + md5hex(password(user)))
                    .getBytes(StandardCharsets.UTF_8));
            if (!Base64.getEncoder().encodeToString(sha1).equals(t.get("PasswordDigest"))) throw new Refused(401);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    /** The date if it is within SKEW of the cloud's clock; else 412 (the reply carries the cloud's date). */
    String checkDate(String date) throws Refused {
        try {
            if (date != null && Math.abs(parse(date).getTime() / 1000 - now() / 1000) <= SKEW) return date;
        } catch (ParseException e) {
            // refused below
        }
        throw new Refused(412);
    }

    /** The cloud's clock, in milliseconds. */
    long now() {
        return System.currentTimeMillis() + (data.has("clock") ? data.get("clock").getAsLong() * 1000 : 0);
    }

    JsonObject user(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject device(String id) throws Refused {
        for (JsonElement e : data.getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("deviceId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Refused(404);
    }

    /** The device if it is bound to the user: 404 when there is none, 403 when it is someone else's. */
    JsonObject mine(String id, String user) throws Refused {
        JsonObject d = device(id);
        if (!owner(d).equals(user)) throw new Refused(403);
        return d;
    }

    static JsonObject channel(JsonObject device, String channelId) throws Refused {
        for (JsonElement e : device.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("channelId").getAsString().equals(channelId)) return e.getAsJsonObject();
        }
        throw new Refused(404);
    }

    static String owner(JsonObject device) {
        return device.get("owner").getAsString();
    }

    static String password(JsonObject user) {
        return user.get("password").getAsString();
    }

    static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A dms body's elements: one per key, a list as repeated elements, an object nested. */
    static String xml(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            Iterable<JsonElement> values = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : java.util.List.of(e.getValue());
            for (JsonElement v : values) {
                b.append('<').append(e.getKey()).append('>');
                b.append(v.isJsonObject() ? xml(v.getAsJsonObject()) : v.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                b.append("</").append(e.getKey()).append('>');
            }
        }
        return b.toString();
    }

    static String md5hex(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static SimpleDateFormat gmt() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    static String format(long millis) {
        return gmt().format(new Date(millis));
    }

    static Date parse(String date) throws ParseException {
        return gmt().parse(date);
    }
}

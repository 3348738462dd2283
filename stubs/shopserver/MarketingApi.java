/*
 * Stand-in shop server (see ShopServer): the shop's marketing posts (list, add, update, delete, each
 * with its picture) and the app's users near the shop, filtered as the app asks (sex, distance from
 * the location it sends, how lately they ordered).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MarketingApi {

    static void register(ShopServer s) {
        for (JsonElement e : s.array("nearby_users")) {
            JsonObject u = e.getAsJsonObject();
            int rgb = u.get("user_sex").getAsString().equals("2") ? 0xE91E63 : 0x1E88E5;
            u.addProperty("user_pic", s.store("nbuser_" + u.get("user_id").getAsString() + ".png", png(rgb)));
        }
        s.route("amobile/marketing/marking_list", r -> list(s, r));
        s.route("amobile/marketing/add", r -> save(s, r, null));
        s.route("amobile/marketing/update", r -> update(s, r));
        s.route("amobile/marketing/del", r -> delete(s, r));
        s.route("amobile/user/listNBuser", r -> nearbyUsers(s, r));
    }

    /** A small picture of one colour, as PNG bytes. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, rgb);
        return ShopServer.png(image);
    }

    /** The post of the request's recomm_id if it is this shop's, or null. */
    static JsonObject post(ShopServer s, ShopServer.Request r) {
        for (JsonElement e : s.array("marketing")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("recomm_id").getAsString().equals(r.get("recomm_id")) && p.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) {
                return p;
            }
        }
        return null;
    }

    static JsonObject status(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", error == null ? 1 : 0);
        o.addProperty("error", error == null ? "" : error);
        return o;
    }

    /** The shop's posts, newest first, one page of page_size (FavList's JsonHolder). */
    static JsonObject list(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : s.array("marketing")) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) posts.add(e.getAsJsonObject());
        }
        posts.sort(Comparator.comparingInt((JsonObject p) -> p.get("recomm_id").getAsInt()).reversed());
        int page = Integer.parseInt(r.get("page", "1")), size = Integer.parseInt(r.get("page_size", "10"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(posts.size(), page * size); i++) list.add(posts.get(i));
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total_page", (posts.size() + size - 1) / size);
        reply.addProperty("error", "");
        return reply;
    }

    static JsonObject update(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject post = post(s, r);
        return post == null ? status("活动不存在") : save(s, r, post);
    }

    /** Adds a post (post == null) or changes the given one: title, content, subject, times, is_show, picture. */
    static JsonObject save(ShopServer s, ShopServer.Request r, JsonObject post) {
        if (r.account == null) return ShopServer.loginOut();
        if (r.get("title", "").trim().isEmpty()) return status("活动标题不能为空");
        if (post == null) {
            int id = 0;
            for (JsonElement e : s.array("marketing")) id = Math.max(id, e.getAsJsonObject().get("recomm_id").getAsInt());
            post = new JsonObject();
            post.addProperty("recomm_id", id + 1);
            post.addProperty("agent_id", HomeApi.agentId(r.account));
            post.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            post.addProperty("recomm_pic", "");
            s.array("marketing").add(post);
        }
        for (String key : new String[] {"title", "content", "subject", "starttime", "endtime", "is_show"}) {
            post.addProperty(key, r.get(key, ""));
        }
        byte[] pic = r.files.get("recomm_pic");
        if (pic != null) {
            String name = "fav_" + post.get("recomm_id").getAsString() + "_" + r.fileNames.get("recomm_pic");
            post.addProperty("recomm_pic", s.store(name, pic).replaceFirst("^https?://[^/]+/", ""));
        }
        return status(null);
    }

    static JsonObject delete(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject post = post(s, r);
        if (post == null) return status("活动不存在");
        s.array("marketing").remove(post);
        return status(null);
    }

    /** Kilometres between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /**
     * The users near lat/lng, nearest first: sex "1"/"2" or any (""); far "1"/"2"/"3" = within 5/10/30 km or
     * any (""); order "1"/"2" = ordered within a day / 30 days, or any (""). One page of onepage, the count
     * and the ids (uids) of all that match (NearUserListBean).
     */
    static JsonObject nearbyUsers(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        double lat, lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (RuntimeException e) {
            return ShopServer.fail("无法确定您的位置");
        }
        String sex = r.get("sex", ""), far = r.get("far", ""), order = r.get("order", "");
        double maxKm = far.equals("1") ? 5 : far.equals("2") ? 10 : far.equals("3") ? 30 : Double.MAX_VALUE;
        long since = System.currentTimeMillis() / 1000 - (order.equals("1") ? 86400 : order.equals("2") ? 30 * 86400 : 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.array("nearby_users")) {
            JsonObject u = e.getAsJsonObject();
            String lastOrder = u.get("last_order").getAsString();
            if (!sex.isEmpty() && !sex.equals(u.get("user_sex").getAsString())) continue;
            if (distance(u, lat, lng) > maxKm) continue;
            if (!order.isEmpty() && (lastOrder.isEmpty() || Long.parseLong(lastOrder) < since)) continue;
            found.add(u);
        }
        found.sort(Comparator.comparingDouble(u -> distance(u, lat, lng)));
        int page = Integer.parseInt(r.get("page", "1")), size = Integer.parseInt(r.get("onepage", "50"));
        JsonArray list = new JsonArray();
        StringBuilder uids = new StringBuilder();
        for (int i = 0; i < found.size(); i++) {
            if (i >= (page - 1) * size && i < page * size) list.add(found.get(i));
            uids.append(i == 0 ? "" : ",").append(found.get(i).get("user_id").getAsString());
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("uids", uids.toString());
        reply.addProperty("count", String.valueOf(found.size()));
        reply.add("list", list);
        return reply;
    }

    static double distance(JsonObject u, double lat, double lng) {
        return km(lat, lng, u.get("user_lat").getAsDouble(), u.get("user_lng").getAsDouble());
    }
}

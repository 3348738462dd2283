/*
 * Stand-in shop server (see ShopServer): the shop's live cameras. It serves the camera cloud's stand-in
 * (cameracloud.CameraCloud, its state under "cameracloud") on this server's own port, hands the app the shop's
 * camera-cloud account in the encoded form the app decodes, lists the shop's cameras, adds one that the shop's
 * cloud account holds, names it and sets its site, and drops one.
 */
package shopserver;

import cameracloud.CameraCloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class VideoLiveApi {

    static void register(ShopServer s) {
        CameraCloud cloud = new CameraCloud(s.data.getAsJsonObject("cameracloud"));
        s.mount("/civil/", cloud);
        s.mount("/device/", cloud);
        for (JsonElement e : s.array("live_devices")) picture(s, e.getAsJsonObject(), "shop_video_sub_id", "live_");
        for (JsonElement e : s.array("live_sites")) picture(s, e.getAsJsonObject(), "site_type_id", "site_");
        s.route("v1/Init/getLSAccount", r -> account(s, r));
        s.route("v1/videolive/deviceLiveList", r -> list(s, r));
        s.route("v1/videolive/deviceUnbind", r -> unbind(s, r));
        s.route("v1/videolive/deviceAdd", r -> add(s, r));
        s.route("v1/videolive/deviceSiteGet", r -> sites(s, r));
        s.route("v1/videolive/deviceInfoSet", r -> set(s, r));
    }

    /** Gives a camera or a site its picture (site_img), a stored image of a colour of its own. */
    static void picture(ShopServer s, JsonObject o, String key, String prefix) {
        String id = o.get(key).getAsString();
        o.addProperty("site_img", s.store(prefix + id + ".png", MarketingApi.png(new int[] {0x3A6EA5, 0xB5651D, 0x4E9A06}[Math.floorMod(id.hashCode(), 3)])));
    }

    /**
     * The shop's camera-cloud account (HostBean): data is one character, then the Base64 of the JSON
     * {host, account, pwd} (HoseDecodebean) with the protocol's marker "EvradorV1" put into it.
     */
    static JsonObject account(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        for (JsonElement e : s.array("live_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) continue;
            JsonObject hd = new JsonObject();
            hd.addProperty("host", "127.0.0.1:" + s.port());
            hd.add("account", a.get("account"));
            hd.add("pwd", a.get("pwd"));
            String b64 = Base64.getEncoder().encodeToString(hd.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = ShopServer.ok("");
            reply.addProperty("data", "E" + b64.substring(0, 8) + "EvradorV1" + b64.substring(8));
            return reply;
        }
        return ShopServer.fail("本店还没有开通直播");
    }

    /** All of the shop's cameras (the app asks for no page), with their site's name (LiveVideoListBean). */
    static JsonObject list(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("live_devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (!d.remove("agent_id").getAsString().equals(HomeApi.agentId(r.account))) continue;
            for (JsonElement site : s.array("live_sites")) {
                if (site.getAsJsonObject().get("site_type_id").equals(d.get("site_type_id"))) d.add("site_type", site.getAsJsonObject().get("site_type"));
            }
            list.add(d);
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("list", list);
        return reply;
    }

    /** Drops the shop's camera of shop_video_sub_id from its list. */
    static JsonObject unbind(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonArray devices = s.array("live_devices");
        for (int i = 0; i < devices.size(); i++) {
            JsonObject d = devices.get(i).getAsJsonObject();
            if (d.get("shop_video_sub_id").getAsString().equals(r.get("shop_video_sub_id"))
                    && d.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) {
                devices.remove(i);
                return ShopServer.ok("解除绑定成功");
            }
        }
        return ShopServer.fail("没有这个设备");
    }

    /**
     * Adds the camera of device_id to the shop's list, unnamed and without a site, once the shop's cloud account
     * holds it (VideoLiveAddBean: its new shop_video_sub_id).
     */
    static JsonObject add(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        String agent = HomeApi.agentId(r.account);
        String deviceId = r.get("device_id", "");
        String account = null;
        for (JsonElement e : s.array("live_accounts")) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(agent)) account = e.getAsJsonObject().get("account").getAsString();
        }
        boolean held = false;
        for (JsonElement e : s.data.getAsJsonObject("cameracloud").getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            held |= d.get("deviceId").getAsString().equals(deviceId) && d.get("owner").getAsString().equals(account);
        }
        if (!held) return ShopServer.fail("该设备没有绑定到本店的直播账号");
        int last = 0;
        for (JsonElement e : s.array("live_devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("device_id").getAsString().equals(deviceId) && d.get("agent_id").getAsString().equals(agent)) return ShopServer.fail("该设备已经添加");
            last = Math.max(last, d.get("shop_video_sub_id").getAsInt());
        }
        JsonObject d = new JsonObject();
        d.addProperty("shop_video_sub_id", String.valueOf(last + 1));
        d.addProperty("agent_id", agent);
        d.addProperty("device_id", deviceId);
        d.addProperty("site_type_id", "");
        d.addProperty("live_name", "");
        picture(s, d, "shop_video_sub_id", "live_");
        s.array("live_devices").add(d);
        JsonObject reply = ShopServer.ok("添加成功");
        reply.add("shop_video_sub_id", d.get("shop_video_sub_id"));
        return reply;
    }

    /** The sites a camera can be put at (VideoLiveSiteBean: list of site_type_id, site_type, site_img). */
    static JsonObject sites(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject reply = ShopServer.ok("");
        reply.add("list", s.array("live_sites").deepCopy());
        return reply;
    }

    /** Names the shop's camera of shop_video_sub_id (live_name) and puts it at a site (site_type_id). */
    static JsonObject set(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        boolean site = false;
        for (JsonElement e : s.array("live_sites")) site |= e.getAsJsonObject().get("site_type_id").getAsString().equals(r.get("site_type_id"));
        if (!site) return ShopServer.fail("没有这个视频地点");
        for (JsonElement e : s.array("live_devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("shop_video_sub_id").getAsString().equals(r.get("shop_video_sub_id"))
                    && d.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) {
                d.addProperty("live_name", r.get("live_name", ""));
                d.addProperty("site_type_id", r.get("site_type_id"));
                return ShopServer.ok("保存成功");
            }
        }
        return ShopServer.fail("没有这个设备");
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's live cameras. It serves the camera cloud's stand-in
 * (cameracloud.CameraCloud, its state under "cameracloud") on this server's own port, hands the app the shop's
 * camera-cloud account in the encoded form the app decodes, lists the shop's cameras and drops one.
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
        for (JsonElement e : s.array("live_devices")) {
            JsonObject d = e.getAsJsonObject();
            String id = d.get("shop_video_sub_id").getAsString();
            d.addProperty("site_img", s.store("live_" + id + ".png", MarketingApi.png(new int[] {0x3A6EA5, 0xB5651D, 0x4E9A06}[Math.floorMod(id.hashCode(), 3)])));
        }
        s.route("v1/Init/getLSAccount", r -> account(s, r));
        s.route("v1/videolive/deviceLiveList", r -> list(s, r));
        s.route("v1/videolive/deviceUnbind", r -> unbind(s, r));
    }

    /**
     * The shop's camera-cloud account (HostBean): data is one character, then the Base64 of the JSON
     * {host, account, pwd} (HoseDecodebean) with the protocol's marker "EvradorV1" put into it.
     */
    static JsonObject account(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        for (JsonElement e : s.array("live_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("agent_id").getAsString().equals(MarketingApi.agent(r))) continue;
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
            if (!d.remove("agent_id").getAsString().equals(MarketingApi.agent(r))) continue;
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
                    && d.get("agent_id").getAsString().equals(MarketingApi.agent(r))) {
                devices.remove(i);
                return ShopServer.ok("解除绑定成功");
            }
        }
        return ShopServer.fail("没有这个设备");
    }
}

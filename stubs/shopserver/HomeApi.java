/*
 * Stand-in shop server (see ShopServer): what Home asks of it beside the account: the latest app version.
 */
package shopserver;

import com.google.gson.JsonObject;

class HomeApi {

    static void register(ShopServer s) {
        s.route("v1/Init/getLatestversion", r -> latestVersion(s, r));
    }

    /** The latest version of the app that the request names (app=agent), as Home's JsonHolder reads it. */
    static JsonObject latestVersion(ShopServer s, ShopServer.Request r) {
        JsonObject app = s.data.getAsJsonObject("versions").getAsJsonObject(r.get("app", ""));
        if (app == null) return ShopServer.fail("没有这个应用");
        JsonObject reply = ShopServer.ok("");
        for (String key : app.keySet()) reply.add(key, app.get(key));
        return reply;
    }
}

/*
 * Stand-in shop server (see ShopServer): the message wall between the shop and its diners ("interactions"):
 * the diners' messages (type "0") and the shop's own (type "1", a reply carrying its "//回复：name" suffix).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class InteractionApi {

    static void register(ShopServer s) {
        s.route("v1/Agent/listInteract", r -> list(s, r));
        s.route("v1/Agent/createInteract", r -> create(s, r));
    }

    /** One page ("page" from 1, "onepage" a page) of the shop's messages, the newest first. */
    static JsonObject list(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject user = r.account.getAsJsonObject("user_info");
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.array("interactions")) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(user.get("agent_id").getAsString())) mine.add(e);
        }
        int page = Integer.parseInt(r.get("page", "1"));
        int onepage = Integer.parseInt(r.get("onepage", "20"));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - (page - 1) * onepage; i >= 0 && list.size() < onepage; i--) {
            JsonObject m = mine.get(i).deepCopy().getAsJsonObject();
            m.addProperty("shop_id", user.get("agent_id").getAsString());
            m.add("true_name", user.get("user_name"));
            m.add("agent_avatar", user.get("avatar"));
            m.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date(Long.parseLong(m.get("send_time").getAsString()) * 1000)));
            list.add(m);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("count", String.valueOf(mine.size()));
        reply.addProperty("onepage", String.valueOf(onepage));
        reply.addProperty("page", String.valueOf(page));
        reply.add("list", list);
        return reply;
    }

    /** The shop's message ("content") on its wall. */
    static JsonObject create(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        if (r.get("content", "").isEmpty()) return ShopServer.fail("内容不能为空");
        JsonArray all = s.array("interactions");
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", String.valueOf(all.size() + 1));
        m.addProperty("agent_id", r.account.getAsJsonObject("user_info").get("agent_id").getAsString());
        m.addProperty("user_id", "");
        m.addProperty("nick_name", "");
        m.addProperty("avatar", "");
        m.addProperty("content", r.get("content"));
        m.addProperty("type", "1");
        m.addProperty("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        all.add(m);
        return ShopServer.ok("发表成功");
    }
}

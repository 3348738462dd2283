/*
 * Stand-in shop server (see ShopServer): "rob food", the diners' requests for a place to eat that are pushed to
 * the shop ("rush_orders", one per shop, with its unread count and whether the shop grabbed it), and each
 * request's thread of replies ("rush_replies"). Grabbing a request and replying on it are paid, behind the SMS
 * code (SmsApi).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class RobFoodApi {

    static void register(ShopServer s) {
        for (JsonElement e : s.array("rush_orders")) {
            JsonObject o = e.getAsJsonObject();
            String pic = o.get("pic_path").getAsString();
            if (!pic.isEmpty()) o.addProperty("pic_path", s.store(pic, MarketingApi.png(0xFB8C00)));
        }
        s.route("v1/Agent/getRushorderList", r -> list(s, r));
        s.route("v1/Agent/doRushorder", r -> grab(s, r));
        s.route("v1/Agent/delRushorder", r -> delete(s, r));
        s.route("v1/Agent/repeatMsg", r -> reply(s, r));
        s.route("v1/Gang/getMsgDetail", r -> detail(s, r));
        s.route("v1/Gang/getMsgList", r -> replies(s, r));
    }

    /** The request "msg_id" as it was pushed to this shop, or null. */
    static JsonObject order(ShopServer s, ShopServer.Request r) {
        for (JsonElement e : s.array("rush_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("msg_id").getAsString().equals(r.get("msg_id")) && o.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) return o;
        }
        return null;
    }

    static String time(JsonElement unix) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(unix.getAsString()) * 1000));
    }

    static JsonArray thread(ShopServer s, String msgId) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.array("rush_replies")) if (e.getAsJsonObject().get("msg_id").getAsString().equals(msgId)) a.add(e);
        return a;
    }

    /** A request as the app's RobFoodBean reads it. */
    static JsonObject bean(ShopServer s, JsonObject o) {
        JsonObject b = new JsonObject();
        for (String k : Arrays.asList("user_id", "msg_id", "order_nums", "recv_name", "nick_name", "avatar", "sex", "position",
                "unread", "is_rushorder", "is_recommend", "pic_path", "content")) {
            b.add(k, o.get(k));
        }
        b.addProperty("order_time", time(o.get("order_time")));
        b.addProperty("send_time", time(o.get("send_time")));
        b.addProperty("repeat_nums", String.valueOf(thread(s, o.get("msg_id").getAsString()).size()));
        return b;
    }

    /** One page ("page" from 1, "onepage" a page) of the items, the newest (stored last) first. */
    static JsonObject page(ShopServer.Request r, JsonArray items, java.util.function.Function<JsonObject, JsonObject> show) {
        int page = Integer.parseInt(r.get("page", "1"));
        int onepage = Integer.parseInt(r.get("onepage", "20"));
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1 - (page - 1) * onepage; i >= 0 && list.size() < onepage; i--) {
            list.add(show.apply(items.get(i).getAsJsonObject()));
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("count", String.valueOf(items.size()));
        reply.addProperty("onepage", String.valueOf(onepage));
        reply.addProperty("page", String.valueOf(page));
        reply.add("list", list);
        return reply;
    }

    static JsonObject list(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonArray mine = new JsonArray();
        int unread = 0;
        for (JsonElement e : s.array("rush_orders")) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) {
                mine.add(e);
                unread += Integer.parseInt(e.getAsJsonObject().get("unread").getAsString());
            }
        }
        JsonObject reply = page(r, mine, o -> bean(s, o));
        reply.addProperty("unreadcount", String.valueOf(unread));
        return reply;
    }

    /** The shop's message ("content") on the request's thread. */
    static void post(ShopServer s, ShopServer.Request r) {
        JsonObject user = r.account.getAsJsonObject("user_info");
        JsonObject m = new JsonObject();
        m.addProperty("reply_id", String.valueOf(s.array("rush_replies").size() + 1));
        m.addProperty("msg_id", r.get("msg_id"));
        m.addProperty("user_id", user.get("agent_id").getAsString());
        m.add("nick_name", user.get("user_name"));
        m.add("avatar", user.get("avatar"));
        m.addProperty("sex", "0");
        m.addProperty("position", "");
        m.addProperty("content", r.get("content"));
        m.addProperty("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("rush_replies").add(m);
    }

    /** Checks the request, the content and the code, and charges the price; null when all went through. */
    static JsonObject charge(ShopServer s, ShopServer.Request r, JsonObject order, String price, String type) {
        if (order == null) return ShopServer.fail("饭局不存在");
        if (r.get("content", "").isEmpty()) return ShopServer.fail("内容不能为空");
        if (!SmsApi.takeCode(r)) return ShopServer.fail("验证码错误");
        BigDecimal money = new BigDecimal(s.data.getAsJsonObject("prices").get(price).getAsString());
        if (!SmsApi.pay(s, r.account, money, type)) return ShopServer.fail("余额不足");
        post(s, r);
        return null;
    }

    static JsonObject paid(ShopServer.Request r, String msgId) {
        JsonObject user = r.account.getAsJsonObject("user_info");
        JsonObject reply = ShopServer.ok("发送成功");
        reply.addProperty("msg_id", msgId);
        reply.add("balance", user.get("balance"));
        reply.add("freeze_balance", user.get("freeze_balance"));
        return reply;
    }

    /** The shop grabs the request with its pitch ("content"), sent to the diner. */
    static JsonObject grab(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject order = order(s, r);
        if (order != null && order.get("is_rushorder").getAsString().equals("1")) return ShopServer.fail("已经抢过了");
        JsonObject refused = charge(s, r, order, "rushorder", "抢饭局");
        if (refused != null) return refused;
        order.addProperty("is_rushorder", "1");
        order.addProperty("unread", "0");
        return paid(r, order.get("msg_id").getAsString());
    }

    static JsonObject delete(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject order = order(s, r);
        if (order == null) return ShopServer.fail("饭局不存在");
        s.array("rush_orders").remove(order);
        return ShopServer.ok("删除成功");
    }

    /** The shop's reply ("content") on the request's thread. */
    static JsonObject reply(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject refused = charge(s, r, order(s, r), "repeat", "饭局回复");
        JsonArray replies = s.array("rush_replies");
        return refused != null ? refused : paid(r, replies.get(replies.size() - 1).getAsJsonObject().get("reply_id").getAsString());
    }

    /** The request, read by the shop: its unread count goes to 0. */
    static JsonObject detail(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject order = order(s, r);
        if (order == null) return ShopServer.fail("饭局不存在");
        order.addProperty("unread", "0");
        JsonObject reply = bean(s, order);
        reply.add("user_name", order.get("nick_name"));
        reply.addProperty("stat", "0");
        reply.addProperty("msg", "");
        return reply;
    }

    /** One page of the request's thread, the newest first. */
    static JsonObject replies(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        return page(r, thread(s, r.get("msg_id", "")), m -> {
            JsonObject b = m.deepCopy();
            b.addProperty("send_time", time(m.get("send_time")));
            b.addProperty("recv_name", "");
            return b;
        });
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's reservations ("orders"), today's diners, the mall
 * consumption codes ("mall_codes") and the free private rooms per size class ("rooms", by shop id).
 * An order's status: 0 new, 1 accepted (not yet consumed), 2 consumed automatically, 3 consumption
 * confirmed, 4 no-show, 5 refused (rooms full).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class OrderApi {

    /** The statuses of MyOrders' tabs ("type"): new, accepted, finished. */
    private static final String[] TABS = {"0", "1", "2345"};
    private static final String[] ROOM_CLASSES = {"one", "two", "three", "four", "five"};

    static void register(ShopServer s) {
        s.route("amobile/order/order_list", r -> r.account == null ? ShopServer.loginOut() : orderList(s, r));
        s.route("amobile/order/today", r -> r.account == null ? ShopServer.loginOut() : today(s, r));
        s.route("amobile/order/update", r -> r.account == null ? ShopServer.loginOut() : update(s, r));
        s.route("amobile/order/checkMallcode", r -> r.account == null ? ShopServer.loginOut() : checkMallCode(s, r));
        s.route("amobile/room/status", r -> r.account == null ? ShopServer.loginOut() : roomStatus(s, r));
        s.route("amobile/room/update", r -> r.account == null ? ShopServer.loginOut() : roomUpdate(s, r));
    }

    /** The shop's orders that pass the filter. */
    static List<JsonObject> orders(ShopServer s, ShopServer.Request r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shop_id").getAsString().equals(HomeApi.agentId(r.account)) && filter.test(o)) list.add(o);
        }
        return list;
    }

    /** One page ("page" from 1, "page_size") of the list, with total_page, as the screens' JsonHolder reads it. */
    static JsonObject page(ShopServer.Request r, List<JsonObject> all) {
        int size = Math.max(1, Integer.parseInt(r.get("page_size", "10")));
        int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.addProperty("total_page", (all.size() + size - 1) / size);
        reply.add("list", list);
        return reply;
    }

    /** MyOrders: the orders of one tab ("type" 0, 1 or 2), newest first. */
    static JsonObject orderList(ShopServer s, ShopServer.Request r) {
        String statuses = TABS[Integer.parseInt(r.get("type", "0"))];
        List<JsonObject> list = orders(s, r, o -> statuses.contains(o.get("status").getAsString()));
        list.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(o.get("add_time").getAsString())).reversed());
        return page(r, list);
    }

    /** TodayClients: the accepted or consumed orders eaten today, by time. */
    static JsonObject today(ShopServer s, ShopServer.Request r) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> list = orders(s, r, o -> {
            long eat = Long.parseLong(o.get("eat_time").getAsString());
            return "123".contains(o.get("status").getAsString()) && eat >= start && eat < start + 86400;
        });
        list.sort(Comparator.comparing(o -> Long.parseLong(o.get("eat_time").getAsString())));
        return page(r, list);
    }

    /**
     * OrderDetailOne and ClientInfo: changes the order (and its diner) to what the request holds; a new
     * status is kept with its time ("status_time"), a confirmed consumption with its amount. Success is
     * status 1 in the reply.
     */
    static JsonObject update(ShopServer s, ShopServer.Request r) {
        List<JsonObject> found = orders(s, r, o -> o.get("order_id").getAsString().equals(r.get("order_id")));
        if (found.isEmpty()) return ShopServer.fail("订单不存在");
        JsonObject order = found.get(0);
        for (String key : new String[] {"user_name", "user_tel", "eat_time", "assign_room", "user_num", "order_money"}) {
            if (r.get(key) != null) order.addProperty(key, r.get(key));
        }
        if (r.get("status") != null) {
            order.addProperty("status", r.get("status"));
            order.addProperty("status_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        JsonObject friend = order.getAsJsonObject("friend_info");
        if (friend != null) {
            if (r.get("user_name") != null) friend.addProperty("friend_name", r.get("user_name"));
            if (r.get("sex") != null) friend.addProperty("sex", r.get("sex"));
            if (r.get("mark") != null) friend.addProperty("mark", r.get("mark"));
            if (r.files.containsKey("avatar")) {
                String url = s.store("avatar_" + friend.get("friend_id").getAsString() + "_"
                        + System.currentTimeMillis() + ".jpg", r.files.get("avatar"));
                friend.addProperty("avatar", url.replaceFirst("^https?://[^/]+/", ""));
            }
        }
        JsonObject reply = ShopServer.ok("修改成功");
        reply.addProperty("status", 1);
        reply.addProperty("error", "");
        return reply;
    }

    /** CheckMallCode: a code of the shop's mall orders, not used yet, is consumed and its order shown. */
    static JsonObject checkMallCode(ShopServer s, ShopServer.Request r) {
        String code = r.get("code", "").trim();
        for (JsonElement e : s.array("mall_codes")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("code").getAsString().equals(code) || !c.get("shop_id").getAsString().equals(HomeApi.agentId(r.account))) continue;
            if (c.has("use_time")) return ShopServer.fail("该消费码已使用");
            c.addProperty("use_time", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject reply = ShopServer.ok("验证成功");
            for (String key : new String[] {"num", "goods_name", "price", "payer_name", "payer_tel", "payer_email"}) {
                reply.add(key, c.get(key));
            }
            return reply;
        }
        return ShopServer.fail("消费码无效");
    }

    /** RoomState: each size class's persons (min, max) and free rooms (sum), as one_min, one_max, one_sum ... */
    static JsonObject roomStatus(ShopServer s, ShopServer.Request r) {
        JsonObject rooms = s.data.getAsJsonObject("rooms").getAsJsonObject(HomeApi.agentId(r.account));
        if (rooms == null) return ShopServer.fail("没有包间");
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.add("list", rooms);
        return reply;
    }

    /** RoomState's save: one_lunch .. five_lunch are the free rooms of the five classes. */
    static JsonObject roomUpdate(ShopServer s, ShopServer.Request r) {
        JsonObject rooms = s.data.getAsJsonObject("rooms").getAsJsonObject(HomeApi.agentId(r.account));
        if (rooms == null) return ShopServer.fail("没有包间");
        for (String c : ROOM_CLASSES) {
            if (!r.get(c + "_lunch", "").matches("\\d+")) return ShopServer.fail("包间数有误");
        }
        for (String c : ROOM_CLASSES) rooms.addProperty(c + "_sum", String.valueOf(Integer.parseInt(r.get(c + "_lunch"))));
        JsonObject reply = ShopServer.ok("修改成功");
        reply.addProperty("status", 1);
        reply.addProperty("error", "");
        return reply;
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's customers ("customers", each in a class: type 0
 * ordinary, 1 high-value, 2 VIP), their booking history (the shop's orders under the customer's phone
 * number), their profile, and members added from the phone's contacts.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class CustomerApi {

    static void register(ShopServer s) {
        s.route("amobile/friend_list/friend_news", r -> customers(s, r));
        s.route("amobile/friend_list/get_new_list", r -> history(s, r));
        s.route("v1/Agent/editFriend", r -> edit(s, r));
        s.route("amobile/friend_list/tel_status", r -> members(s, r));
        s.route("amobile/friend_list/add", r -> add(s, r));
    }

    /** One page of the shop's customers of a class; total_page is the count of them (the app divides it by page_size). */
    static JsonObject customers(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : ofShop(s, r, "customers", "agent_user_id")) {
            if (c.get("type").getAsString().equals(r.get("type", "0"))) found.add(c);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(found, r)) {
            JsonObject item = new JsonObject();
            for (String key : Arrays.asList("friend_id", "user_id", "friend_name", "avatar", "mark", "sex", "eat_count")) {
                item.add(key, c.get(key));
            }
            item.add("user_tel", c.get("tel"));
            item.add("shop_name", shop(r).get("user_name"));
            List<JsonObject> orders = orders(s, r, c.get("tel").getAsString());
            if (!orders.isEmpty()) {
                for (String key : Arrays.asList("order_id", "eat_time", "assign_room", "user_num", "stat")) {
                    item.add(key, orders.get(0).get(key));
                }
            }
            list.add(item);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("total_page", String.valueOf(found.size()));
        reply.add("list", list);
        return reply;
    }

    /** One page of the bookings under a phone number, the latest first; total_page counts the pages. */
    static JsonObject history(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        List<JsonObject> orders = orders(s, r, r.get("user_tel", ""));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(orders, r)) {
            JsonObject item = new JsonObject();
            item.add("eat_time", o.get("eat_time"));
            item.addProperty("user_num", o.get("user_num").getAsInt());
            item.add("shop_name", shop(r).get("user_name"));
            item.add("assign_room", o.get("assign_room"));
            list.add(item);
        }
        int size = Integer.parseInt(r.get("page_size", "10"));
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.addProperty("total_page", (orders.size() + size - 1) / size);
        reply.add("list", list);
        return reply;
    }

    /** Changes a customer's employer, title, preferences (kept as its mark) and class. */
    static JsonObject edit(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject c = find(s, r, "friend_id", r.get("friend_id"));
        if (c == null) return ShopServer.fail("没有这个客户");
        c.addProperty("work_unit", r.get("work_unit", ""));
        c.addProperty("work_position", r.get("work_position", ""));
        c.addProperty("mark", r.get("preferences", ""));
        c.addProperty("type", r.get("type", c.get("type").getAsString()));
        JsonObject reply = ShopServer.ok("修改成功");
        reply.add("friend_id", c.get("friend_id"));
        return reply;
    }

    /** Which of the phone numbers sent (tels, comma separated) are the shop's members already. */
    static JsonObject members(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonArray mine = new JsonArray();
        for (String tel : r.get("tels", "").split(",")) {
            if (!tel.isEmpty() && find(s, r, "tel", tel) != null) mine.add(tel);
        }
        JsonObject list = new JsonObject();
        list.add("my_vip", mine);
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.add("list", list);
        return reply;
    }

    /** Adds a phone number as an ordinary customer of the shop; status "1" is success. */
    static JsonObject add(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        String tel = r.get("tel", "");
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("status", "0");
        if (tel.isEmpty()) {
            reply.addProperty("error", "手机号不能为空");
        } else if (find(s, r, "tel", tel) != null) {
            reply.addProperty("error", "该用户已是会员");
        } else {
            int id = 0;
            for (JsonElement e : s.array("customers")) id = Math.max(id, e.getAsJsonObject().get("friend_id").getAsInt());
            JsonObject c = new JsonObject();
            c.addProperty("friend_id", String.valueOf(id + 1));
            c.addProperty("agent_user_id", shop(r).get("agent_id").getAsString());
            c.addProperty("user_id", "u" + (id + 1));
            for (String key : Arrays.asList("friend_name", "avatar", "mark")) {
                c.addProperty(key, "");
            }
            c.addProperty("sex", "0");
            c.addProperty("tel", tel);
            c.addProperty("eat_count", "0");
            c.addProperty("type", "0");
            s.array("customers").add(c);
            reply.addProperty("status", "1");
            reply.addProperty("error", "");
        }
        return reply;
    }

    private static JsonObject shop(ShopServer.Request r) {
        return r.account.getAsJsonObject("user_info");
    }

    /** The items of an array that belong to the request's shop (by the field that names the shop). */
    private static List<JsonObject> ofShop(ShopServer s, ShopServer.Request r, String array, String shopField) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.array(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(shopField).getAsString().equals(shop(r).get("agent_id").getAsString())) found.add(o);
        }
        return found;
    }

    private static JsonObject find(ShopServer s, ShopServer.Request r, String field, String value) {
        for (JsonObject c : ofShop(s, r, "customers", "agent_user_id")) {
            if (c.get(field).getAsString().equals(value)) return c;
        }
        return null;
    }

    /** The shop's orders under a phone number, the latest meal first. */
    private static List<JsonObject> orders(ShopServer s, ShopServer.Request r, String tel) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ofShop(s, r, "orders", "shop_id")) {
            if (o.get("user_tel").getAsString().equals(tel)) found.add(o);
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("eat_time").getAsLong()).reversed());
        return found;
    }

    /** The page (page, page_size; the first page is 1) of a list. */
    private static List<JsonObject> page(List<JsonObject> all, ShopServer.Request r) {
        int size = Integer.parseInt(r.get("page_size", "10"));
        int from = Math.min(all.size(), (Integer.parseInt(r.get("page", "1")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}

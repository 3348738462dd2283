/*
 * Stand-in shop server (see ShopServer): what Home asks of it beside the login: the latest app version, the
 * shop's open/closed state, the daily check-in and the gold coins it earns, the balances, the new-order
 * reminder, the avatar and the slogan. Coins earned are kept one record a task in "coin_log"
 * ({agent_id, task, coins, add_time}); what a task earns is in "coin_tasks".
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

class HomeApi {

    static final String SIGN = "签到";
    static final String AVATAR = "上传头像";

    static void register(ShopServer s) {
        s.route("v1/Init/getLatestversion", r -> latestVersion(s, r));
        s.route("v1/Agent/isOpen", r -> r.account == null ? ShopServer.loginOut() : toggleOpen(r.account));
        s.route("v1/Agent/statusAttendance", r -> r.account == null ? ShopServer.loginOut() : signStatus(s, r.account));
        s.route("v1/Agent/doAttendance", r -> r.account == null ? ShopServer.loginOut() : signIn(s, r.account));
        s.route("v1/Agent/getBalanceInfo", r -> r.account == null ? ShopServer.loginOut() : balances(r.account));
        s.route("amobile/order/get_new_orders", r -> r.account == null ? ShopServer.loginOut() : newOrders(s, r.account));
        s.route("amobile/agent/updateAvatar", r -> r.account == null ? ShopServer.loginOut() : avatar(s, r));
        s.route("amobile/shop/set_motto", r -> motto(r));
    }

    /** The latest version of the app that the request names (app=agent), as Home's JsonHolder reads it. */
    static JsonObject latestVersion(ShopServer s, ShopServer.Request r) {
        JsonObject app = s.data.getAsJsonObject("versions").getAsJsonObject(r.get("app", ""));
        if (app == null) return ShopServer.fail("没有这个应用");
        JsonObject reply = ShopServer.ok("");
        for (String key : app.keySet()) reply.add(key, app.get(key));
        return reply;
    }

    /** Both of Home's buttons send the same request: it turns the shop's state over ("0" and "1"). */
    static JsonObject toggleOpen(JsonObject account) {
        account.addProperty("is_open", account.get("is_open").getAsString().equals("0") ? "1" : "0");
        JsonObject reply = ShopServer.ok("");
        reply.add("is_open", account.get("is_open"));
        return reply;
    }

    static String agentId(JsonObject account) {
        return account.getAsJsonObject("user_info").get("agent_id").getAsString();
    }

    /** How many times the account earned coins by the task, counting only today's when today is set. */
    static int earned(ShopServer s, JsonObject account, String task, boolean today) {
        int n = 0;
        for (JsonElement e : s.array("coin_log")) {
            JsonObject log = e.getAsJsonObject();
            if (!log.get("agent_id").getAsString().equals(agentId(account)) || !log.get("task").getAsString().equals(task)) continue;
            LocalDate day = Instant.ofEpochSecond(log.get("add_time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!today || day.equals(LocalDate.now())) n++;
        }
        return n;
    }

    /** Credits the coins of a task to the account's m_balance and records them; returns the new balance. */
    static String credit(ShopServer s, JsonObject account, String task) {
        String coins = s.data.getAsJsonObject("coin_tasks").get(task).getAsString();
        JsonObject user = account.getAsJsonObject("user_info");
        user.addProperty("m_balance", String.valueOf(user.get("m_balance").getAsInt() + Integer.parseInt(coins)));
        JsonObject log = new JsonObject();
        log.addProperty("agent_id", agentId(account));
        log.addProperty("task", task);
        log.addProperty("coins", coins);
        log.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("coin_log").add(log);
        return user.get("m_balance").getAsString();
    }

    /** "1": checked in today; "0": not yet (Home reads "0", and only "0", as "may check in"). */
    static JsonObject signStatus(ShopServer s, JsonObject account) {
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("statusAttendance", earned(s, account, SIGN, true) > 0 ? "1" : "0");
        return reply;
    }

    /** Once a day: the check-in's coins; the reply's m_balance is the new coin balance that Home shows. */
    static JsonObject signIn(ShopServer s, JsonObject account) {
        if (earned(s, account, SIGN, true) > 0) return ShopServer.fail("今日已签到");
        JsonObject reply = ShopServer.ok("签到成功");
        reply.addProperty("m_balance", credit(s, account, SIGN));
        return reply;
    }

    static JsonObject balances(JsonObject account) {
        JsonObject user = account.getAsJsonObject("user_info");
        JsonObject reply = ShopServer.ok("");
        for (String key : new String[] {"balance", "freeze_balance", "m_balance"}) reply.add(key, user.get(key));
        return reply;
    }

    /**
     * The shop's orders still waiting for it (status "0") that came in after the last time it asked; the
     * app sends no time stamp, so the server keeps it on the account ("new_orders_time"). The first ask
     * counts every waiting order.
     */
    static JsonObject newOrders(ShopServer s, JsonObject account) {
        long now = System.currentTimeMillis() / 1000;
        long last = account.has("new_orders_time") ? account.get("new_orders_time").getAsLong() : 0;
        int count = 0;
        for (JsonElement e : s.array("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("shop_id").getAsString().equals(agentId(account)) && order.get("status").getAsString().equals("0")
                    && order.get("add_time").getAsLong() > last) count++;
        }
        account.addProperty("new_orders_time", String.valueOf(now));
        JsonObject reply = new JsonObject();
        reply.addProperty("count", String.valueOf(count));
        reply.addProperty("error", "");
        return reply;
    }

    /** Stores the picture of the part "avatar" as the shop's avatar; the first avatar earns its coins. */
    static JsonObject avatar(ShopServer s, ShopServer.Request r) {
        byte[] picture = r.files.get("avatar");
        if (picture == null || picture.length == 0) return ShopServer.fail("请选择头像");
        String url = s.store("avatar_" + agentId(r.account) + "_" + System.currentTimeMillis() + ".png", picture);
        r.account.getAsJsonObject("user_info").addProperty("avatar", url);
        if (earned(s, r.account, AVATAR, false) == 0) credit(s, r.account, AVATAR);
        return ShopServer.ok("上传成功");
    }

    /** The slogan, in AddMotto's reply shape: status 1 and an empty error on success. */
    static JsonObject motto(ShopServer.Request r) {
        JsonObject reply = new JsonObject();
        if (r.account == null) {
            reply.addProperty("error", "您还没有登录");
        } else {
            r.account.getAsJsonObject("user_info").addProperty("motto", r.get("motto", ""));
            reply.addProperty("error", "");
        }
        reply.addProperty("status", reply.get("error").getAsString().isEmpty() ? 1 : 0);
        return reply;
    }
}

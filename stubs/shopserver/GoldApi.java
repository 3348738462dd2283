/*
 * Stand-in shop server (see ShopServer): the gold coins. The coins held are the account's user_info.m_balance;
 * each credit is a record in "coin_log" (HomeApi.credit), what a task earns is in "coin_tasks". The diners'
 * likes of the shop are in "likes" ({agent_id, user_id, add_time}), each earning the coins of "点赞". Coins go
 * one for one yuan into the wallet balance through "coin_exchanges" ({id, agent_id, money, add_time, status}):
 * status 0 pending (a cancel gives the coins back), 1 done (settled into user_info.balance from the day after
 * it was asked for, when the server next looks at the shop's exchanges), 2 cancelled.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoldApi {

    static final String PIC = "上传照片";
    static final String CERT = "实名认证";
    static final String LIKE = "点赞";
    /** How many photos earn the coins of "上传照片". */
    static final int PIC_TOTAL = 10;
    static final String EXCHANGES = "coin_exchanges";

    static void register(ShopServer s) {
        s.route("v1/Agent/getShopPraiseTotal", r -> r.account == null ? ShopServer.loginOut() : likeTotal(s, r.account));
        s.route("v1/Agent/getShopPraiseList", r -> r.account == null ? ShopServer.loginOut() : likeList(s, r));
        s.route("v1/Agent/getTodayM", r -> r.account == null ? ShopServer.loginOut() : todayCoins(s, r.account));
        s.route("v1/Agent/getMStatistic", r -> r.account == null ? ShopServer.loginOut() : statistic(s, r.account, false));
        s.route("v1/Agent/getMStatisticToday", r -> r.account == null ? ShopServer.loginOut() : statistic(s, r.account, true));
        s.route("v1/Agent/doMToBalance", r -> r.account == null ? ShopServer.loginOut() : exchange(s, r));
        s.route("v1/Agent/getMToBalanceList", r -> r.account == null ? ShopServer.loginOut() : exchangeList(s, r));
        s.route("v1/Agent/cancelMToBalance", r -> r.account == null ? ShopServer.loginOut() : cancel(s, r));
    }

    /** A diner's like of the shop (the diners' app sends it; this app has no path for it): kept and credited. */
    public static void like(ShopServer s, JsonObject account, String userId) {
        JsonObject like = new JsonObject();
        like.addProperty("agent_id", HomeApi.agentId(account));
        like.addProperty("user_id", userId);
        like.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("likes").add(like);
        HomeApi.credit(s, account, LIKE);
    }

    static LocalDate day(JsonObject record) {
        return Instant.ofEpochSecond(record.get("add_time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The account's records in one of the state's arrays, in the order kept. */
    static List<JsonObject> mine(ShopServer s, String key, JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.array(key)) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(HomeApi.agentId(account))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The account's credits of the task (of every task when null), only today's when today is set. */
    static List<JsonObject> credits(ShopServer s, JsonObject account, String task, boolean today) {
        List<JsonObject> list = mine(s, "coin_log", account);
        list.removeIf(log -> task != null && !log.get("task").getAsString().equals(task) || today && !day(log).equals(LocalDate.now()));
        return list;
    }

    static int coins(List<JsonObject> logs) {
        int sum = 0;
        for (JsonObject log : logs) sum += log.get("coins").getAsInt();
        return sum;
    }

    /** One page ("page" from 1, "onepage" rows) of the list, with the count of all, as the gold lists read it. */
    static JsonObject page(ShopServer.Request r, List<JsonObject> all) {
        int page = Integer.parseInt(r.get("page", "1")), onepage = Integer.parseInt(r.get("onepage", "20"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * onepage; i < Math.min(all.size(), page * onepage); i++) list.add(all.get(i));
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("onepage", String.valueOf(onepage));
        reply.addProperty("count", String.valueOf(all.size()));
        reply.add("list", list);
        return reply;
    }

    static JsonObject likeTotal(ShopServer s, JsonObject account) {
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("total", String.valueOf(mine(s, "likes", account).size()));
        return reply;
    }

    /** The likes per day, newest day first, with the coins they earned that day. */
    static JsonObject likeList(ShopServer s, ShopServer.Request r) {
        Map<LocalDate, int[]> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject like : mine(s, "likes", r.account)) days.computeIfAbsent(day(like), d -> new int[2])[0]++;
        for (JsonObject log : credits(s, r.account, LIKE, false)) {
            days.computeIfAbsent(day(log), d -> new int[2])[1] += log.get("coins").getAsInt();
        }
        List<JsonObject> list = new ArrayList<>();
        days.forEach((day, n) -> {
            JsonObject row = new JsonObject();
            row.addProperty("days", day.toString());
            row.addProperty("praise_num", String.valueOf(n[0]));
            row.addProperty("m_num", String.valueOf(n[1]));
            list.add(row);
        });
        return page(r, list);
    }

    static JsonObject todayCoins(ShopServer s, JsonObject account) {
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("today_total", String.valueOf(coins(credits(s, account, null, true))));
        return reply;
    }

    /** Per task: how many times it earned coins and how many (money "" when none), all time or today. */
    static JsonObject statistic(ShopServer s, JsonObject account, boolean today) {
        String[][] tasks = {{"attendance", HomeApi.SIGN}, {"saveAvatar", HomeApi.AVATAR}, {"savePic", PIC}, {"cert", CERT},
                {"praise", LIKE}};
        JsonObject reply = ShopServer.ok("");
        for (String[] task : tasks) {
            List<JsonObject> logs = credits(s, account, task[1], today);
            JsonObject o = new JsonObject();
            o.addProperty("n", String.valueOf(logs.size()));
            o.addProperty("money", logs.isEmpty() ? "" : String.valueOf(coins(logs)));
            reply.add(task[0], o);
        }
        JsonObject pic = reply.getAsJsonObject("savePic");
        pic.addProperty("progress", String.valueOf(Math.min(credits(s, account, PIC, false).size(), PIC_TOTAL)));
        pic.addProperty("progress_total", String.valueOf(PIC_TOTAL));
        return reply;
    }

    /** Coins ("money") into the wallet: the server checks the coins held; the exchange waits until settled. */
    static JsonObject exchange(ShopServer s, ShopServer.Request r) {
        JsonObject user = r.account.getAsJsonObject("user_info");
        int money = Integer.parseInt(r.get("money", "0"));
        if (money < 1) return ShopServer.fail("请输入要兑换的数量");
        if (money > user.get("m_balance").getAsInt()) return ShopServer.fail("金币不足");
        user.addProperty("m_balance", String.valueOf(user.get("m_balance").getAsInt() - money));
        JsonObject exchange = new JsonObject();
        exchange.addProperty("id", String.valueOf(s.array(EXCHANGES).size() + 1));
        exchange.addProperty("agent_id", HomeApi.agentId(r.account));
        exchange.addProperty("money", String.valueOf(money));
        exchange.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        exchange.addProperty("status", "0");
        s.array(EXCHANGES).add(exchange);
        return ShopServer.ok("申请成功");
    }

    /** The account's exchanges, newest first, after settling the pending ones of the days before today. */
    static List<JsonObject> exchanges(ShopServer s, JsonObject account) {
        JsonObject user = account.getAsJsonObject("user_info");
        List<JsonObject> list = mine(s, EXCHANGES, account);
        for (JsonObject e : list) {
            if (!e.get("status").getAsString().equals("0") || !day(e).isBefore(LocalDate.now())) continue;
            e.addProperty("status", "1");
            BigDecimal balance = new BigDecimal(user.get("balance").getAsString()).add(new BigDecimal(e.get("money").getAsString()));
            user.addProperty("balance", balance.setScale(2).toPlainString());
        }
        Collections.reverse(list);
        return list;
    }

    static JsonObject exchangeList(ShopServer s, ShopServer.Request r) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : exchanges(s, r.account)) {
            JsonObject row = e.deepCopy();
            row.addProperty("add_time", Instant.ofEpochSecond(e.get("add_time").getAsLong()).atZone(ZoneId.systemDefault()).format(format));
            list.add(row);
        }
        return page(r, list);
    }

    /** Cancels a pending exchange ("log_id") and gives its coins back. */
    static JsonObject cancel(ShopServer s, ShopServer.Request r) {
        for (JsonObject e : exchanges(s, r.account)) {
            if (!e.get("id").getAsString().equals(r.get("log_id", ""))) continue;
            if (!e.get("status").getAsString().equals("0")) return ShopServer.fail("该兑换已处理，不能撤销");
            e.addProperty("status", "2");
            JsonObject user = r.account.getAsJsonObject("user_info");
            user.addProperty("m_balance", String.valueOf(user.get("m_balance").getAsInt() + e.get("money").getAsInt()));
            JsonObject reply = ShopServer.ok("已撤销");
            reply.add("log_id", e.get("id"));
            return reply;
        }
        return ShopServer.fail("没有这条兑换记录");
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's statistics, worked out per day from what it stores: the
 * bookings ("orders", see OrderApi), the diners' messages on the wall ("interactions", type "0") and the
 * diners' views of the shop's page and of its dishes ("visits": {agent_id, user_id, page "shop" or "food",
 * add_time}; the diners' app would record them, so only the seed fills them here).
 * A day's satisfaction is the share of the bookings that came in that day which the shop accepted (status
 * 1 to 4) among those it answered (status 1 to 5); a day without answered bookings counts 0.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

class StatisticsApi {

    static void register(ShopServer s) {
        s.route("v1/Agent/days7Statics", r -> r.account == null ? ShopServer.loginOut() : days7(s, r));
        s.route("v1/Agent/daysStatics", r -> r.account == null ? ShopServer.loginOut() : day(s, r));
    }

    /** The start (unix seconds) of the day that lies the given days before today (-1: tomorrow). */
    static long dayStart(int back) {
        return LocalDate.now().minusDays(back).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static long time(JsonObject o, String key) {
        return Long.parseLong(o.get(key).getAsString());
    }

    /** The satisfaction, in percent, of the shop's bookings that came in from "from" until "to". */
    static String satisfaction(ShopServer s, ShopServer.Request r, long from, long to) {
        int accepted = 0, answered = 0;
        for (JsonObject o : OrderApi.orders(s, r, o -> time(o, "add_time") >= from && time(o, "add_time") < to)) {
            String status = o.get("status").getAsString();
            if ("12345".contains(status)) answered++;
            if ("1234".contains(status)) accepted++;
        }
        return answered == 0 ? "0" : String.valueOf(Math.round(100f * accepted / answered));
    }

    /**
     * InformationActivity: the satisfaction of each of the last seven days, the oldest first ("line": day as
     * yyyy-MM-dd, num), that of the seven days together ("top") and that of the seven days before ("top_same").
     */
    static JsonObject days7(ShopServer s, ShopServer.Request r) {
        JsonArray line = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            JsonObject point = new JsonObject();
            point.addProperty("day", LocalDate.now().minusDays(back).toString());
            point.addProperty("num", satisfaction(s, r, dayStart(back), dayStart(back - 1)));
            line.add(point);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.addProperty("top", satisfaction(s, r, dayStart(6), dayStart(-1)) + "%");
        reply.addProperty("top_same", satisfaction(s, r, dayStart(13), dayStart(6)) + "%");
        reply.add("line", line);
        return reply;
    }

    /** How many of the shop's records of a list ("agent_id") fall in the day by their time and pass the filter. */
    static int count(ShopServer s, ShopServer.Request r, String list, String timeKey, long from, long to,
            Predicate<JsonObject> filter) {
        int n = 0;
        for (JsonElement e : s.array(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("agent_id").getAsString().equals(HomeApi.agentId(r.account)) && time(o, timeKey) >= from
                    && time(o, timeKey) < to && filter.test(o)) n++;
        }
        return n;
    }

    /**
     * InformationFragment: one day's figures ("days" 1 today, 2 yesterday, 3 the day before). The diners whose
     * bookings came in that day are old customers when the shop holds an earlier booking of theirs, else new;
     * the money is that of the orders consumed (status 2 or 3) that day, by the time of the confirmation or
     * else of the meal.
     */
    static JsonObject day(ShopServer s, ShopServer.Request r) {
        if (!r.get("days", "").matches("[123]")) return ShopServer.fail("参数错误");
        int back = Integer.parseInt(r.get("days")) - 1;
        long from = dayStart(back), to = dayStart(back - 1);
        Set<String> diners = new HashSet<>(), earlier = new HashSet<>();
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject o : OrderApi.orders(s, r, o -> true)) {
            long added = time(o, "add_time");
            if (added >= from && added < to) diners.add(o.get("user_tel").getAsString());
            if (added < from) earlier.add(o.get("user_tel").getAsString());
            long done = time(o, o.has("status_time") ? "status_time" : "eat_time");
            if ("23".contains(o.get("status").getAsString()) && done >= from && done < to) {
                money = money.add(new BigDecimal(o.get("order_money").getAsString()));
            }
        }
        int old = 0;
        for (String tel : diners) if (earlier.contains(tel)) old++;
        JsonObject list = new JsonObject();
        list.addProperty("is_newuser", String.valueOf(diners.size() - old));
        list.addProperty("is_olduser", String.valueOf(old));
        list.addProperty("order_money", money.setScale(2).toPlainString());
        list.addProperty("food_view", String.valueOf(count(s, r, "visits", "add_time", from, to,
                v -> v.get("page").getAsString().equals("food"))));
        list.addProperty("shop_view", String.valueOf(count(s, r, "visits", "add_time", from, to,
                v -> v.get("page").getAsString().equals("shop"))));
        list.addProperty("user_comment", String.valueOf(count(s, r, "interactions", "send_time", from, to,
                m -> m.get("type").getAsString().equals("0"))));
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("error", "");
        reply.add("list", list);
        return reply;
    }
}

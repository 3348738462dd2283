/*
 * Stand-in shop server (see ShopServer): the SMS code that guards the shop's paid messages, and the paid
 * messages themselves. The code is "sent" to the shop's phone: this stand-in prints it and keeps it on the
 * account ("yzm"); a message costs the shop's balance and is kept as a consumption record.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Random;

class SmsApi {

    static void register(ShopServer s) {
        s.route("v1/Agent/postYzm", r -> sendCode(r));
        s.route("v1/Agent/postDashan", r -> sendMessage(s, r));
    }

    static JsonObject sendCode(ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        String code = String.format("%04d", new Random().nextInt(10000));
        r.account.addProperty("yzm", code);
        System.out.println("[shop server] SMS code for " + r.account.get("uname").getAsString() + ": " + code);
        return ShopServer.ok("验证码已发送");
    }

    /** Takes the request's code ("yzm") if it is the one sent last; a code serves once. */
    static boolean takeCode(ShopServer.Request r) {
        boolean ok = r.account.has("yzm") && r.account.get("yzm").getAsString().equals(r.get("yzm"));
        if (ok) r.account.remove("yzm");
        return ok;
    }

    /** Takes money from the shop's balance and records it; false when the balance is short. */
    static boolean pay(ShopServer s, JsonObject account, BigDecimal money, String type) {
        JsonObject user = account.getAsJsonObject("user_info");
        BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
        if (balance.compareTo(money) < 0) return false;
        user.addProperty("balance", balance.subtract(money).setScale(2).toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(s.array("consumes").size() + 1));
        log.addProperty("agent_id", HomeApi.agentId(account));
        log.addProperty("mount", money.setScale(2).toPlainString());
        log.addProperty("consume_type", type);
        log.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("consumes").add(log);
        return true;
    }

    /** A message to the customers or nearby users of "ids", paid per person, behind the SMS code. */
    static JsonObject sendMessage(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        if (!takeCode(r)) return ShopServer.fail("验证码错误");
        int count = 0;
        for (String id : r.get("ids", "").split(",")) if (!id.trim().isEmpty()) count++;
        if (count == 0) return ShopServer.fail("请选择发送对象");
        BigDecimal price = new BigDecimal(s.data.getAsJsonObject("prices").get("dashan").getAsString());
        if (!pay(s, r.account, price.multiply(BigDecimal.valueOf(count)), r.get("consumetype", "1"))) {
            return ShopServer.fail("余额不足");
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg", r.get("msg", ""));
        message.addProperty("ids", r.get("ids"));
        message.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("messages").add(message);
        JsonObject user = r.account.getAsJsonObject("user_info");
        JsonObject reply = ShopServer.ok("发送成功");
        reply.addProperty("count", String.valueOf(count));
        reply.add("balance", user.get("balance"));
        reply.add("freeze_balance", user.get("freeze_balance"));
        return reply;
    }
}

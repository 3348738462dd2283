/*
 * Stand-in shop server (see ShopServer): the shop's wallet and its real-name certification. The SMS code
 * for the certification is SmsApi's code on the account, sent to the phone being certified; the three ID
 * photos are stored and the account goes under review (is_cert "3"). A top-up opens an order in
 * "balance_orders" that the payment service's notification (v1/Pay/alipayNotify) marks paid, crediting the
 * balance. The spending is SmsApi's "consumes"; a refund request moves the money from the balance to
 * freeze_balance until it is handled, and is kept in "refunds".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class WalletApi {

    static final String[] CARD_PHOTOS = {"id_card_img_zheng", "id_card_img_fan", "id_card_img"};

    static void register(ShopServer s) {
        s.route("v1/User/post_sms_yzm", r -> certCode(r));
        s.route("amobile/agent/uploadCard", r -> r.account == null ? ShopServer.loginOut() : uploadCard(s, r));
        s.route("v1/Agent/balanceOrder", r -> r.account == null ? ShopServer.loginOut() : openOrder(s, r));
        s.route("v1/Pay/alipayNotify", r -> paid(s, r));
        s.route("v1/Agent/balanceOrderList", r -> r.account == null ? ShopServer.loginOut() : orders(s, r));
        s.route("v1/Agent/consumeList", r -> r.account == null ? ShopServer.loginOut() : consumes(s, r));
        s.route("v1/Agent/accountRefound", r -> r.account == null ? ShopServer.loginOut() : refund(s, r));
    }

    static String time(JsonElement unix) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(unix.getAsLong() * 1000));
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s).setScale(2, RoundingMode.DOWN);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The certification's SMS code, sent to the phone "tel" (kept with the code). */
    static JsonObject certCode(ShopServer.Request r) {
        if (r.get("tel", "").isEmpty()) return ShopServer.fail("请填写手机号");
        JsonObject reply = SmsApi.sendCode(r);
        if (r.account != null) r.account.addProperty("yzm_tel", r.get("tel"));
        return reply;
    }

    /** The name, ID number and the three ID photos behind the code sent to "tel": the account goes under review. */
    static JsonObject uploadCard(ShopServer s, ShopServer.Request r) {
        if (!r.account.has("yzm_tel") || !r.account.get("yzm_tel").getAsString().equals(r.get("tel")) || !SmsApi.takeCode(r)) {
            return ShopServer.fail("验证码错误");
        }
        if (r.get("real_name", "").isEmpty() || r.get("id_card", "").isEmpty()) return ShopServer.fail("请填写姓名和身份证号");
        for (String part : CARD_PHOTOS) {
            if (r.files.get(part) == null || r.files.get(part).length == 0) return ShopServer.fail("请上传三张身份证照片");
        }
        String agentId = HomeApi.agentId(r.account);
        JsonObject cert = new JsonObject();
        for (String key : new String[] {"real_name", "id_card", "tel"}) cert.addProperty(key, r.get(key));
        for (String part : CARD_PHOTOS) {
            cert.addProperty(part, s.store("card_" + agentId + "_" + part + "_" + System.currentTimeMillis() + ".jpg", r.files.get(part)));
        }
        cert.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        r.account.add("cert", cert);
        r.account.addProperty("is_cert", "3");
        return ShopServer.ok("资料已提交，请等待审核");
    }

    /** A top-up order of "mount", unpaid until the payment service's notification. */
    static JsonObject openOrder(ShopServer s, ShopServer.Request r) {
        BigDecimal mount = money(r.get("mount", ""));
        if (mount.signum() <= 0) return ShopServer.fail("请填写正确的充值金额");
        if (!"alipay".equals(r.get("pay_type"))) return ShopServer.fail("不支持的支付方式");
        JsonArray all = s.array("balance_orders");
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = new JsonObject();
        order.addProperty("pay_id", String.valueOf(all.size() + 1));
        order.addProperty("agent_id", HomeApi.agentId(r.account));
        order.addProperty("order_no", String.format("%d%04d", now, all.size() + 1));
        order.addProperty("pay_name", "支付宝");
        order.addProperty("mount", mount.toPlainString());
        order.addProperty("pay_status", "0");
        order.addProperty("create_time", String.valueOf(now));
        order.addProperty("pay_time", "");
        all.add(order);
        JsonObject reply = ShopServer.ok("");
        reply.add("orderno", order.get("order_no"));
        return reply;
    }

    /** The payment service's notification: a successful trade of the order's amount pays it, once. */
    static String paid(ShopServer s, ShopServer.Request r) {
        if (!"TRADE_SUCCESS".equals(r.get("trade_status"))) return "fail";
        for (JsonElement e : s.array("balance_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!order.get("order_no").getAsString().equals(r.get("out_trade_no"))) continue;
            if (order.get("pay_status").getAsString().equals("1")) return "success";
            if (money(order.get("mount").getAsString()).compareTo(money(r.get("total_fee", ""))) != 0) return "fail";
            for (JsonElement a : s.array("accounts")) {
                JsonObject user = a.getAsJsonObject().getAsJsonObject("user_info");
                if (!user.get("agent_id").getAsString().equals(order.get("agent_id").getAsString())) continue;
                user.addProperty("balance", money(user.get("balance").getAsString()).add(money(order.get("mount").getAsString())).toPlainString());
                order.addProperty("pay_status", "1");
                order.addProperty("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                return "success";
            }
        }
        return "fail";
    }

    /** One page ("page" from 1, "pagesize" a page) of the shop's top-up orders, the newest first. */
    static JsonObject orders(ShopServer s, ShopServer.Request r) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.array("balance_orders")) {
            if (e.getAsJsonObject().get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) mine.add(e);
        }
        int page = Integer.parseInt(r.get("page", "1"));
        int size = Integer.parseInt(r.get("pagesize", "20"));
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            JsonObject order = mine.get(i).deepCopy().getAsJsonObject();
            order.addProperty("create_time", time(order.get("create_time")));
            if (!order.get("pay_time").getAsString().isEmpty()) order.addProperty("pay_time", time(order.get("pay_time")));
            list.add(order);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("count", String.valueOf(mine.size()));
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("pagesize", String.valueOf(size));
        reply.add("list", list);
        return reply;
    }

    /** The shop's spending in the year "year", by month, the newest first; each type by its name. */
    static JsonObject consumes(ShopServer s, ShopServer.Request r) {
        JsonObject names = s.data.getAsJsonObject("consume_types");
        Map<String, JsonArray> months = new LinkedHashMap<>();
        JsonArray all = s.array("consumes");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject log = all.get(i).getAsJsonObject().deepCopy();
            if (!log.has("agent_id") || !log.get("agent_id").getAsString().equals(HomeApi.agentId(r.account))) continue;
            ZonedDateTime at = Instant.ofEpochSecond(log.get("add_time").getAsLong()).atZone(ZoneId.systemDefault());
            if (!String.valueOf(at.getYear()).equals(r.get("year"))) continue;
            String type = log.get("consume_type").getAsString();
            if (names.has(type)) log.add("consume_type", names.get(type));
            log.addProperty("add_time", time(log.get("add_time")));
            log.remove("agent_id");
            months.computeIfAbsent(at.getMonthValue() + "月", m -> new JsonArray()).add(log);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject month = new JsonObject();
            month.addProperty("months", m.getKey());
            month.add("logs", m.getValue());
            list.add(month);
        }
        JsonObject reply = ShopServer.ok("");
        reply.add("list", list);
        return reply;
    }

    /** A refund of "mount" to the account "account" of "account_name": it waits in freeze_balance, one at a time. */
    static JsonObject refund(ShopServer s, ShopServer.Request r) {
        JsonObject user = r.account.getAsJsonObject("user_info");
        BigDecimal mount = money(r.get("mount", ""));
        BigDecimal balance = money(user.get("balance").getAsString());
        if (mount.signum() <= 0) return ShopServer.fail("请填写正确的退款金额");
        if (money(user.get("freeze_balance").getAsString()).signum() > 0) return ShopServer.fail("上笔申请还未处理，请等待处理完毕！");
        if (mount.compareTo(balance) > 0) return ShopServer.fail("退款超过账户余额，无法申请！");
        if (r.get("account", "").isEmpty() || r.get("account_name", "").isEmpty()) return ShopServer.fail("请填写退款账户和姓名");
        JsonObject refund = new JsonObject();
        refund.addProperty("id", String.valueOf(s.array("refunds").size() + 1));
        refund.addProperty("agent_id", HomeApi.agentId(r.account));
        refund.addProperty("mount", mount.toPlainString());
        for (String key : new String[] {"account", "account_name", "account_type"}) refund.addProperty(key, r.get(key, ""));
        refund.addProperty("status", "0");
        refund.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        s.array("refunds").add(refund);
        user.addProperty("balance", balance.subtract(mount).toPlainString());
        user.addProperty("freeze_balance", mount.toPlainString());
        JsonObject reply = ShopServer.ok("申请退款成功");
        reply.add("balance", user.get("balance"));
        reply.add("freeze_balance", user.get("freeze_balance"));
        return reply;
    }
}

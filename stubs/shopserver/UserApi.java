/*
 * Stand-in shop server (see ShopServer): the account's paths, login, logout and the password change.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserApi {

    static void register(ShopServer s) {
        s.route("amobile/user/do_login", r -> login(s, r));
        s.route("amobile/user/login_out", r -> s.closeSession(r) ? ShopServer.ok("已退出") : ShopServer.fail("未登录"));
        s.route("amobile/user/change_password", r -> r.account == null ? ShopServer.loginOut() : changePassword(r));
    }

    /** Checks the old password (nowpassword) and stores the new one (newpassword); the session stays open. */
    static JsonObject changePassword(ShopServer.Request r) {
        if (!r.account.get("pwd").getAsString().equals(r.get("nowpassword"))) return ShopServer.fail("旧密码错误");
        r.account.addProperty("pwd", r.get("newpassword"));
        return ShopServer.ok("密码修改成功");
    }

    /** Checks the name and password and opens a session; the reply has Login.UserJsonStrHolder's shape. */
    static JsonObject login(ShopServer s, ShopServer.Request r) {
        for (JsonElement e : s.array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("uname").getAsString().equals(r.get("uname"))) {
                if (!account.get("pwd").getAsString().equals(r.get("pwd"))) break;
                JsonObject reply = s.openSession(account);
                reply.addProperty("stat", "0");
                reply.addProperty("error", "");
                reply.add("user_info", account.get("user_info"));
                reply.addProperty("is_cert", account.get("is_cert").getAsString());
                JsonObject shop = new JsonObject();
                shop.addProperty("is_open", account.get("is_open").getAsString());
                reply.add("shop_info", shop);
                return reply;
            }
        }
        return ShopServer.fail("用户名或密码错误");
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's photo albums (环境展示 roompic, 推荐菜 foodpic, 网友上传
 * userpic), their pictures' captions and dish details, and the food categories a dish is filed under.
 * Pictures are image files the server stores: the seed's pictures are drawn at start from their "color".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class PhotoApi {

    static void register(ShopServer s) {
        for (JsonElement e : s.array("pictures")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("pic", s.store(p.get("pic_id").getAsString() + ".png", drawn(p.remove("color").getAsString())));
        }
        s.route("amobile/agent/picHome", r -> r.account == null ? ShopServer.loginOut() : home(s, r));
        s.route("amobile/agent/listRoomPic", r -> list(s, r, "roompic"));
        s.route("amobile/agent/listFoodPic", r -> list(s, r, "foodpic"));
        s.route("amobile/agent/listUserUploadpic", r -> list(s, r, "userpic"));
        s.route("amobile/agent/updateRoomPic", r -> upload(s, r, "roompic"));
        s.route("amobile/agent/updateFoodPic", r -> upload(s, r, "foodpic"));
        s.route("amobile/agent/delPic", r -> delete(s, r));
        s.route("amobile/agent/picDetail", r -> detail(s, r));
        s.route("amobile/agent/editPicDetail", r -> edit(s, r));
        s.route("v1/SpecialDishes/getFoodCatList", r -> {
            JsonObject reply = ShopServer.ok("");
            reply.add("catlist", s.data.get("food_categories"));
            return reply;
        });
    }

    /** A picture of the app's crop size (660x495) in one colour with a lighter band: PNG bytes. */
    static byte[] drawn(String color) {
        BufferedImage image = new BufferedImage(660, 495, BufferedImage.TYPE_INT_RGB);
        Color c = Color.decode(color);
        for (int y = 0; y < 495; y++) {
            for (int x = 0; x < 660; x++) image.setRGB(x, y, (y / 99 == 2 ? c.brighter() : c).getRGB());
        }
        return ShopServer.png(image);
    }

    /** The pictures of the request's shop in one album, newest first. */
    static JsonArray album(ShopServer s, ShopServer.Request r, String cate) {
        JsonArray album = new JsonArray();
        JsonElement shop = r.account.getAsJsonObject("user_info").get("agent_id");
        for (JsonElement e : s.array("pictures")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("shop_id").equals(shop) && p.get("cate").getAsString().equals(cate)) album.add(p);
        }
        JsonArray newest = new JsonArray();
        for (int i = album.size() - 1; i >= 0; i--) newest.add(album.get(i));
        return newest;
    }

    /** The albums' front page: each album's newest picture as its cover, and its count. */
    static JsonObject home(ShopServer s, ShopServer.Request r) {
        JsonObject reply = ShopServer.ok("");
        for (String cate : new String[] {"roompic", "foodpic", "userpic"}) {
            JsonArray album = album(s, r, cate);
            reply.addProperty(cate, album.size() == 0 ? "" : album.get(0).getAsJsonObject().get("pic").getAsString());
            reply.addProperty(cate + "_num", String.valueOf(album.size()));
        }
        return reply;
    }

    /** One page ("page", "onepage") of an album, as PhotoDetailsBean reads it. */
    static JsonObject list(ShopServer s, ShopServer.Request r, String cate) {
        if (r.account == null) return ShopServer.loginOut();
        JsonArray album = album(s, r, cate);
        int page = Integer.parseInt(r.get("page", "1"));
        int onepage = Integer.parseInt(r.get("onepage", "10"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * onepage; i < Math.min(album.size(), page * onepage); i++) {
            JsonObject p = album.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("pic_id", p.get("pic_id"));
            item.add("pic", p.get("pic"));
            item.add("pic_m", p.get("pic"));
            // a dish is shown under its name, as PhotoEditActivity hands it back after a save
            item.add("title", p.get(cate.equals("foodpic") ? "food_name" : "title"));
            list.add(item);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("onepage", String.valueOf(onepage));
        reply.addProperty("count", String.valueOf(album.size()));
        reply.add("list", list);
        return reply;
    }

    /** Stores the uploaded image (part "pic") and adds it to the album; the first PIC_TOTAL earn the coins of 上传照片. */
    static JsonObject upload(ShopServer s, ShopServer.Request r, String cate) throws IOException {
        if (r.account == null) return ShopServer.loginOut();
        byte[] bytes = r.files.get("pic");
        if (bytes == null || ImageIO.read(new ByteArrayInputStream(bytes)) == null) return ShopServer.fail("请上传图片");
        int id = 0;
        for (JsonElement e : s.array("pictures")) id = Math.max(id, e.getAsJsonObject().get("pic_id").getAsInt());
        JsonObject p = new JsonObject();
        p.addProperty("pic_id", String.valueOf(id + 1));
        p.addProperty("cate", cate);
        p.add("shop_id", r.account.getAsJsonObject("user_info").get("agent_id"));
        p.addProperty("pic", s.store((id + 1) + "_" + r.fileNames.get("pic"), bytes));
        p.addProperty("title", "");
        p.addProperty("food_name", "");
        p.addProperty("price", "");
        for (String k : CLASSIFY) p.addProperty(k, "0");
        p.addProperty("mark_classify", "");
        s.array("pictures").add(p);
        if (HomeApi.earned(s, r.account, GoldApi.PIC, false) < GoldApi.PIC_TOTAL) HomeApi.credit(s, r.account, GoldApi.PIC);
        JsonObject reply = ShopServer.ok("上传成功");
        reply.add("pic_id", p.get("pic_id"));
        return reply;
    }

    static final String[] CLASSIFY = {"flavor_classify", "material_classify", "type_classify", "technology_classify"};

    /** The request's picture ("pic_id" in album "cate") of the request's shop, or null. */
    static JsonObject find(ShopServer s, ShopServer.Request r) {
        for (JsonElement e : album(s, r, r.get("cate", ""))) {
            if (e.getAsJsonObject().get("pic_id").getAsString().equals(r.get("pic_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject delete(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject p = find(s, r);
        if (p == null) return ShopServer.fail("图片不存在");
        s.array("pictures").remove(p);
        JsonObject reply = ShopServer.ok("删除成功");
        reply.add("pic_id", p.get("pic_id"));
        return reply;
    }

    static JsonObject detail(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject p = find(s, r);
        if (p == null) return ShopServer.fail("图片不存在");
        JsonObject reply = ShopServer.ok("");
        for (String k : p.keySet()) reply.add(k, p.get(k));
        reply.add("pic_m", p.get("pic"));
        return reply;
    }

    /** A picture's caption; a dish's name, price, categories ("0" when none) and tags (a comma list). */
    static JsonObject edit(ShopServer s, ShopServer.Request r) {
        if (r.account == null) return ShopServer.loginOut();
        JsonObject p = find(s, r);
        if (p == null) return ShopServer.fail("图片不存在");
        boolean dish = p.get("cate").getAsString().equals("foodpic");
        if (dish && r.get("food_name", "").trim().isEmpty()) return ShopServer.fail("请填写菜名");
        p.addProperty("title", r.get("title", ""));
        if (dish) {
            p.addProperty("food_name", r.get("food_name").trim());
            p.addProperty("price", r.get("price", ""));
            String[] sent = {"kw_classify", "zc_classify", "lx_classify", "gy_classify"};
            for (int i = 0; i < sent.length; i++) p.addProperty(CLASSIFY[i], r.get(sent[i], "0"));
            p.addProperty("mark_classify", r.get("mark_classify", "").replaceAll("^,+|,+$", ""));
        }
        return ShopServer.ok("保存成功");
    }
}

/*
 * Stand-in shop server (see ShopServer): the shop's recorded videos and their cover pictures, in "videos"
 * ({video_id, shop_id, title, upload_time, video_path, video_pic, video_size}). A stored video is the file that
 * the app uploaded (part "video"), its cover the uploaded picture (part "video_pic"). The seed's videos get at
 * start a cover drawn from their "color" and, as their file, an MP4 file-type box alone (nothing here decodes
 * video frames).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class VideoApi {

    /** An MP4 file's "ftyp" box: 24 bytes, brand isom, compatible isom and mp41. */
    static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    static void register(ShopServer s) {
        for (JsonElement e : s.array("videos")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("video_id").getAsString();
            keep(s, v, id + "_video.mp4", FTYP, id + "_cover.png", PhotoApi.drawn(v.remove("color").getAsString()));
        }
        s.route("amobile/agent/videoHome", r -> r.account == null ? ShopServer.loginOut() : home(s, r));
        s.route("amobile/agent/delVideo", r -> r.account == null ? ShopServer.loginOut() : delete(s, r));
        s.route("amobile/agent/uploadVideo", r -> r.account == null ? ShopServer.loginOut() : upload(s, r));
    }

    /** Stores a video's file and cover and sets their URLs and the file's size (bytes) on it. */
    static void keep(ShopServer s, JsonObject v, String file, byte[] video, String coverFile, byte[] cover) {
        v.addProperty("video_path", s.store(file, video));
        v.addProperty("video_pic", s.store(coverFile, cover));
        v.addProperty("video_size", String.valueOf(video.length));
    }

    /** The request's shop's videos, in the order they were added. */
    static JsonArray videos(ShopServer s, ShopServer.Request r) {
        JsonArray videos = new JsonArray();
        JsonElement shop = r.account.getAsJsonObject("user_info").get("agent_id");
        for (JsonElement e : s.array("videos")) {
            if (e.getAsJsonObject().get("shop_id").equals(shop)) videos.add(e);
        }
        return videos;
    }

    /** The videos as VideoListBean reads them. */
    static JsonObject home(ShopServer s, ShopServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : videos(s, r)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("shop_id");
            list.add(item);
        }
        JsonObject reply = ShopServer.ok("");
        reply.addProperty("count", String.valueOf(list.size()));
        reply.add("list", list);
        return reply;
    }

    static JsonObject delete(ShopServer s, ShopServer.Request r) {
        for (JsonElement e : videos(s, r)) {
            if (e.getAsJsonObject().get("video_id").getAsString().equals(r.get("video_id"))) {
                s.array("videos").remove(e);
                return ShopServer.ok("删除成功");
            }
        }
        return ShopServer.fail("视频不存在");
    }

    /** Adds the uploaded video (part "video") with its cover picture (part "video_pic"). */
    static JsonObject upload(ShopServer s, ShopServer.Request r) throws IOException {
        byte[] video = r.files.get("video");
        byte[] cover = r.files.get("video_pic");
        if (video == null || video.length == 0) return ShopServer.fail("请上传视频");
        if (cover == null || ImageIO.read(new ByteArrayInputStream(cover)) == null) return ShopServer.fail("请上传视频封面");
        int id = 0;
        for (JsonElement e : s.array("videos")) id = Math.max(id, e.getAsJsonObject().get("video_id").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("video_id", String.valueOf(id + 1));
        v.add("shop_id", r.account.getAsJsonObject("user_info").get("agent_id"));
        v.addProperty("title", "");
        v.addProperty("upload_time", String.valueOf(System.currentTimeMillis() / 1000));
        keep(s, v, (id + 1) + "_" + r.fileNames.get("video"), video, (id + 1) + "_" + r.fileNames.get("video_pic"), cover);
        s.array("videos").add(v);
        JsonObject reply = ShopServer.ok("上传成功");
        reply.add("video_id", v.get("video_id"));
        return reply;
    }
}

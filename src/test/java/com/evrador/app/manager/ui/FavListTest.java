package com.evrador.app.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.model.FavInfoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import my.widget.autopage.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FavListTest extends ShopTest {

    /** Logs in and opens the marketing posts from Home's tile; waits for the first page. */
    private FavList favList() {
        logIn();
        ShadowToast.reset();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_sell_ll).performClick();
        return shown(started(FavList.class));
    }

    /** Waits until the list has loaded its last page (its footer shows) and returns it. */
    private static FavList shown(FavList list) {
        waitUntil(() -> rows(list).getFooterViewsCount() > 0);
        return list;
    }

    private static String title(FavList list, int row) {
        return ((FavInfoModel) rows(list).getAdapter().getItem(row)).title;
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(44, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 44 * 18; x++) image.setRGB(x % 44, x / 44, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static ListView rows(FavList list) {
        return ((PullToRefreshListView) list.findViewById(R.id.flv_list_lv)).getRefreshableView();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private JsonObject post(int id) {
        for (JsonElement e : server.array("marketing")) {
            if (e.getAsJsonObject().get("recomm_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void homeListsThePostsAndANewOneIsPublishedWithItsCroppedPicture() throws Exception {
        FavList list = favList();
        assertTrue(texts(list.getWindow().getDecorView()).contains("生日送长寿面"));
        list.findViewById(R.id.nav_right_btn).performClick();
        UploadActivity upload = started(UploadActivity.class);
        type(upload, R.id.ufv_title_v, "午市套餐特价");
        type(upload, R.id.ufv_content_tv, "工作日午市套餐28元");
        upload.findViewById(R.id.ufv_cat_cv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // the picture: the gallery gives one, the crop writes its output where the app asked
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        upload.findViewById(R.id.ufv_face_iv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File picked = new File(upload.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(0x43A047));
        IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = png(0xFB8C00);
        Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), cropped);
        shadowOf(upload).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        upload.findViewById(R.id.nav_right_btn).performClick();

        assertEquals("上传活动成功", toast());
        JsonObject added = post(3);
        assertEquals("午市套餐特价", added.get("title").getAsString());
        assertEquals("46", added.get("subject").getAsString());
        assertArrayEquals(cropped, server.stored("http://www.app-server.example/" + added.get("recomm_pic").getAsString()));
        assertTrue(list.isFinishing());
        assertEquals("午市套餐特价", title(shown(started(FavList.class)), 0));
    }

    @Test
    public void aPostIsEditedThenDeleted() {
        FavList list = favList();
        rows(list).performItemClick(null, 1, 1);
        EditFav edit = started(EditFav.class);
        assertEquals("周末家宴八折", ((TextView) edit.findViewById(R.id.ufv_title_v)).getText().toString());
        type(edit, R.id.ufv_title_v, "周末家宴七折");
        edit.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("修改活动成功", toast());
        assertEquals("周末家宴七折", post(1).get("title").getAsString());
        assertEquals("44", post(1).get("subject").getAsString());

        rows(shown(started(FavList.class))).performItemClick(null, 1, 1);
        edit = started(EditFav.class);
        edit.findViewById(R.id.ufv_del_btn).performClick();
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除活动成功", toast());
        assertEquals(null, post(1));
        list = shown(started(FavList.class));
        assertEquals(1, rows(list).getCount() - rows(list).getFooterViewsCount());
    }

    @Test
    public void anEmptyTitleIsRefusedAndAPostGoneMeanwhileGetsTheServersError() {
        FavList list = favList();
        list.findViewById(R.id.nav_right_btn).performClick();
        UploadActivity upload = started(UploadActivity.class);
        type(upload, R.id.ufv_content_tv, "没有标题");
        upload.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("活动标题不能为空", toast());
        assertFalse(server.served.contains("amobile/marketing/add"));

        rows(list).performItemClick(null, 0, 0);
        EditFav edit = started(EditFav.class);
        server.array("marketing").remove(post(2));
        ShadowToast.reset();
        edit.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("活动不存在", toast());
        assertFalse(edit.isFinishing());
    }
}

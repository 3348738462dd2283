package com.evrador.app.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.model.MobileUser;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends ShopTest {

    /** Home first, then the login that Home learns of by Login's broadcast. */
    private ActivityController<Home> home() {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        logIn();
        ShadowToast.reset();
        return home;
    }

    private JsonObject account() {
        return server.array("accounts").get(0).getAsJsonObject();
    }

    private JsonObject user() {
        return account().getAsJsonObject("user_info");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picture put in the phone's gallery: its content address. */
    private static Uri inGallery(Activity a, Bitmap picture) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "shop.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private static String galleryPath(Activity a, Uri uri) {
        try (Cursor c = a.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void theButtonsOpenAndCloseTheShopAndHomeKeepsShowingTheState() {
        ActivityController<Home> c = home();
        Button yingye = (Button) c.get().findViewById(R.id.yingye);
        assertEquals(Color.rgb(177, 37, 20), yingye.getCurrentTextColor());
        yingye.performClick();
        waitUntil(() -> yingye.getCurrentTextColor() == Color.WHITE);
        assertEquals("0", account().get("is_open").getAsString());
        c.pause().resume();
        assertEquals(Color.WHITE, yingye.getCurrentTextColor());
    }

    @Test
    public void checkingInCreditsTheCoinsOnceADay() {
        Home home = home().get();
        waitUntil(() -> !BaseApp.isSign);
        home.findViewById(R.id.sign_lay).performClick();
        waitUntil(() -> text(home, R.id.mb_num).equals("5"));
        assertEquals("5", user().get("m_balance").getAsString());
        assertEquals("签到", server.array("coin_log").get(0).getAsJsonObject().get("task").getAsString());
        home.findViewById(R.id.sign_lay).performClick();
        assertEquals("今日已签到！", toast());
        // a Home opened later the same day learns it from the server
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> !again.findViewById(R.id.sign_text).isShown());
        assertEquals(1, server.array("coin_log").size());
    }

    @Test
    public void aCheckInMadeOnAnotherPhoneTodayIsRefusedByTheServer() {
        Home home = home().get();
        waitUntil(() -> !BaseApp.isSign);
        JsonObject log = new JsonObject();
        log.addProperty("agent_id", "1001");
        log.addProperty("task", "签到");
        log.addProperty("coins", "5");
        log.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.array("coin_log").add(log);
        home.findViewById(R.id.sign_lay).performClick();
        assertEquals("今日已签到", toast());
        assertEquals("0", user().get("m_balance").getAsString());
    }

    @Test
    public void homeShowsTheCoinsAndTheOrdersThatCameInSinceItLastAsked() {
        user().addProperty("m_balance", "12");
        Home home = home().get();
        waitUntil(() -> text(home, R.id.mb_num).equals("12") && home.findViewById(R.id.main_remind_order_lay).isShown());
        assertEquals("2", text(home, R.id.main_remind_order));
        assertTrue(home.findViewById(R.id.vip).isShown());

        long now = System.currentTimeMillis() / 1000;
        account().addProperty("new_orders_time", String.valueOf(now - 60));
        JsonObject order = server.array("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("order_id", "1001006");
        order.addProperty("add_time", String.valueOf(now - 30));
        server.array("orders").add(order);
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.main_remind_order_lay).isShown());
        assertEquals("1", text(again, R.id.main_remind_order));
    }

    @Test
    public void thePictureFromTheAlbumIsCroppedUploadedAndShownOnHome() throws Exception {
        ActivityController<Home> c = home();
        Home home = c.get();
        home.findViewById(R.id.head_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Uri uri = inGallery(home, red);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, null);

        assertEquals("上传成功", toast());
        String url = user().get("avatar").getAsString();
        assertArrayEquals(Files.readAllBytes(new File(galleryPath(home, uri)).toPath()), server.stored(url));
        waitUntil(() -> text(home, R.id.mb_num).equals("10"));
        assertEquals("上传头像", server.array("coin_log").get(0).getAsJsonObject().get("task").getAsString());

        // the next login brings the avatar's address, and Home loads it
        logIn();
        waitUntil(() -> url.equals(MobileUser.getInstance().avatar));
        c.pause().resume();
        ImageView head = (ImageView) home.findViewById(R.id.head_view);
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED);
        assertTrue(server.served.contains(url.replaceFirst("http://[^/]+/", "")));
    }

    @Test
    public void aCancelledPhotoAndAnUploadWithoutSessionChangeNothing() throws Exception {
        Home home = home().get();
        home.findViewById(R.id.head_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        IntentForResult take = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        shadowOf(home).receiveResult(take.intent, Activity.RESULT_CANCELED, null);
        assertEquals("失败！", toast());

        ShadowToast.reset();
        BaseApp.session_id = "gone";
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // no SD card: the camera hands back the photo it put in the gallery
        shadowOf(home).receiveResult(take.intent, Activity.RESULT_OK,
                new Intent().setData(inGallery(home, photo)).putExtra("data", photo));
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("请重新登录", toast());
        assertEquals("", user().get("avatar").getAsString());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheDownload() throws Exception {
        JsonObject agent = server.data.getAsJsonObject("versions").getAsJsonObject("agent");
        agent.addProperty("vercode", "2");
        agent.addProperty("ver", "1.1");
        agent.addProperty("message", "修复已知问题");
        byte[] apk = "apk".getBytes();
        agent.addProperty("url", server.store("agent.apk", apk));
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(home::isFinishing);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void theSloganIsEditedPublishedAndShownOnHome() {
        ActivityController<Home> c = home();
        c.get().findViewById(R.id.main_motto_tv).performClick();
        AddMotto motto = started(AddMotto.class);
        TextView field = (TextView) motto.findViewById(R.id.aqv_content_tv);
        assertEquals("欢迎光临老街饭庄", field.getText().toString());
        field.setText("今日特价：红烧肉");
        motto.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("发布成功", toast());
        assertTrue(motto.isFinishing());
        assertEquals("今日特价：红烧肉", user().get("motto").getAsString());
        c.pause().resume();
        assertEquals("今日特价：红烧肉", text(c.get(), R.id.main_motto_tv));
    }

    @Test
    public void anEmptySloganIsRefusedAndAGoneSessionLeadsToLogin() {
        home().get().findViewById(R.id.main_motto_lay).performClick();
        AddMotto motto = started(AddMotto.class);
        TextView field = (TextView) motto.findViewById(R.id.aqv_content_tv);
        field.setText("");
        motto.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("小广播不能为空", toast());
        assertFalse(server.served.contains("amobile/shop/set_motto"));

        ShadowToast.reset();
        BaseApp.session_id = "gone";
        field.setText("新口号");
        motto.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("登录已过期，请重新登录", toast());
        started(Login.class);
        assertEquals("欢迎光临老街饭庄", user().get("motto").getAsString());
    }

    @Test
    public void homeKeepsTheLocationOfTheFix() {
        System.setProperty("stub.location", "39.915,116.404");
        try {
            Robolectric.buildActivity(Home.class).setup();
            waitUntil(() -> BaseApp.mApp.lan != null);
            assertEquals("39.915", BaseApp.mApp.lan);
            assertEquals("116.404", BaseApp.mApp.lng);
        } finally {
            System.clearProperty("stub.location");
        }
    }
}

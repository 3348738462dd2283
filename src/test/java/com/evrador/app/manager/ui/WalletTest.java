package com.evrador.app.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.util.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet and the real-name certification, reached from Setting and from the nearby users' filter. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends ShopTest {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private JsonObject account() {
        return server.array("accounts").get(0).getAsJsonObject();
    }

    private JsonObject user() {
        return account().getAsJsonObject("user_info");
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a button that refuses a second tap within half a second. */
    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(600);
        a.findViewById(id).performClick();
    }

    /** Logs in with the certification state given and taps the filter's wallet entry, which opens the screen. */
    private <T extends Activity> T open(String isCert, Class<T> screen) {
        account().addProperty("is_cert", isCert);
        logIn();
        ShadowToast.reset();
        Robolectric.buildActivity(ScreeningActivity.class).setup().get().findViewById(R.id.ktjpfw).performClick();
        return started(screen);
    }

    /** What the list's row shows, once the list has laid out its rows. */
    private static String row(ListView list, int position) {
        waitUntil(() -> list.getChildCount() > list.getHeaderViewsCount() + position);
        return texts(list.getChildAt(list.getHeaderViewsCount() + position));
    }

    /** Picks a new picture of the colour from the album for the photo view; the album's picture stays as it was. */
    private static void pick(Activity a, int view, int color) throws Exception {
        a.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "card.png");
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File file;
        try (Cursor c = a.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        byte[] original = Files.readAllBytes(file.toPath());
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(original, Files.readAllBytes(file.toPath()));
    }

    /** The certification screen from the wallet entry of an account not certified, filled but for the photos. */
    private RealAuthenticationActivity certification() {
        open("0", RealAuthenticationNoActivity.class).findViewById(R.id.authe_button).performClick();
        RealAuthenticationActivity cert = started(RealAuthenticationActivity.class);
        type(cert, R.id.phone, "13800138000");
        cert.findViewById(R.id.sendmsm).performClick();
        assertEquals("验证码发送成功！", toast());
        type(cert, R.id.xym, account().get("yzm").getAsString());
        type(cert, R.id.name, "王老街");
        type(cert, R.id.idcard, "370102198001011234");
        ShadowToast.reset();
        return cert;
    }

    @Test
    public void theCodeTheIdNumberAndThreePhotosPutTheAccountUnderReview() throws Exception {
        RealAuthenticationActivity cert = certification();
        pick(cert, R.id.zjzm, 0xFFE53935);
        pick(cert, R.id.zjbm, 0xFF43A047);
        pick(cert, R.id.sczj, 0xFF1E88E5);
        cert.findViewById(R.id.sendauthe).performClick();
        waitUntil(cert::isFinishing);

        assertEquals("3", BaseApp.is_cert);
        assertEquals("3", account().get("is_cert").getAsString());
        JsonObject card = account().getAsJsonObject("cert");
        assertEquals("王老街 370102198001011234 13800138000",
                card.get("real_name").getAsString() + " " + card.get("id_card").getAsString() + " " + card.get("tel").getAsString());
        File sent = new File(Constant.SDCARD_ROOT_PATH, "mkdj_data/headphoto");
        assertArrayEquals(Files.readAllBytes(new File(sent, "zjzm.png").toPath()), server.stored(card.get("id_card_img_zheng").getAsString()));
        assertArrayEquals(Files.readAllBytes(new File(sent, "zjbm.png").toPath()), server.stored(card.get("id_card_img_fan").getAsString()));
        assertArrayEquals(Files.readAllBytes(new File(sent, "sczj.png").toPath()), server.stored(card.get("id_card_img").getAsString()));

        Robolectric.buildActivity(ScreeningActivity.class).setup().get().findViewById(R.id.ktjpfw).performClick();
        assertEquals("资料正在审核中....", toast());
    }

    @Test
    public void aMissingPhotoOrAWrongCodeIsRefused() throws Exception {
        RealAuthenticationActivity cert = certification();
        cert.findViewById(R.id.sendauthe).performClick();
        assertEquals("请拍照/选择身份证正面照片", toast());

        pick(cert, R.id.zjzm, 0xFFE53935);
        pick(cert, R.id.zjbm, 0xFF43A047);
        pick(cert, R.id.sczj, 0xFF1E88E5);
        type(cert, R.id.xym, account().get("yzm").getAsString() + "1");
        ShadowToast.reset();
        cert.findViewById(R.id.sendauthe).performClick();
        assertEquals("验证码错误", toast());
        assertFalse(cert.isFinishing());
        assertEquals("0", account().get("is_cert").getAsString());
        assertFalse(account().has("cert"));
    }

    @Test
    public void theCertifiedAccountOpensItsWalletFromSettingWithItsRecords() {
        logIn("shop02");
        Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.authentication).performClick();
        RealAuthenticationYesActivity wallet = started(RealAuthenticationYesActivity.class);
        assertEquals("286.50 0.00", text(wallet, R.id.yue) + " " + text(wallet, R.id.freeze));
        wallet.findViewById(R.id.czjl).performClick();
        RealAuthenticationRechargeRecordActivity records = started(RealAuthenticationRechargeRecordActivity.class);
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("100.00 未支付", row(rows, 0).split("\n")[1] + " " + row(rows, 0).split("\n")[4]);
        assertEquals("300.00 已支付", row(rows, 1).split("\n")[1] + " " + row(rows, 1).split("\n")[4]);
    }

    @Test
    public void aPaidTopUpGrowsTheBalanceThatTheWalletShows() throws Exception {
        RealAuthenticationYesActivity wallet = open("1", RealAuthenticationYesActivity.class);
        assertEquals("120.00 20.00", text(wallet, R.id.yue) + " " + text(wallet, R.id.freeze));
        wallet.findViewById(R.id.zhcz).performClick();
        RealAuthenticationRechargeActivity recharge = started(RealAuthenticationRechargeActivity.class);
        type(recharge, R.id.money, "50");
        PayTask.setPaid(true);
        recharge.findViewById(R.id.pay_lay).performClick();

        waitUntil(() -> text(wallet, R.id.yue).equals("170.00"));
        assertEquals("170.00", user().get("balance").getAsString());
        assertEquals("50.00 1", last(server.array("balance_orders")).get("mount").getAsString() + " "
                + last(server.array("balance_orders")).get("pay_status").getAsString());
        waitUntil(recharge::isFinishing);
    }

    @Test
    public void anUnpaidTopUpLeavesTheBalanceAndIsListedUnpaidInTheRecords() throws Exception {
        RealAuthenticationYesActivity wallet = open("1", RealAuthenticationYesActivity.class);
        wallet.findViewById(R.id.zhcz).performClick();
        RealAuthenticationRechargeActivity recharge = started(RealAuthenticationRechargeActivity.class);
        tap(recharge, R.id.pay_lay);
        assertEquals("请填写充值金额", toast());
        type(recharge, R.id.money, "50");
        tap(recharge, R.id.pay_lay);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().toString().equals("支付失败"));
        assertEquals("120.00", user().get("balance").getAsString());

        wallet.findViewById(R.id.czjl).performClick();
        RealAuthenticationRechargeRecordActivity records = started(RealAuthenticationRechargeRecordActivity.class);
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        String[] unpaid = row(rows, 0).split("\n");
        assertEquals("支付宝 50.00 " + last(server.array("balance_orders")).get("order_no").getAsString() + " 未支付",
                unpaid[0] + " " + unpaid[1] + " " + unpaid[2] + " " + unpaid[4]);
        assertEquals("已支付", row(rows, 1).split("\n")[4]);
        assertEquals(2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
    }

    @Test
    public void theSpendingOfTheYearIsListedByMonth() {
        long now = System.currentTimeMillis() / 1000;
        for (long[] c : new long[][] {{1001, now}, {1001, now - 400 * 86400}, {1002, now}}) {
            JsonObject log = new JsonObject();
            log.addProperty("id", String.valueOf(server.array("consumes").size() + 1));
            log.addProperty("agent_id", String.valueOf(c[0]));
            log.addProperty("mount", "1.50");
            log.addProperty("consume_type", "3");
            log.addProperty("add_time", String.valueOf(c[1]));
            server.array("consumes").add(log);
        }
        open("1", RealAuthenticationYesActivity.class).findViewById(R.id.xfmx).performClick();
        RealAuthenticationConsumeActivity spending = started(RealAuthenticationConsumeActivity.class);
        ListView list = (ListView) spending.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(String.valueOf(LocalDate.now().getYear()), text(spending, R.id.selyear));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(LocalDate.now().getMonthValue() + "月\n", row(list, 0));
        String[] spent = row(list, 1).split("\n");
        assertEquals("客户群发消息 1.50 " + LocalDate.now() + " 交易成功", spent[0] + " " + spent[1] + " " + spent[2].substring(0, 10) + " " + spent[3]);
    }

    @Test
    public void aRefundMovesTheAmountToTheFrozenBalance() throws Exception {
        user().addProperty("freeze_balance", "0.00");
        RealAuthenticationYesActivity wallet = open("1", RealAuthenticationYesActivity.class);
        wallet.findViewById(R.id.sqtk).performClick();
        RealAuthenticationRefundActivity refund = started(RealAuthenticationRefundActivity.class);
        assertEquals("120.00", text(refund, R.id.allmoney));
        type(refund, R.id.money, "50");
        type(refund, R.id.account, "laojie@example.com");
        type(refund, R.id.account_name, "王老街");
        tap(refund, R.id.refund_button);

        assertEquals("申请退款成功!", toast());
        assertEquals("70.00 50.00", text(wallet, R.id.yue) + " " + text(wallet, R.id.freeze));
        assertEquals("70.00 50.00", user().get("balance").getAsString() + " " + user().get("freeze_balance").getAsString());
        JsonObject asked = last(server.array("refunds"));
        assertEquals("50.00 laojie@example.com 王老街 alipay", asked.get("mount").getAsString() + " " + asked.get("account").getAsString()
                + " " + asked.get("account_name").getAsString() + " " + asked.get("account_type").getAsString());
    }

    @Test
    public void aPendingRefundOrAnAmountOverTheServersBalanceIsRefused() throws Exception {
        RealAuthenticationYesActivity wallet = open("1", RealAuthenticationYesActivity.class);
        wallet.findViewById(R.id.sqtk).performClick();
        assertEquals("上笔申请还未处理，请等待处理完毕！", toast());

        // the pending refund is paid out; the balance is then spent on another phone
        user().addProperty("freeze_balance", "0.00");
        BaseApp.isLogin = false;
        logIn();
        user().addProperty("balance", "30.00");
        ShadowToast.reset();
        wallet.findViewById(R.id.sqtk).performClick();
        RealAuthenticationRefundActivity refund = started(RealAuthenticationRefundActivity.class);
        type(refund, R.id.money, "50");
        type(refund, R.id.account, "laojie@example.com");
        type(refund, R.id.account_name, "王老街");
        tap(refund, R.id.refund_button);
        assertEquals("退款超过账户余额，无法申请！", toast());
        assertEquals(1, server.array("refunds").size());
        assertEquals("30.00 0.00", user().get("balance").getAsString() + " " + user().get("freeze_balance").getAsString());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheRecordsBackToLogin() {
        RealAuthenticationYesActivity wallet = open("1", RealAuthenticationYesActivity.class);
        BaseApp.session_id = "expired";
        wallet.findViewById(R.id.czjl).performClick();
        started(RealAuthenticationRechargeRecordActivity.class);
        waitUntil(() -> !BaseApp.isLogin);
        started(Login.class);
    }
}

package com.evrador.app.manager.ui.mb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.ui.Login;
import com.evrador.app.manager.util.PhotoImgUploadFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.GoldApi;

public class MyGoldMainActivityTest extends ShopTest {

    private JsonObject user() {
        return server.array("accounts").get(0).getAsJsonObject().getAsJsonObject("user_info");
    }

    /** Diners' likes of the shop, made days ago (their coins credited then). */
    private void likes(int n, int daysAgo) {
        for (int i = 0; i < n; i++) {
            GoldApi.like(server, server.array("accounts").get(0).getAsJsonObject(), "u" + i);
            for (String key : new String[] {"likes", "coin_log"}) {
                JsonArray a = server.array(key);
                JsonObject last = a.get(a.size() - 1).getAsJsonObject();
                last.addProperty("add_time", String.valueOf(last.get("add_time").getAsLong() - daysAgo * 86400L));
            }
        }
    }

    /** Logs in and opens the gold coins' screen as Setting's "my_mb" row does (Setting has no layout yet). */
    private MyGoldMainActivity open() {
        logIn();
        MyGoldMainActivity main = Robolectric.buildActivity(MyGoldMainActivity.class).setup().get();
        waitUntil(() -> text(main, R.id.zan_num).startsWith("您已获得") && !text(main, R.id.zan_num).endsWith("0个"));
        ShadowToast.reset();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int position) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The exchange records, opened from the exchange screen's "detail". */
    private ExchangeDetailActivity exchanges(MyGoldMainActivity main) {
        main.findViewById(R.id.change).performClick();
        started(ExchangeGoldActivity.class).findViewById(R.id.detail).performClick();
        return started(ExchangeDetailActivity.class);
    }

    private JsonObject pending(int coins) {
        JsonObject e = new JsonObject();
        e.addProperty("id", "1");
        e.addProperty("agent_id", "1001");
        e.addProperty("money", String.valueOf(coins));
        e.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        e.addProperty("status", "0");
        server.array("coin_exchanges").add(e);
        return e;
    }

    @Test
    public void theGoldScreenShowsTheCoinsTodaysCoinsTheLikesAndTheRules() {
        likes(2, 0);
        likes(1, 1);
        MyGoldMainActivity main = open();
        assertEquals("您已获得点赞数3个", text(main, R.id.zan_num));
        assertEquals("3", text(main, R.id.gold_num));
        waitUntil(() -> text(main, R.id.gold_now_num).equals("2"));
        main.findViewById(R.id.introduction).performClick();
        assertTrue(texts(started(GoldIntroductionActivity.class).getWindow().getDecorView()).contains("1 金币兑换 1 元账户余额"));
    }

    /** Uploads a picture to the shop's album with the uploader of the albums' screen. */
    private static void upload(Activity a) throws Exception {
        File picture = new File(a.getFilesDir(), "room.png");
        ImageIO.write(new BufferedImage(66, 49, BufferedImage.TYPE_INT_RGB), "png", picture);
        String[] reply = new String[1];
        new PhotoImgUploadFile("http://www.photoservice.example/amobile/agent/updateRoomPic", picture.getPath(), a,
                BaseApp.session_id, result -> reply[0] = result).execute("");
        waitUntil(() -> reply[0] != null);
    }

    @Test
    public void theDetailsShowTheCoinsPerTaskOfAllTimeAndOfToday() throws Exception {
        likes(2, 0);
        likes(1, 1);
        MyGoldMainActivity main = open();
        waitUntil(() -> text(main, R.id.gold_now_num).equals("2"));
        main.findViewById(R.id.gold_all).performClick();
        GoldDetailActivity all = started(GoldDetailActivity.class);
        waitUntil(() -> text(all, R.id.ljdz).equals("3"));
        assertEquals("+ 3", text(all, R.id.ljdz_num));
        assertEquals("未签到", text(all, R.id.mrqd));
        assertEquals("0/10", text(all, R.id.sczp));

        upload(main);
        assertEquals("5", user().get("m_balance").getAsString());
        main.findViewById(R.id.gold_all).performClick();
        GoldDetailActivity afterUpload = started(GoldDetailActivity.class);
        waitUntil(() -> text(afterUpload, R.id.sczp).equals("1/10"));
        assertEquals("+ 2", text(afterUpload, R.id.sczp_num));

        main.findViewById(R.id.gold_now).performClick();
        GoldDetailNowActivity today = started(GoldDetailNowActivity.class);
        assertEquals("2", text(today, R.id.gold_now));
        waitUntil(() -> today.findViewById(R.id.zan_lay).isShown());
        assertEquals("+ 2", text(today, R.id.ljdz_num));
        assertFalse(today.findViewById(R.id.sign_lay).isShown());
    }

    @Test
    public void theLikesAreListedPerDayWithTheirCoins() {
        likes(2, 0);
        likes(1, 1);
        open().findViewById(R.id.zan_lay).performClick();
        LikeRecordActivity records = started(LikeRecordActivity.class);
        View today = row(records, 0), yesterday = row(records, 1);
        assertEquals(LocalDate.now().toString(), text(today, R.id.day));
        assertEquals("2", text(today, R.id.zan_num));
        assertEquals("2", text(today, R.id.mb_num));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(yesterday, R.id.day));
        assertEquals("1", text(yesterday, R.id.mb_num));
    }

    @Test
    public void coinsExchangedReachTheBalanceTheNextDay() {
        likes(5, 1);
        MyGoldMainActivity main = open();
        main.findViewById(R.id.change).performClick();
        ExchangeGoldActivity exchange = started(ExchangeGoldActivity.class);
        assertEquals("5", text(exchange, R.id.gold_num_text));
        ((EditText) exchange.findViewById(R.id.gold_num)).setText("3");
        exchange.findViewById(R.id.change_ok).performClick();
        assertEquals("申请成功", toast());
        waitUntil(() -> text(main, R.id.gold_num).equals("2"));
        assertEquals("2", user().get("m_balance").getAsString());

        ExchangeDetailActivity records = exchanges(main);
        assertEquals("3", text(row(records, 0), R.id.money));
        assertEquals("处理中", text(row(records, 0), R.id.stat));
        JsonObject e = server.array("coin_exchanges").get(0).getAsJsonObject();
        e.addProperty("add_time", String.valueOf(e.get("add_time").getAsLong() - 86400));
        assertEquals("已到账", text(row(Robolectric.buildActivity(ExchangeDetailActivity.class).setup().get(), 0), R.id.stat));
        assertEquals("123.00", user().get("balance").getAsString());
    }

    @Test
    public void aPendingExchangeIsCancelledAndItsCoinsComeBack() {
        likes(5, 1);
        user().addProperty("m_balance", "2");
        pending(3);
        MyGoldMainActivity main = open();
        ExchangeDetailActivity records = exchanges(main);
        row(records, 0).findViewById(R.id.del).performClick();
        waitUntil(() -> text(row(records, 0), R.id.stat).equals("已撤销"));
        assertFalse(row(records, 0).findViewById(R.id.del).getVisibility() == View.VISIBLE);
        waitUntil(() -> text(main, R.id.gold_num).equals("5"));
        assertEquals("5", user().get("m_balance").getAsString());
        assertEquals("120.00", user().get("balance").getAsString());
    }

    @Test
    public void theAppAndTheServerCheckTheCoinsExchanged() {
        likes(5, 0);
        MyGoldMainActivity main = open();
        main.findViewById(R.id.change).performClick();
        ExchangeGoldActivity exchange = started(ExchangeGoldActivity.class);
        EditText field = (EditText) exchange.findViewById(R.id.gold_num);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入要兑换的数量！", toast());
        ShadowToast.reset();
        field.setText("6");
        exchange.findViewById(R.id.change_ok).performClick();
        assertEquals("超过最大兑换数量！", toast());
        // coins spent on another phone meanwhile
        user().addProperty("m_balance", "1");
        ShadowToast.reset();
        field.setText("3");
        exchange.findViewById(R.id.change_ok).performClick();
        assertEquals("金币不足", toast());
        assertEquals(0, server.array("coin_exchanges").size());
    }

    @Test
    public void anExchangeSettledMeanwhileCannotBeCancelled() {
        likes(5, 1);
        user().addProperty("m_balance", "2");
        JsonObject e = pending(3);
        // settled after the records arrived, still pending
        View pendingRow = row(exchanges(open()), 0);
        e.addProperty("add_time", String.valueOf(e.get("add_time").getAsLong() - 86400));
        pendingRow.findViewById(R.id.del).performClick();
        assertEquals("该兑换已处理，不能撤销", toast());
        assertEquals("2", user().get("m_balance").getAsString());
        assertEquals("123.00", user().get("balance").getAsString());
    }

    @Test
    public void anExchangeWithoutASessionSendsToTheLogin() {
        likes(5, 0);
        open().findViewById(R.id.change).performClick();
        ExchangeGoldActivity exchange = started(ExchangeGoldActivity.class);
        BaseApp.session_id = "gone";
        ((EditText) exchange.findViewById(R.id.gold_num)).setText("3");
        exchange.findViewById(R.id.change_ok).performClick();
        waitUntil(() -> "请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        started(Login.class);
        assertEquals("5", user().get("m_balance").getAsString());
    }
}

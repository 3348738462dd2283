package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StrikeUpActivityTest extends ShopTest {

    /** Where the Baidu stand-in puts the shop. */
    private static final String SHOP = "36.674162,117.027262";

    @After
    public void noFix() {
        System.clearProperty("stub.location");
    }

    /** Logs in and goes Home, marketing posts, nearby users, with the shop's location fix. */
    private StrikeUpActivity strikeUp() {
        System.setProperty("stub.location", SHOP);
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_sell_ll).performClick();
        started(FavList.class).findViewById(R.id.sendmsg).performClick();
        return started(StrikeUpActivity.class);
    }

    private static PullToRefreshListView list(StrikeUpActivity a) {
        return (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
    }

    /** Waits until the list page shows the count, and returns the names in its rows. */
    private static String shown(StrikeUpActivity a, String count) {
        View page = (View) list(a).getParent();
        waitUntil(() -> ((TextView) page.findViewById(R.id.allnums)).getText().toString().equals(count));
        ListView rows = list(a).getRefreshableView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.neck_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** Taps a button that refuses a second tap within half a second. */
    private static void tap(View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    @Test
    public void theUsersNearTheFixAreListedAndPutOnTheMap() {
        StrikeUpActivity strikeUp = strikeUp();
        // the saved filter's defaults: any sex, within 5 km, ordered within a day
        assertEquals("小明", shown(strikeUp, "客户总计1位"));
        assertEquals(SHOP, BaseApp.mApp.lan + "," + BaseApp.mApp.lng);

        strikeUp.findViewById(R.id.map).performClick();
        BaiduMap baidu = ((MapView) strikeUp.findViewById(R.id.bmapView)).getMap();
        waitUntil(() -> baidu.getMarkers().size() == 1);
        assertEquals(36.678662, baidu.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(117.027262, baidu.getMarkers().get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void theScreeningFilterChangesWhoIsListed() {
        StrikeUpActivity strikeUp = strikeUp();
        shown(strikeUp, "客户总计1位");
        strikeUp.findViewById(R.id.nav_right_btn).performClick();
        ScreeningActivity screening = started(ScreeningActivity.class);
        for (int id : new int[] {R.id.nv, R.id.dis, R.id.order, R.id.qd}) screening.findViewById(id).performClick();

        assertEquals("2", BaseApp.systemSet.getString("strikesex", null));
        assertEquals("丽丽 小芳 晓雪", shown(strikeUp, "客户总计3位"));
    }

    @Test
    public void aPaidMessageGoesToTheListedUsersBehindTheSmsCode() throws Exception {
        StrikeUpActivity strikeUp = strikeUp();
        shown(strikeUp, "客户总计1位");
        strikeUp.findViewById(R.id.sendmsg).performClick();
        StrikeSendActivity send = started(StrikeSendActivity.class);
        ((TextView) send.findViewById(R.id.content)).setText("本周末家宴八折，欢迎光临");
        tap(send.findViewById(R.id.sendyzm));
        waitUntil(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) send.findViewById(R.id.yzm)).setText(server.session(BaseApp.session_id).get("yzm").getAsString());
        ShadowToast.reset();
        tap(send.findViewById(R.id.sendmsg));

        assertEquals("已经发送给1个客户", toast());
        assertEquals("119.90", BaseApp.balance);
        assertEquals("3001", server.array("messages").get(0).getAsJsonObject().get("ids").getAsString());
    }

    @Test
    public void withoutAFixOrWithAWrongCodeNothingIsSent() throws Exception {
        logIn();
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrikeSendActivity.class).putExtra("strike_ids", "3001,3002");
        StrikeSendActivity send = Robolectric.buildActivity(StrikeSendActivity.class, intent).setup().get();
        ((TextView) send.findViewById(R.id.content)).setText("你好");
        ((TextView) send.findViewById(R.id.yzm)).setText("0000");
        tap(send.findViewById(R.id.sendmsg));
        assertEquals("抱歉，您当前的位置未确定!正在重新定位", toast());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        System.setProperty("stub.location", SHOP);
        tap(send.findViewById(R.id.sendmsg));
        waitUntil(() -> ShadowToast.getTextOfLatestToast().toString().equals("定位完成，您可以发送了！"));
        tap(send.findViewById(R.id.sendyzm));
        waitUntil(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) send.findViewById(R.id.yzm)).setText(server.session(BaseApp.session_id).get("yzm").getAsString() + "1");
        tap(send.findViewById(R.id.sendmsg));
        waitUntil(() -> ShadowToast.getTextOfLatestToast().toString().equals("验证码错误"));
        assertEquals(0, server.array("messages").size());
        assertEquals("120.00", server.session(BaseApp.session_id).getAsJsonObject("user_info").get("balance").getAsString());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheListBackToLogin() {
        StrikeUpActivity strikeUp = strikeUp();
        shown(strikeUp, "客户总计1位");
        BaseApp.session_id = "expired";
        list(strikeUp).setRefreshing();
        waitUntil(() -> !BaseApp.isLogin);
        started(Login.class);
    }
}

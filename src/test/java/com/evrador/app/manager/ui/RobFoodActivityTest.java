package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RobFoodActivityTest extends ShopTest {

    /** The reply's double-click guard would otherwise hold the previous test's last click. */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = PreventContinuousClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Logs in, opens the requests from Home's tile and waits for their first page. */
    private RobFoodActivity open() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_qfj).performClick();
        RobFoodActivity rob = started(RobFoodActivity.class);
        waitUntil(() -> list(rob).getAdapter() != null);
        return rob;
    }

    private static ListView list(RobFoodActivity rob) {
        return ((PullToRefreshListView) rob.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static View row(RobFoodActivity rob, int position) {
        return list(rob).getAdapter().getView(position, null, list(rob));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject order(String msgId) {
        for (JsonElement e : server.array("rush_orders")) if (e.getAsJsonObject().get("msg_id").getAsString().equals(msgId)) return e.getAsJsonObject();
        return null;
    }

    private String balance() {
        return server.session(BaseApp.session_id).getAsJsonObject("user_info").get("balance").getAsString();
    }

    /** Asks for the SMS code and types the one the server sent. */
    private void code(View screen) {
        screen.findViewById(R.id.sendyzm).performClick();
        waitUntil(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) screen.findViewById(R.id.yzm)).setText(server.session(BaseApp.session_id).get("yzm").getAsString());
    }

    /** Opens the grab sheet of a row. */
    private static View sheet(RobFoodActivity rob, int position) {
        row(rob, position).findViewById(R.id.rob).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private RobFoodDetailsActivity details(RobFoodActivity rob) {
        row(rob, 0).findViewById(R.id.item_right).performClick();
        RobFoodDetailsActivity details = started(RobFoodDetailsActivity.class);
        waitUntil(() -> replies(details) != null);
        return details;
    }

    private static ListAdapter replies(RobFoodDetailsActivity details) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) ((ListView) details.findViewById(R.id.pull_refresh_list)).getAdapter();
        return a == null ? null : a.getWrappedAdapter();
    }

    @Test
    public void theShopGrabsARequestWithACannedTextBehindItsCode() {
        RobFoodActivity rob = open();
        assertEquals(3, list(rob).getAdapter().getCount());
        assertEquals(3, BaseApp.systemSet.getInt("rob_num", 0));
        assertEquals("丽丽", text(row(rob, 0), R.id.tel_num));
        assertTrue(text(row(rob, 0), R.id.tel_recommend).endsWith(" 18:30 8人"));
        assertEquals("公司聚餐八个人，求推荐有包间、能停车的店，联系：13900000011", text(row(rob, 0), R.id.tel_content));
        assertEquals(View.VISIBLE, row(rob, 0).findViewById(R.id.tipe_lay).getVisibility());
        assertEquals(R.drawable.qiangfanjusc2, shadowOf(((ImageView) row(rob, 2).findViewById(R.id.rob_img)).getDrawable()).getCreatedFromResId());

        View sheet = sheet(rob, 0);
        code(sheet);
        assertEquals("验证码发送成功！", toast());
        sheet.findViewById(R.id.edit_2).performClick();
        String pitch = BaseApp.systemSet.getString("editdef2", null);
        assertEquals(pitch, text(sheet, R.id.edit_con));
        sheet.findViewById(R.id.send).performClick();

        waitUntil(() -> "抢单成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", order("5001").get("is_rushorder").getAsString());
        assertEquals(pitch, server.array("rush_replies").get(3).getAsJsonObject().get("content").getAsString());
        assertEquals("119.00", balance());
        assertEquals("119.00", BaseApp.balance);
        assertEquals("1.00", server.array("consumes").get(server.array("consumes").size() - 1).getAsJsonObject().get("mount").getAsString());
        assertEquals(2, BaseApp.systemSet.getInt("rob_num", 0));
        assertEquals(R.drawable.qiangfanjusc2, shadowOf(((ImageView) row(rob, 0).findViewById(R.id.rob_img)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(rob, 0).findViewById(R.id.tipe_lay).getVisibility());
    }

    @Test
    public void aGrabNeedsItsTextAndTheRightCode() {
        RobFoodActivity rob = open();
        View sheet = sheet(rob, 1);
        sheet.findViewById(R.id.send).performClick();
        assertEquals("亲,还没有填写内容", toast());
        ((EditText) sheet.findViewById(R.id.edit_con)).setText("欢迎来本店品尝甜品");
        sheet.findViewById(R.id.send).performClick();
        assertEquals("请输入验证码", toast());
        assertFalse(server.served.contains("v1/Agent/doRushorder"));

        sheet.findViewById(R.id.sendyzm).performClick();
        waitUntil(() -> "验证码发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) sheet.findViewById(R.id.yzm)).setText("wrong");
        sheet.findViewById(R.id.send).performClick();
        waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", order("5002").get("is_rushorder").getAsString());
        assertEquals("120.00", balance());
    }

    @Test
    public void theShopDeletesARequest() {
        RobFoodActivity rob = open();
        row(rob, 1).findViewById(R.id.del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list(rob).getAdapter().getCount() == 2);
        assertEquals("小明", text(row(rob, 1), R.id.tel_num));
        waitUntil(() -> order("5002") == null);
        assertEquals(2, server.array("rush_orders").size());
    }

    @Test
    public void theListPagesOnAndReloadsOnAPush() {
        for (int i = 0; i < 19; i++) {
            JsonObject o = order("5002").deepCopy();
            o.addProperty("msg_id", String.valueOf(6000 + i));
            server.array("rush_orders").add(o);
        }
        RobFoodActivity rob = open();
        assertEquals(20, list(rob).getAdapter().getCount());
        rob.onPullUpToRefresh(null);
        waitUntil(() -> list(rob).getAdapter().getCount() == 22);
        assertEquals("小明", text(row(rob, 21), R.id.tel_num));

        JsonObject o = order("5001").deepCopy();
        o.addProperty("msg_id", "7000");
        o.addProperty("nick_name", "大刘");
        server.array("rush_orders").add(o);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lasttnt.mkdj.rob.auto.action"));
        waitUntil(() -> list(rob).getAdapter().getCount() == 20 && "大刘".equals(text(row(rob, 0), R.id.tel_num)));
    }

    @Test
    public void aReloadAfterTheSessionIsGoneLeadsToLogin() {
        RobFoodActivity rob = open();
        BaseApp.session_id = "gone";
        rob.onPullDownToRefresh(null);
        waitUntil(() -> "请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        started(Login.class);
    }

    @Test
    public void theShopEditsItsCannedTexts() {
        RobFoodActivity rob = open();
        View sheet = sheet(rob, 0);
        sheet.findViewById(R.id.edit).performClick();
        RobFoodEditActivity edit = started(RobFoodEditActivity.class);
        String first = BaseApp.systemSet.getString("editdef1", null);
        assertEquals(first, text(edit.getWindow().getDecorView(), R.id.edit_1));
        edit.findViewById(R.id.del_1).performClick();
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.edit_1));
        ((EditText) edit.findViewById(R.id.edit_3)).setText("今晚包间八折");
        edit.findViewById(R.id.edit_save).performClick();
        assertEquals("保存成功", toast());
        assertEquals("今晚包间八折", BaseApp.systemSet.getString("editdef3", null));
        assertEquals(first, BaseApp.systemSet.getString("editdef1", null));

        sheet.findViewById(R.id.edit_3).performClick();
        assertEquals("今晚包间八折", text(sheet, R.id.edit_con));
    }

    @Test
    public void theShopReadsARequestAndRepliesWithASmileyBehindItsCode() {
        RobFoodActivity rob = open();
        RobFoodDetailsActivity details = details(rob);
        View screen = details.getWindow().getDecorView();
        assertEquals("丽丽", text(screen, R.id.tel_num));
        assertEquals("公司聚餐八个人，求推荐有包间、能停车的店，联系：13900000011", text(screen, R.id.context));
        assertEquals("妙友荐言2条", text(screen, R.id.tj_num));
        assertEquals(2, replies(details).getCount());
        View newest = replies(details).getView(0, null, null);
        assertEquals("老王", text(newest, R.id.neck_name));
        Spanned praise = (Spanned) ((TextView) newest.findViewById(R.id.context)).getText();
        assertEquals(1, praise.getSpans(0, praise.length(), ImageSpan.class).length);
        // read: the unread count is gone from the server, the badge count and the list's row
        assertEquals("0", order("5001").get("unread").getAsString());
        waitUntil(() -> row(rob, 0).findViewById(R.id.tipe_lay).getVisibility() == View.GONE);
        assertEquals(2, BaseApp.systemSet.getInt("rob_num", 0));

        ((EditText) details.findViewById(R.id.edit_con)).append("本店有二十人大包间");
        details.findViewById(R.id.biaoqing).performClick();
        ((GridView) details.findViewById(R.id.gv_emotion)).performItemClick(null, 63, 63);
        code(screen);
        details.findViewById(R.id.send).performClick();

        waitUntil(() -> replies(details).getCount() == 3);
        assertEquals("本店有二十人大包间[强]", server.array("rush_replies").get(3).getAsJsonObject().get("content").getAsString());
        assertEquals("老街饭庄", text(replies(details).getView(0, null, null), R.id.neck_name));
        assertEquals("妙友荐言3条", text(screen, R.id.tj_num));
        assertEquals("", text(screen, R.id.edit_con));
        assertEquals("119.90", BaseApp.balance);
        assertEquals("119.90", balance());
    }

    @Test
    public void aReplyNeedsItsTextAndItsCode() {
        RobFoodDetailsActivity details = details(open());
        details.findViewById(R.id.send).performClick();
        assertEquals("亲，还没填写内容", toast());
        ((EditText) details.findViewById(R.id.edit_con)).setText("欢迎光临");
        details.findViewById(R.id.send).performClick();
        assertEquals("请输入验证码", toast());
        assertFalse(server.served.contains("v1/Agent/repeatMsg"));
    }

    /** ImageDialog's own layout belongs to the photos: only the intent to it is checked. */
    @Test
    public void aRequestsPictureOpensInTheImageDialog() {
        RobFoodActivity rob = open();
        String url = order("5001").get("pic_path").getAsString();
        assertNotNull(server.stored(url));
        row(rob, 0).findViewById(R.id.tel_img).performClick();
        Intent fromList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageDialog.class.getName(), fromList.getComponent().getClassName());
        assertEquals(url, fromList.getStringExtra("url"));

        RobFoodDetailsActivity details = details(rob);
        waitUntil(() -> details.findViewById(R.id.tel_img).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.tel_img).performClick();
        Intent fromDetails = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageDialog.class.getName(), fromDetails.getComponent().getClassName());
        assertEquals(url, fromDetails.getStringExtra("url"));
    }
}

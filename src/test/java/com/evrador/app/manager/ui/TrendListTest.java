package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.fragment.CustomerOrdinaryFragment;
import com.evrador.app.manager.model.ClientModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrendListTest extends ShopTest {

    /** The phone's contacts, as Android's contacts provider answers AddMemberNewActivity's query. */
    public static class Contacts extends ContentProvider {
        static String[][] rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) c.addRow(new Object[] {r[0], r[1], 0, r[1]});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void contacts(String[]... rows) {
        Contacts.rows = rows;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Logs in and opens the customers from Home's tile; waits until the three classes show. */
    private void login() {
        logIn();
        ShadowToast.reset();
    }

    private TrendList open() {
        login();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_culture_ll).performClick();
        TrendList t = started(TrendList.class);
        waitUntil(() -> list(t, 0).getChildCount() > 0 && list(t, 1).getChildCount() > 0 && list(t, 2).getChildCount() > 0);
        return t;
    }

    private static Fragment fragment(TrendList t, int page) {
        return t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    private static PullToRefreshListView ptr(TrendList t, int page) {
        return (PullToRefreshListView) fragment(t, page).getView().findViewById(R.id.pull_refresh_list);
    }

    private static ListView list(TrendList t, int page) {
        return ptr(t, page).getRefreshableView();
    }

    private static void type(View v, String text) {
        ((TextView) v).setText(text);
    }

    private JsonObject customer(String field, String value) {
        for (JsonElement e : server.array("customers")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void eachClassListsItsCustomersAndPullingUpLoadsTheNextPage() {
        for (int i = 0; i < 10; i++) {
            server.array("customers").add(JsonParser.parseString("{friend_id:'30" + i + "',agent_user_id:'1001',user_id:'',"
                    + "friend_name:'客人" + i + "',sex:'0',tel:'1390000000" + i + "',avatar:'',mark:'',eat_count:'0',type:'0'}"));
        }
        TrendList t = open();
        assertEquals(10, list(t, 0).getAdapter().getCount());
        assertTrue(texts(list(t, 0)).startsWith("\n李娜\n最近预订: "));
        assertTrue(texts(list(t, 1)).matches("(?s)\n张伟\n.*\n王强\n.*"));
        assertTrue(texts(list(t, 2)).matches("\n赵敏\n最近预订: \\d+年\\d+月\\d+日\\(0\\)\n共预订12次\n"));
        ((CustomerOrdinaryFragment) fragment(t, 0)).onPullUpToRefresh(ptr(t, 0));
        waitUntil(() -> list(t, 0).getAdapter().getCount() == 12);
    }

    @Test
    public void theGroupMessageGoesToTheCheckedCustomersBehindTheSmsCode() {
        TrendList t = open();
        list(t, 0).getChildAt(0).findViewById(R.id.box).performClick();
        list(t, 0).getChildAt(1).findViewById(R.id.box).performClick();
        t.findViewById(R.id.send_lay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("共选中2个客户", ((TextView) sheet.findViewById(R.id.fid_num)).getText().toString());
        sheet.findViewById(R.id.sendyzm).performClick();
        assertEquals("验证码发送成功！", toast());
        ShadowToast.reset();
        type(sheet.findViewById(R.id.edit_con), "本周菜品八折");
        type(sheet.findViewById(R.id.yzm), server.session(BaseApp.session_id).get("yzm").getAsString());
        sheet.findViewById(R.id.send).performClick();

        assertEquals("已经发送给2个客户", toast());
        assertEquals("u2002,u2005,", server.array("messages").get(0).getAsJsonObject().get("ids").getAsString());
        assertEquals("119.80", server.session(BaseApp.session_id).getAsJsonObject("user_info").get("balance").getAsString());
    }

    @Test
    public void noTextOrAWrongCodeSendsNothing() {
        TrendList t = open();
        list(t, 2).getChildAt(0).findViewById(R.id.box).performClick();
        t.findViewById(R.id.send_lay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.send).performClick();
        assertEquals("亲,还没有填写内容!", toast());
        ShadowToast.reset();
        type(sheet.findViewById(R.id.edit_con), "你好");
        type(sheet.findViewById(R.id.yzm), "12345");
        sheet.findViewById(R.id.send).performClick();

        assertEquals("验证码错误", toast());
        assertEquals(0, server.array("messages").size());
        assertEquals("120.00", server.session(BaseApp.session_id).getAsJsonObject("user_info").get("balance").getAsString());
    }

    @Test
    public void aCustomersHistoryLeadsToTheProfileWhichChangesTheClass() {
        TrendList t = open();
        t.findViewById(R.id.hight_btn).performClick();
        list(t, 1).getChildAt(1).findViewById(R.id.tciv_name_tv).performClick();
        TrendDetail d = started(TrendDetail.class);
        waitUntil(() -> texts(d.findViewById(R.id.tdv_list_lv)).contains("预订了老街饭庄, 牡丹厅\n"));
        assertEquals("王强\n13800000003\n", texts(d.findViewById(R.id.tdv_info_cv)).replace("客户资料 >\n", ""));
        d.findViewById(R.id.tdv_info_cv).performClick();
        UserinfoActivity u = started(UserinfoActivity.class);
        assertEquals("高值客户", ((TextView) u.findViewById(R.id.khlx_edit)).getText().toString());
        type(u.findViewById(R.id.gzdw_edit), "星光公司");
        type(u.findViewById(R.id.zhiwu_edit), "经理");
        type(u.findViewById(R.id.odov_mark_ev), "不吃辣");
        u.findViewById(R.id.khlx_edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        u.findViewById(R.id.nav_right_btn).performClick();
        waitUntil(u::isFinishing);

        JsonObject c = customer("friend_id", "2003");
        assertEquals("2 星光公司 经理 不吃辣", c.get("type").getAsString() + " " + c.get("work_unit").getAsString() + " "
                + c.get("work_position").getAsString() + " " + c.get("mark").getAsString());
        waitUntil(() -> texts(list(t, 2)).contains("王强\n") && !texts(list(t, 1)).contains("王强\n"));
    }

    @Test
    public void aProfileTheServerNoLongerHasIsNotSaved() {
        login();
        ClientModel c = new ClientModel();
        c.friend_id = "2999";
        c.sex = "1";
        UserinfoActivity u = Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("order", c)).setup().get();
        u.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("没有这个客户", toast());
        assertFalse(u.isFinishing());
    }

    @Test
    public void contactsNotYetMembersAreAddedAndThenShowAmongTheCustomers() {
        contacts(new String[] {"张伟", "13800000001"}, new String[] {"周明", "13900000009"});
        TrendList t = open();
        t.findViewById(R.id.nav_right_btn).performClick();
        AddMemberNewActivity a = started(AddMemberNewActivity.class);
        ListView rows = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("张伟\n13800000001\n已是会员\n周明\n13900000009\n", texts(rows));
        rows.getChildAt(1).findViewById(R.id.vipicon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("添加会员成功", toast());
        waitUntil(() -> texts(rows).endsWith("周明\n13900000009\n已是会员\n"));
        assertEquals("0", customer("tel", "13900000009").get("type").getAsString());
        // each pull reads the contacts afresh, once each, and ends, so the list can be pulled again
        for (int pull = 0; pull < 2; pull++) {
            Object before = rows.getAdapter();
            ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).setRefreshing();
            waitUntil(() -> rows.getAdapter() != before);
        }
        assertEquals(2, rows.getAdapter().getCount());
        ptr(t, 0).setRefreshing();
        waitUntil(() -> texts(list(t, 0)).contains("13900000009\n"));
    }

    @Test
    public void withoutContactsTheScreenSaysSoAndAsksTheServerNothing() {
        login();
        Robolectric.buildActivity(AddMemberNewActivity.class).setup();
        assertEquals("获取通讯录失败", toast());
        assertFalse(server.served.contains("amobile/friend_list/tel_status"));
    }

    @Test
    public void addingAMemberWithTheSessionGoneAsksForALoginAgain() {
        contacts(new String[] {"周明", "13900000009"});
        login();
        AddMemberNewActivity a = Robolectric.buildActivity(AddMemberNewActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> rows.getChildCount() == 1);
        BaseApp.session_id = "gone";
        rows.getChildAt(0).findViewById(R.id.vipicon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("请重新登录", toast());
        started(Login.class);
        assertNull(customer("tel", "13900000009"));
    }
}

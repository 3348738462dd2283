package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Reservations: MyOrders' tabs and OrderDetailOne's actions. */
public class OrdersTest extends ShopTest {

    @Before
    public void firstTab() {
        MyOrders.orderState = 0;
    }

    static JsonObject order(ShopServer server, String id) {
        for (JsonElement e : server.array("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Waits until the list shows its last page (the footer) and returns what the screen shows. */
    static String loaded(Activity a, int list) {
        ListView lv = ((my.widget.autopage.PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        waitUntil(() -> lv.getFooterViewsCount() > 0);
        return texts(a.getWindow().getDecorView());
    }

    static MyOrders tab(MyOrders a, int radio) {
        a.findViewById(radio).performClick();
        return a;
    }

    static android.view.View row(Activity a, int list, int position) {
        return ((my.widget.autopage.PullToRefreshListView) a.findViewById(list)).getRefreshableView().getChildAt(position);
    }

    static void clickRow(Activity a, int list, int position) {
        ((ListView) row(a, list, position).getParent()).performItemClick(row(a, list, position), position, position);
    }

    private MyOrders fromHome() {
        logIn();
        ShadowToast.reset();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_convenience_ll).performClick();
        return started(MyOrders.class);
    }

    @Test
    public void theTabsShowTheirOrdersAndARowDialsTheDiner() {
        MyOrders orders = fromHome();
        String shown = loaded(orders, R.id.mov_list_lv);
        assertTrue(shown, shown.contains("订单号：1001001\n") && shown.contains("李娜") && !shown.contains("王强"));
        assertTrue(loaded(tab(orders, R.id.mov_mid_rb), R.id.mov_list_lv).contains("王强\n预约时间："));
        shown = loaded(tab(orders, R.id.mov_right_rb), R.id.mov_list_lv);
        assertTrue(shown, shown.contains("确定消费\n赵敏") && shown.contains("包间已满\n陈杰"));

        row(orders, R.id.mov_list_lv, 0).findViewById(R.id.oiv_client_tel_iv).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());
    }

    @Test
    public void aTabLeftBeforeItsPageArrivesAddsNothingToTheNextTab() {
        MyOrders orders = fromHome();
        loaded(orders, R.id.mov_list_lv);
        tab(tab(orders, R.id.mov_mid_rb), R.id.mov_right_rb);
        waitUntil(() -> server.served.stream().filter("amobile/order/order_list"::equals).count() == 3);
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        String shown = loaded(orders, R.id.mov_list_lv);
        assertTrue(shown, shown.contains("订单号：1001004\n") && !shown.contains("订单号：1001003\n"));
    }

    @Test
    public void acceptingANewOrderMovesItToTheUnconsumedTab() {
        MyOrders orders = fromHome();
        loaded(orders, R.id.mov_list_lv);
        clickRow(orders, R.id.mov_list_lv, 0);
        OrderDetailOne detail = started(OrderDetailOne.class);
        assertEquals("完成", ((TextView) detail.findViewById(R.id.odov_green_btn)).getText().toString());
        detail.findViewById(R.id.odov_green_btn).performClick();

        assertEquals("修改订单成功", toast());
        assertEquals("1", order(server, "1001001").get("status").getAsString());
        orders = started(MyOrders.class);
        assertFalse(loaded(orders, R.id.mov_list_lv).contains("张伟"));
        assertTrue(loaded(tab(orders, R.id.mov_mid_rb), R.id.mov_list_lv).contains("张伟"));
    }

    @Test
    public void confirmingConsumptionKeepsTheAmountAndShowsInTheFinishedTab() {
        MyOrders orders = fromHome();
        loaded(orders, R.id.mov_list_lv);
        loaded(tab(orders, R.id.mov_mid_rb), R.id.mov_list_lv);
        clickRow(orders, R.id.mov_list_lv, 0);
        OrderDetailOne detail = started(OrderDetailOne.class);
        detail.findViewById(R.id.odov_green_btn).performClick();
        AlertDialog cost = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) cost.findViewById(R.id.scdv_num_v)).setText("256");
        cost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("修改订单成功", toast());
        JsonObject o = order(server, "1001003");
        assertEquals("3", o.get("status").getAsString());
        assertEquals("256", o.get("order_money").getAsString());
        assertTrue(o.has("status_time"));
        orders = started(MyOrders.class);
        assertTrue(loaded(tab(orders, R.id.mov_right_rb), R.id.mov_list_lv).contains("确定消费\n王强"));
    }

    @Test
    public void savingTheEditsOfAnAcceptedOrderKeepsItsState() {
        MyOrders orders = fromHome();
        loaded(orders, R.id.mov_list_lv);
        loaded(tab(orders, R.id.mov_mid_rb), R.id.mov_list_lv);
        clickRow(orders, R.id.mov_list_lv, 0);
        OrderDetailOne detail = started(OrderDetailOne.class);
        ((TextView) detail.findViewById(R.id.odov_room_ev)).setText("荷花厅");
        detail.findViewById(R.id.nav_right_btn).performClick();

        assertEquals("修改订单成功", toast());
        JsonObject o = order(server, "1001003");
        assertEquals("1 荷花厅", o.get("status").getAsString() + " " + o.get("assign_room").getAsString());
    }

    @Test
    public void anOrderTheServerLacksShowsItsErrorAndAGoneSessionChangesNothing() {
        MyOrders orders = fromHome();
        loaded(orders, R.id.mov_list_lv);
        clickRow(orders, R.id.mov_list_lv, 1);
        OrderDetailOne detail = started(OrderDetailOne.class);
        server.array("orders").remove(order(server, "1001002"));
        detail.findViewById(R.id.odov_gray_btn).performClick();
        assertEquals("订单不存在", toast());
        assertFalse(detail.isFinishing());

        clickRow(orders, R.id.mov_list_lv, 0);
        detail = started(OrderDetailOne.class);
        com.evrador.app.manager.BaseApp.session_id = "gone";
        detail.findViewById(R.id.odov_gray_btn).performClick();
        waitUntil(() -> server.served.stream().filter(p -> p.equals("amobile/order/update")).count() == 2);
        assertEquals("0", order(server, "1001001").get("status").getAsString());
    }
}

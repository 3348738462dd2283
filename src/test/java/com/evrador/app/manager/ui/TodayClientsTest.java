package com.evrador.app.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Today's diners: TodayClients, ClientInfo and CheckMallCode. */
public class TodayClientsTest extends ShopTest {

    /** TodayClients as Setting's "verif" item opens it. */
    private TodayClients todayClients() {
        logIn();
        ShadowToast.reset();
        return Robolectric.buildActivity(TodayClients.class).setup().get();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Answers the activity's last request for a result. */
    private static Intent answer(Activity a, Intent data) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        return request;
    }

    @Test
    public void aDinerOfTodayIsEditedWithAPhotoAndShowsSo() throws Exception {
        TodayClients today = todayClients();
        assertTrue(OrdersTest.loaded(today, R.id.tcl_list_lv).contains("王强\n预订了牡丹厅\n12:00"));
        OrdersTest.clickRow(today, R.id.tcl_list_lv, 0);
        ClientInfo info = started(ClientInfo.class);
        set(info, R.id.odov_name_ev, "王强强");
        set(info, R.id.odov_room_ev, "芙蓉厅");
        set(info, R.id.odov_num_ev, "5");
        set(info, R.id.odov_mark_ev, "不吃辣");
        info.findViewById(R.id.odov_sex_ev).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(info.getCacheDir(), "picked.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        info.findViewById(R.id.civ_face_iv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(info, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(picked.toPath(), cropped.toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        byte[] photo = Files.readAllBytes(cropped.toPath());
        info.findViewById(R.id.nav_right_btn).performClick();

        assertEquals("修改客户成功", toast());
        JsonObject order = OrdersTest.order(server, "1001003");
        JsonObject friend = order.getAsJsonObject("friend_info");
        assertEquals("芙蓉厅 5 王强强 2 不吃辣", order.get("assign_room").getAsString() + " " + order.get("user_num").getAsString()
                + " " + friend.get("friend_name").getAsString() + " " + friend.get("sex").getAsString() + " " + friend.get("mark").getAsString());
        assertArrayEquals(photo, server.stored("http://x/" + friend.get("avatar").getAsString()));
        assertTrue(OrdersTest.loaded(started(TodayClients.class), R.id.tcl_list_lv).contains("王强强\n预订了芙蓉厅"));
    }

    @Test
    public void aKnownMallCodeShowsItsOrderOnceAndAnUnknownOneFails() {
        todayClients().findViewById(R.id.checkMallcode_btn).performClick();
        CheckMallCode check = started(CheckMallCode.class);
        set(check, R.id.checkMallCode_code, "8866001");
        check.findViewById(R.id.checkMallCode_checkBtn).performClick();
        View success = check.findViewById(R.id.checkMallCode_success);
        waitUntil(success::isShown);
        assertTrue(texts(success).contains("双人套餐\n数量\n1\n价格\n168.00\n付款人\n刘洋"));

        for (String code : new String[] {"8866001", "1234567"}) {
            check.findViewById(R.id.checkMallCodeSuccess_return).performClick();
            check = started(CheckMallCode.class);
            set(check, R.id.checkMallCode_code, code);
            check.findViewById(R.id.checkMallCode_checkBtn).performClick();
            waitUntil(check.findViewById(R.id.checkMallCode_fail)::isShown);
            assertFalse(check.findViewById(R.id.checkMallCode_success).isShown());
        }
    }

    @Test
    public void aShortCodeIsRefusedBeforeAnyRequest() {
        CheckMallCode check = Robolectric.buildActivity(CheckMallCode.class).setup().get();
        set(check, R.id.checkMallCode_code, " 12345 ");
        check.findViewById(R.id.checkMallCode_checkBtn).performClick();
        assertEquals("消费验证码少于6位", toast());
        assertFalse(server.served.contains("amobile/order/checkMallcode"));
    }

    @Test
    public void aGoneSessionLeavesTodaysListEmpty() {
        todayClients();
        com.evrador.app.manager.BaseApp.session_id = "gone";
        TodayClients today = Robolectric.buildActivity(TodayClients.class).setup().get();
        waitUntil(() -> server.served.contains("amobile/order/today") && !today.findViewById(R.id.tcl_loading_pb).isShown());
        assertFalse(texts(today.getWindow().getDecorView()).contains("王强"));
    }
}

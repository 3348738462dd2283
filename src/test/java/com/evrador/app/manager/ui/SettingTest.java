package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.ui.mb.MyGoldMainActivity;
import com.evrador.app.manager.util.FileUtil;
import com.evrador.app.manager.util.KV;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends ShopTest {

    private Home home;

    /** Home, the login, and Home's settings button. */
    private Setting setting() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        logIn();
        home.findViewById(R.id.nav_add_btn).performClick();
        return started(Setting.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static KV kv() {
        return new KV(RuntimeEnvironment.getApplication());
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggingOutClosesTheSessionAndHomeAsksForALoginAgain() {
        Setting setting = setting();
        String sid = BaseApp.session_id;
        assertEquals("老街饭庄", text(setting, R.id.stv_name_tv));
        setting.findViewById(R.id.set_exit_btn).performClick();
        confirm();
        waitUntil(() -> !BaseApp.isLogin);
        assertNull(server.session(sid));
        assertEquals("", kv().getString("password", ""));
        assertFalse(setting.findViewById(R.id.set_exit_btn).isShown());
        assertTrue(setting.findViewById(R.id.set_login_btn).isShown());
        assertFalse(home.findViewById(R.id.sign_lay).isShown());
        home.findViewById(R.id.main_convenience_ll).performClick();
        started(Login.class);
    }

    @Test
    public void theReminderIntervalAndTheRingSwitchAreKept() {
        Setting setting = setting();
        assertEquals("20秒", text(setting, R.id.set_time_v));
        setting.findViewById(R.id.set_time_v).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("30秒", text(setting, R.id.set_time_v));
        setting.findViewById(R.id.set_img_load_tbtn).performClick();
        assertEquals(30, kv().getInt("alert_interval", 0));
        assertFalse(kv().getBoolean("is_ring_alert_on", true));
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("30秒", text(again, R.id.set_time_v));
        assertFalse(((ToggleButton) again.findViewById(R.id.set_img_load_tbtn)).isChecked());
    }

    @Test
    public void theCacheIsClearedAndTheUpdateCheckFindsNoUpdate() throws Exception {
        File cached = new File(FileUtil.FILE_IMG_CACHE, "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        Setting setting = setting();
        assertEquals("1.00M", text(setting, R.id.set_cache_tag_tv));
        setting.findViewById(R.id.set_clear_cache_rl).performClick();
        confirm();
        assertEquals("0.00M", text(setting, R.id.set_cache_tag_tv));
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", toast());
        ShadowToast.reset();
        setting.findViewById(R.id.set_feedback_tv).performClick();
        setting.findViewById(R.id.set_update_tv).performClick();
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void theEntriesOpenTheirScreensAndAskForALoginFirst() {
        Setting out = Robolectric.buildActivity(Setting.class).setup().get();
        out.findViewById(R.id.verif).performClick();
        assertEquals("你还没有登录", toast());
        started(Login.class);
        Setting setting = setting();
        setting.findViewById(R.id.verif).performClick();
        started(TodayClients.class);
        setting.findViewById(R.id.authentication).performClick();
        assertEquals(RealAuthenticationNoActivity.class.getName(), nextStarted());
        setting.findViewById(R.id.my_mb).performClick();
        assertEquals(MyGoldMainActivity.class.getName(), nextStarted());
        setting.findViewById(R.id.set_reset_pwd_v).performClick();
        started(ResetPwd.class);
    }

    @Test
    public void aNewPasswordIsSavedAndTheAppAsksForALoginWithIt() {
        setting().findViewById(R.id.set_reset_pwd_v).performClick();
        ResetPwd reset = started(ResetPwd.class);
        type(reset, "123456", "654321", "654321");
        assertEquals("密码修改成功", toast());
        assertEquals("654321", account().get("pwd").getAsString());
        assertEquals("654321", kv().getString("password", ""));
        assertFalse(BaseApp.isLogin);
        Login login = started(Login.class);
        ((TextView) login.findViewById(R.id.lgn_pwd_et)).setText("654321");
        login.findViewById(R.id.lgv_save_btn).performClick();
        waitUntil(() -> BaseApp.isLogin);
    }

    @Test
    public void aPasswordChangeIsRefusedWithEmptyOrMismatchedFieldsOrAWrongOldPassword() {
        setting().findViewById(R.id.set_reset_pwd_v).performClick();
        ResetPwd reset = started(ResetPwd.class);
        type(reset, "", "654321", "654321");
        assertEquals("旧密码不能为空", toast());
        type(reset, "123456", "654321", "654322");
        assertEquals("新密码两次输入不相同", toast());
        assertFalse(server.served.contains("amobile/user/change_password"));
        type(reset, "111111", "654321", "654321");
        waitUntil(() -> "旧密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("123456", account().get("pwd").getAsString());
        assertTrue(BaseApp.isLogin);
    }

    @Test
    public void aboutDialsTheNumbersItNames() {
        Setting setting = setting();
        setting.findViewById(R.id.set_about_tv).performClick();
        About about = started(About.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("400-000-0000"));
        about.findViewById(R.id.about_service_tel_btn).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        about.findViewById(R.id.about_teamwork_tel_btn).performClick();
        assertEquals("tel:55501234", shadowOf(about).getNextStartedActivity().getDataString());
    }

    private JsonObject account() {
        return server.array("accounts").get(0).getAsJsonObject();
    }

    private static void type(ResetPwd reset, String old, String pwd, String again) {
        ShadowToast.reset();
        ((TextView) reset.findViewById(R.id.rpd_o_pwd_et)).setText(old);
        ((TextView) reset.findViewById(R.id.rpd_n_pwd_et)).setText(pwd);
        ((TextView) reset.findViewById(R.id.rpd_nr_pwd_et)).setText(again);
        reset.findViewById(R.id.lgv_save_btn).performClick();
    }
}

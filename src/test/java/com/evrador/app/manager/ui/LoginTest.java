package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.util.KV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends ShopTest {

    private Login fill(Login login, String name, String password) {
        ((TextView) login.findViewById(R.id.lgn_user_name_tv)).setText(name);
        ((TextView) login.findViewById(R.id.lgn_pwd_et)).setText(password);
        login.findViewById(R.id.lgv_save_btn).performClick();
        return login;
    }

    @Test
    public void aTileOpensLoginAndTheShopShowsOnHomeOnceLoggedIn() {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        home.get().findViewById(R.id.main_convenience_ll).performClick();
        Login login = fill(started(Login.class), "shop01", "123456");
        waitUntil(() -> BaseApp.isLogin);

        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertNotNull(server.session(BaseApp.session_id));
        home.pause().resume();
        assertEquals("欢迎光临老街饭庄", ((TextView) home.get().findViewById(R.id.main_motto_tv)).getText().toString());
        assertEquals("96%", ((TextView) home.get().findViewById(R.id.hfl)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysOnLogin() {
        Login login = fill(Robolectric.buildActivity(Login.class).setup().get(), "shop01", "654321");
        assertEquals("用户名或密码错误", toast());
        assertFalse(BaseApp.isLogin);
        assertFalse(login.isFinishing());
        assertNull(server.session(BaseApp.session_id));
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() {
        fill(Robolectric.buildActivity(Login.class).setup().get(), "", "123456");
        assertEquals("用户名不能为空", toast());
        assertFalse(server.served.contains("amobile/user/do_login"));
    }

    @Test
    public void splashLogsInByItselfWithTheSavedNameAndPassword() {
        KV kv = new KV(RuntimeEnvironment.getApplication());
        kv.put("userName", "shop01");
        kv.put("password", "123456");
        kv.commit();
        Robolectric.buildActivity(Splash.class).setup();
        waitUntil(() -> BaseApp.isLogin);
        assertNotNull(server.session(BaseApp.session_id));
        assertEquals("shop01", server.session(BaseApp.session_id).get("uname").getAsString());
    }
}

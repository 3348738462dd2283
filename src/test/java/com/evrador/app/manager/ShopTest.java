package com.evrador.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrador.app.manager.model.MobileUser;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.tool.PreventContinuousClick;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Tests of the app's jobs: each runs against its own stand-in shop server, seeded afresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer().start().useAsProxy();
        // the process-wide state that one test's app leaves to the next
        BaseApp.isLogin = false;
        BaseApp.session_id = "";
        BaseApp.isSign = true;
        BaseApp.actManager.closeAllActivity();
        MobileUser.getInstance().clean();
        TNTHttpRequest.JSESSIONID = null;
        // a guarded tap of the previous test must not make this test's first tap "too fast"
        java.lang.reflect.Field last = PreventContinuousClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the code's countdowns (java.util.Timer) tick in real time: end them, so that no tick of this test's
        // activities reaches the next test's main thread
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
            java.lang.reflect.Field queue = t.getClass().getDeclaredField("queue");
            java.lang.reflect.Field more = t.getClass().getDeclaredField("newTasksMayBeScheduled");
            queue.setAccessible(true);
            more.setAccessible(true);
            Object tasks = queue.get(t);
            java.lang.reflect.Method clear = tasks.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            synchronized (tasks) {
                clear.invoke(tasks);
                more.setBoolean(t, false);
                tasks.notify();
            }
        }
    }

    /** Runs the main thread, and waits for the app's background requests, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's next toast and returns its text. */
    protected static String toast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The activity that the app started last, started as Android would. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seeded shop account shop01 in through the Login screen. */
    protected void logIn() {
        logIn("shop01");
    }

    /** Logs a seeded shop account in through the Login screen. */
    protected void logIn(String user) {
        com.evrador.app.manager.ui.Login login = Robolectric.buildActivity(com.evrador.app.manager.ui.Login.class).setup().get();
        ((TextView) login.findViewById(R.id.lgn_user_name_tv)).setText(user);
        ((TextView) login.findViewById(R.id.lgn_pwd_et)).setText("123456");
        login.findViewById(R.id.lgv_save_btn).performClick();
        waitUntil(() -> BaseApp.isLogin);
    }

    /** Every text that a view and its visible children show (a list row needn't be on screen). */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}

package com.evrador.app.manager.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.evrador.app.manager.ui.Home;
import com.evrador.app.manager.ui.InteractionActivity;
import com.evrador.app.manager.ui.Lead;
import com.evrador.app.manager.ui.MyOrders;
import com.evrador.app.manager.ui.PushJumpActivity;
import com.evrador.app.manager.ui.RobFoodActivity;
import com.evrador.app.manager.ui.Splash;
import com.evrador.app.manager.util.KV;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MyReceiverTest extends ShopTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app is not running until a test opens Home. */
    @Before
    public void noHome() {
        Home.instance = null;
        RobFoodActivity.rfa = null;
        InteractionActivity.ita = null;
    }

    private ServiceController<PushService> service;

    /** The service stops asking; it keeps the interval it read, and the next test's preferences start empty. */
    @After
    public void stopService() {
        if (service != null) service.destroy();
        PushService.UPDATE_INTERVAL = 20;
    }

    /** Delivers a push the way JPush does: its action and extras, broadcast to the app. */
    private void push(String action, String extras, String message) {
        app.sendBroadcast(new Intent(action).addCategory("com.evrador.app.manager")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_TITLE, "店家助手")
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The class of the next activity that the app starts, once it starts one. */
    private String nextStarted() {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aRobMessageIsNotifiedAndItsTapStartsTheAppOnRobFood() {
        logIn();
        BaseApp.isLogin = false; // the app is closed; the login it saved stays
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"rob\",\"msg_id\":\"7\"}", "有人抢饭局");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"rob\",\"msg_id\":\"8\"}", "有人抢饭局");
        Notification n = notification(0);
        assertEquals("亲，有2条抢饭局信息，快查看哦！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, BaseApp.systemSet.getInt("rob_num", 0));
        android.view.View shown = n.contentView.apply(app, null);
        assertEquals("亲，有2条抢饭局信息，快查看哦！", ((TextView) shown.findViewById(R.id.content)).getText().toString());

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("8", tap.getStringExtra("robid"));
        Robolectric.buildActivity(PushJumpActivity.class, tap).setup();
        started(Splash.class);
        nextStarted();
        assertTrue(BaseApp.isLogin);
        started(Lead.class);
        nextStarted();
        started(Home.class);
        assertEquals(RobFoodActivity.class.getName(), nextStarted());
    }

    @Test
    public void aTapWhileHomeIsShownOpensRobFood() {
        Robolectric.buildActivity(Home.class).setup();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"rob\",\"msg_id\":\"7\"}", "有人抢饭局");
        Robolectric.buildActivity(PushJumpActivity.class, shadowOf(notification(0).contentIntent).getSavedIntent()).setup();
        assertEquals(RobFoodActivity.class.getName(), nextStarted());
    }

    @Test
    public void aMessageOfTheWallIsShownAsATipOrReloadsTheOpenWall() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"interaction\",\"msg_id\":\"3\"}", "今晚有包间吗？");
        assertNull(ShadowToast.getLatestToast());

        logIn();
        Robolectric.buildActivity(Home.class).setup();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"interaction\",\"msg_id\":\"3\"}", "今晚有包间吗？");
        android.view.View tip = ShadowToast.getLatestToast().getView();
        assertEquals("今晚有包间吗？", ((TextView) tip.findViewById(R.id.toast_msg)).getText().toString());
        tip.findViewById(R.id.hdtoast).performClick();
        started(InteractionActivity.class);
        waitUntil(() -> server.served.contains("v1/Agent/listInteract"));
        server.served.clear();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"mk_act\":\"interaction\",\"msg_id\":\"4\"}", "好的");
        waitUntil(() -> server.served.contains("v1/Agent/listInteract"));
    }

    private PushService ringing() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "", "新订单");
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(PushService.SERVICE_TAG, ring.getAction());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        service = Robolectric.buildService(PushService.class, ring).create().startCommand(0, 1);
        return service.get();
    }

    private static MediaPlayer ring(PushService service) throws Exception {
        Field f = PushService.class.getDeclaredField("alarmMusic");
        f.setAccessible(true);
        return (MediaPlayer) f.get(service);
    }

    @Test
    public void aShownNotificationRingsAndTheServiceAsksForNewOrdersAtTheSetInterval() throws Exception {
        logIn();
        KV kv = new KV(app);
        kv.put("alert_interval", 10);
        kv.commit();
        PushService service = ringing();
        assertTrue(ring(service).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(server.served.contains("amobile/order/get_new_orders"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> notification(1555) != null);
        assertEquals("你有新订单", notification(1555).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(server.array("accounts").get(0).getAsJsonObject().has("new_orders_time"));
        notification(1555).contentIntent.send();
        assertTrue(started(MyOrders.class).getIntent().getBooleanExtra("from_push", false));
    }

    @Test
    public void withTheRingOffNothingStartsAndWithoutSessionTheServiceNotifiesNothing() throws Exception {
        KV kv = new KV(app);
        kv.put("is_ring_alert_on", false);
        kv.commit();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "", "新订单");
        assertNull(shadowOf(app).getNextStartedService());
        kv.put("is_ring_alert_on", true);
        kv.commit();
        ringing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil(() -> server.served.contains("amobile/order/get_new_orders"));
        Thread.sleep(300); // the reply
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notification(1555));
    }

    @Test
    public void anOpenedNotificationStopsTheRingAndShowsTheOrders() {
        String order = "{\"uid\":1001,\"type\":1,\"id\":1001001,\"title\":\"新订单\"}";
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order, "新订单");
        assertEquals(PushService.SERVICE_TAG, shadowOf(app).getNextStoppedService().getAction());
        started(Splash.class);
        nextStarted();
        assertTrue(started(MyOrders.class).getIntent().getBooleanExtra("from_push", false));

        logIn();
        Robolectric.buildActivity(Home.class).setup();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, order, "新订单");
        assertTrue(started(MyOrders.class).getIntent().getBooleanExtra("from_push", false));
    }
}

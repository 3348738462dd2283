package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LiveVideoListActivityTest extends ShopTest {

    /** Opens the camera list from Home's tile, as the app does. */
    private LiveVideoListActivity open() {
        ShadowToast.reset();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.video_enter).performClick();
        return started(LiveVideoListActivity.class);
    }

    private static ListView list(LiveVideoListActivity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    private static View row(LiveVideoListActivity a, int position) {
        return list(a).getAdapter().getView(position, null, list(a));
    }

    private JsonObject cloudDevice(int i) {
        return server.data.getAsJsonObject("cameracloud").getAsJsonArray("devices").get(i).getAsJsonObject();
    }

    @Test
    public void theShopSeesItsCamerasAndUnbindsOne() {
        logIn();
        LiveVideoListActivity cameras = open();
        waitUntil(() -> list(cameras).getAdapter() != null);
        assertEquals(2, list(cameras).getAdapter().getCount());
        assertEquals("大厅\n播放\n大厅实况\n3C0A11PAZ001\n设置\n解除绑定\n", texts(row(cameras, 0)));
        assertEquals("明厨亮灶", texts(row(cameras, 1)).split("\n")[2]);

        row(cameras, 0).findViewById(R.id.del).performClick();
        waitUntil(() -> list(cameras).getAdapter().getCount() == 1);
        assertTrue(texts(row(cameras, 0)).contains("明厨亮灶"));
        assertEquals(1, server.array("live_devices").size());
        assertEquals("", cloudDevice(0).get("owner").getAsString());
        assertEquals("laojie1001", cloudDevice(1).get("owner").getAsString());
    }

    @Test
    public void aPasswordTheCloudNoLongerTakesIsShownAsItsError() {
        server.data.getAsJsonObject("cameracloud").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "new-pwd");
        logIn();
        LiveVideoListActivity cameras = open();
        assertEquals("发生异常，错误码401", toast());
        assertNull(list(cameras).getAdapter());
        assertFalse(server.served.contains("v1/videolive/deviceLiveList"));
    }

    @Test
    public void anUnbindTheCloudRefusesKeepsTheCamera() {
        logIn();
        LiveVideoListActivity cameras = open();
        waitUntil(() -> list(cameras).getAdapter() != null);
        cloudDevice(0).addProperty("owner", "chaguan2002");
        row(cameras, 0).findViewById(R.id.del).performClick();
        assertEquals("解除绑定异常403", toast());
        assertEquals(2, server.array("live_devices").size());
        assertFalse(server.served.contains("v1/videolive/deviceUnbind"));
    }

    @Test
    public void withTheSessionGoneTheListAsksForALoginAgain() {
        logIn();
        BaseApp.session_id = "gone";
        // Home would see the session gone itself: the list is opened as Home opens it, without Home
        ShadowToast.reset();
        LiveVideoListActivity cameras = Robolectric.buildActivity(LiveVideoListActivity.class).setup().get();
        assertEquals("请重新登录", toast());
        assertNull(list(cameras).getAdapter());
    }
}

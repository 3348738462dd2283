package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonObject;
import com.talrono.technology.util.tool.PreventContinuousClick;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InteractionActivityTest extends ShopTest {

    /** The send button's double-click guard would otherwise hold the previous test's last click. */
    @Before
    public void forgetLastClick() throws Exception {
        java.lang.reflect.Field last = PreventContinuousClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Logs in, opens the wall from Home's tile and waits for its first page. */
    private InteractionActivity open() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.main_butler_ll).performClick();
        InteractionActivity wall = started(InteractionActivity.class);
        waitUntil(() -> list(wall).getAdapter() != null);
        return wall;
    }

    private static ListView list(InteractionActivity wall) {
        return (ListView) wall.findViewById(android.R.id.list);
    }

    private static TextView row(InteractionActivity wall, int position, int id) {
        return (TextView) list(wall).getAdapter().getView(position, null, list(wall)).findViewById(id);
    }

    private void diner(String id, String name, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", id);
        m.addProperty("agent_id", "1001");
        m.addProperty("user_id", "u" + id);
        m.addProperty("nick_name", name);
        m.addProperty("avatar", "");
        m.addProperty("type", "0");
        m.addProperty("content", content);
        m.addProperty("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.array("interactions").add(m);
    }

    @Test
    public void theShopRepliesToADinerWithASmileyAndSeesItOnTheWall() {
        InteractionActivity wall = open();
        assertEquals(3, list(wall).getAdapter().getCount());
        assertEquals("张伟", row(wall, 0, R.id.othernick_name).getText().toString());
        Spanned thanks = (Spanned) row(wall, 1, R.id.mycon).getText();
        assertEquals(1, thanks.getSpans(0, thanks.length(), ImageSpan.class).length);
        Spanned praise = (Spanned) row(wall, 2, R.id.othercon).getText();
        assertEquals("[强]", praise.subSequence(praise.getSpanStart(praise.getSpans(0, praise.length(), ImageSpan.class)[0]), praise.length()).toString());

        list(wall).performItemClick(list(wall).getAdapter().getView(0, null, list(wall)), 0, 0);
        EditText edit = (EditText) wall.findViewById(R.id.edit_con);
        assertEquals("//回复：张伟 ", edit.getText().toString());
        edit.append("好的，已留好");
        wall.findViewById(R.id.biaoqing).performClick();
        GridView grid = (GridView) wall.findViewById(R.id.gv_emotion);
        grid.performItemClick(null, 63, 63);
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        wall.findViewById(R.id.send).performClick();

        waitUntil(() -> list(wall).getAdapter().getCount() == 4);
        JsonObject sent = server.array("interactions").get(3).getAsJsonObject();
        assertEquals("好的，已留好[强]//回复：张伟", sent.get("content").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("", edit.getText().toString());
        Spanned mine = (Spanned) row(wall, 0, R.id.mycon).getText();
        assertEquals("老街饭庄", row(wall, 0, R.id.nick_name).getText().toString());
        assertEquals(9, mine.getSpanStart(mine.getSpans(0, mine.length(), ForegroundColorSpan.class)[0]));
        assertEquals(1, mine.getSpans(0, mine.length(), ImageSpan.class).length);
    }

    @Test
    public void theWallPagesOnAndReloadsOnItsBroadcast() {
        for (int i = 0; i < 20; i++) diner(String.valueOf(10 + i), "食客" + i, "第" + i + "条");
        InteractionActivity wall = open();
        assertEquals(20, list(wall).getAdapter().getCount());
        wall.onPullUpToRefresh(null);
        waitUntil(() -> list(wall).getAdapter().getCount() == 23);
        assertEquals("上次的红烧肉太好吃了[强]", row(wall, 22, R.id.othercon).getText().toString());

        diner("40", "刘洋", "明天中午有位吗？");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lasttnt.mkdj.interaction.action"));
        waitUntil(() -> list(wall).getAdapter().getCount() == 20 && "刘洋".equals(row(wall, 0, R.id.othernick_name).getText().toString()));
        assertEquals("明天中午有位吗？", row(wall, 0, R.id.othercon).getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefusedBeforeAnyRequest() {
        InteractionActivity wall = open();
        wall.findViewById(R.id.send).performClick();
        assertEquals("亲，还没写内容哦！", toast());
        assertFalse(server.served.contains("v1/Agent/createInteract"));
    }

    @Test
    public void aSendAfterTheSessionIsGoneLeadsToLogin() {
        InteractionActivity wall = open();
        BaseApp.session_id = "gone";
        ((EditText) wall.findViewById(R.id.edit_con)).setText("你好");
        wall.findViewById(R.id.send).performClick();
        waitUntil(() -> "请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        started(Login.class);
        assertEquals(3, server.array("interactions").size());
    }
}

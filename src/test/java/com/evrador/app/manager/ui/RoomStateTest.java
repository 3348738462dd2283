package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The free private rooms per size class. */
public class RoomStateTest extends ShopTest {

    private RoomState fromHome() {
        logIn();
        ShadowToast.reset();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.private_room).performClick();
        RoomState rooms = started(RoomState.class);
        waitUntil(rooms.findViewById(R.id.rsv_main_cv)::isShown);
        return rooms;
    }

    private static String text(RoomState a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFreeRoomsAreSteppedAndSaved() {
        RoomState rooms = fromHome();
        assertEquals("2 - 4 3", text(rooms, R.id.rsv_one_num_v) + " " + text(rooms, R.id.rsv_two_num_v));
        assertFalse(rooms.findViewById(R.id.maxroom_lay).isShown());
        rooms.findViewById(R.id.rsv_two_p_btn).performClick();
        rooms.findViewById(R.id.rsv_four_m_btn).performClick();
        rooms.findViewById(R.id.rsv_eight_m_btn).performClick();
        assertFalse(rooms.findViewById(R.id.rsv_eight_m_btn).isClickable());
        rooms.findViewById(R.id.nav_right_btn).performClick();

        waitUntil(rooms::isFinishing);
        JsonObject saved = server.data.getAsJsonObject("rooms").getAsJsonObject("1001");
        assertEquals("4 1 1 0 0", saved.get("one_sum").getAsString() + " " + saved.get("two_sum").getAsString() + " "
                + saved.get("three_sum").getAsString() + " " + saved.get("four_sum").getAsString() + " "
                + saved.get("five_sum").getAsString());
    }

    @Test
    public void unchangedRoomsAreNotSentAndARefusedSaveStays() {
        RoomState rooms = fromHome();
        rooms.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("包间数没有变化无需修改", toast());
        assertFalse(server.served.contains("amobile/room/update"));

        rooms.findViewById(R.id.rsv_two_p_btn).performClick();
        server.data.getAsJsonObject("rooms").remove("1001");
        ShadowToast.reset();
        rooms.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("数据错误", toast());
        assertFalse(rooms.isFinishing());
    }

    @Test
    public void aGoneSessionShowsNoRooms() {
        logIn();
        com.evrador.app.manager.BaseApp.session_id = "gone";
        RoomState rooms = Robolectric.buildActivity(RoomState.class).setup().get();
        waitUntil(() -> server.served.contains("amobile/room/status") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rooms.findViewById(R.id.rsv_main_cv).isShown());
    }
}

package com.evrador.app.manager.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.ShopTest;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The shop's statistics: the seven days' chart and the figures of today, yesterday and the day before. */
public class InformationActivityTest extends ShopTest {

    private InformationActivity fromHome() {
        logIn();
        Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.information_lay).performClick();
        return started(InformationActivity.class);
    }

    private static String text(InformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The figures of a tab's page: old and new customers, money, shop and dish views, comments. */
    private static String page(InformationActivity a, int index) {
        return texts(((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(index)).replaceAll("[^\\d.\\n]", "")
                .replaceAll("\\n+", " ").trim();
    }

    @Test
    public void theChartAndTheThreeDaysShowWhatTheShopHolds() {
        server.array("visits").add(JsonParser.parseString("{agent_id:'1001',user_id:'u2004',page:'shop',add_time:'"
                + System.currentTimeMillis() / 1000 + "'}"));
        InformationActivity info = fromHome();
        waitUntil(() -> !text(info, R.id.info_top).isEmpty() && !page(info, 2).isEmpty());
        assertEquals("75% 100%", text(info, R.id.info_top) + " " + text(info, R.id.info_top_same));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), InformationActivity.days[6]);
        assertEquals("0 2 0.00 3 1 1", page(info, 0));
        assertEquals("1 0 688.00 1 2 1", page(info, 1));
        assertEquals("1 0 520.00 1 0 0", page(info, 2));

        info.findViewById(R.id.pastday).performClick();
        assertEquals(2, ((ViewPager) info.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Color.rgb(239, 25, 0), ((TextView) info.findViewById(R.id.pastday)).getCurrentTextColor());
        assertEquals(Color.rgb(128, 128, 128), ((TextView) info.findViewById(R.id.today)).getCurrentTextColor());
    }

    @Test
    public void aRecreatedScreenKeepsEachTabsDay() {
        logIn();
        ActivityController<InformationActivity> screen = Robolectric.buildActivity(InformationActivity.class).setup();
        waitUntil(() -> !page(screen.get(), 1).isEmpty());
        screen.recreate();
        waitUntil(() -> !page(screen.get(), 1).isEmpty());
        assertEquals("1 0 688.00 1 2 1", page(screen.get(), 1));
    }

    @Test
    public void aGoneSessionLeadsToLogin() {
        logIn();
        BaseApp.session_id = "gone";
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        waitUntil(() -> !BaseApp.isLogin);
        started(Login.class);
        assertEquals("", text(info, R.id.info_top) + page(info, 0));
    }

    @Test
    public void anUnreachableServerShowsTheRequestError() {
        logIn();
        server.stop();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("请求失败，请稍后再试", toast());
        assertEquals("", text(info, R.id.info_top));
    }
}

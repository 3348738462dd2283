package com.evrador.app.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The host's part of the start: starts the stand-in shop server, points the app at it, launches the launcher
 * activity under Robolectric and lets the app run its own flow, following each activity it starts. It prints
 * what each screen shows and saves a PNG of it under target/start. As a user would, it swipes the guide to
 * its last page and taps its button, and, given -Dstart.user / -Dstart.password, taps a tile on Home while
 * nobody is logged in and types the name and password into Login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<String> done = new HashSet<>();
    private final File dir = new File(System.getProperty("start.dir", "target/start"));
    private int shots;
    private CharSequence lastToast;

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer().start().useAsProxy();
        System.out.println("shop server stand-in on 127.0.0.1:" + server.port());
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        for (int step = 0; step < 40 && !stack.isEmpty(); step++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            for (int wait = 0; wait < 20 && next == null && !top().isFinishing(); wait++) {
                run(300);
                next = shadowOf(app).getNextStartedActivity();
            }
            Activity top = top();
            if (next != null) {
                if (!top.isFinishing()) controller().pause();
                open(next);
            } else if (top.isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (stack.isEmpty()) break;
                controller().restart().resume();
                run(300);
                show(top());
            } else if (!act(top)) {
                break;
            }
        }
        server.stop();
    }

    /** What a user does on a screen, once: returns false when there is nothing more to do. */
    private boolean act(Activity a) {
        String name = a.getClass().getSimpleName();
        String user = System.getProperty("start.user", "");
        if (name.equals("GuideActivity") && done.add(name)) {
            ViewPager pager = (ViewPager) a.findViewById(R.id.adview_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            run(1500);
            show(a);
            a.findViewById(R.id.ty_button).performClick();
            return true;
        }
        if (name.equals("Home") && !BaseApp.isLogin && !user.isEmpty() && done.add(name)) {
            a.findViewById(R.id.main_convenience_ll).performClick();
            return true;
        }
        if (name.equals("Login") && !user.isEmpty() && done.add(name)) {
            ((EditText) a.findViewById(R.id.lgn_user_name_tv)).setText(user);
            ((EditText) a.findViewById(R.id.lgn_pwd_et)).setText(System.getProperty("start.password", ""));
            show(a);
            a.findViewById(R.id.lgv_save_btn).performClick();
            return true;
        }
        return false;
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(c, intent).setup());
        run(300);
        if (!top().isFinishing()) show(top());
    }

    /** Lets the app's main thread and its background requests run for a while. */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private ActivityController<? extends Activity> controller() {
        return stack.get(stack.size() - 1);
    }

    private Activity top() {
        return controller().get();
    }

    private void show(Activity a) {
        View decor = a.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) decor = dialog.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) texts.append(" | toast: ").append(toast);
        lastToast = toast;
        String file = String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName());
        System.out.println("[" + a.getClass().getSimpleName() + "] " + texts + "  -> " + new File(dir, file));
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("no picture: " + e);
        }
    }

    private static void collect(View v, StringBuilder texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) t = ((TextView) v).getHint();
            else if (((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod) t = "******";
            if (t != null && t.length() > 0) texts.append(" | ").append(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}

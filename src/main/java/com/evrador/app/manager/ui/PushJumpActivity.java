/*
 * Routes a notification tap by checking Home.instance. With no instance it opens Splash, flagged
 * is_notifi, and with the app in the foreground it sends a broadcast. In every case it finishes
 * itself, so when Home exists but is in the background nothing else is done.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点击通知后的跳转：应用未启动时打开欢迎界面，在前台时发送广播，然后关闭自己。
 */
public class PushJumpActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Home.instance == null) {// 第一次启动判断
            Intent intent = new Intent(this, Splash.class);
            intent.putExtra("is_notifi", "yes"); // 通知
            startActivity(intent);
        } else if(Home.instance.isAppOnForeground()){ // Activity在前台
            Intent intent = new Intent("com.lasttnt.mkdj.rob.action");
            sendBroadcast(intent);
        }
        finish();
	}
}

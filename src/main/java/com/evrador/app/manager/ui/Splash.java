/*
 * Launch screen that clears the activity stack, records screen size, tries a background auto-login
 * with saved credentials, and opens the next screen after two seconds. onCreate runs baseConfig
 * first, because baseConfig reads the push_data extra that decides between Lead and MyOrders. The
 * delayed handler message launches whichever intent was built, closes this screen and plays the
 * enter animation. Auto-login runs on its own and changes the global login state and push
 * registration only when it succeeds.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.model.PushDataModel;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.ScreenUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.animation.AminActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class Splash extends Activity {
    private static final String TAG = "Splash";
    private MobileUser mobileUser = MobileUser.getInstance();
    /**
     * Runs on the main thread two seconds after onCreate and is the only place the target intent
     * is started.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            startActivity(it);
            BaseApp.exitActivity("Splash");
            new AminActivity(Splash.this).EnderActivity();
        }
    };
    /**
     * Built in onCreate: Lead by default, or MyOrders when push data came with the launch intent.
     */
    private Intent it;
    /**
     * Value of the is_notifi extra, passed on to Lead unchanged.
     */
    private String ispush;
    private PushDataModel pushDataHold;
    private FinalHttp httpClient;
    private KV keyValueStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        baseConfig();
        ispush = getIntent().getStringExtra("is_notifi");
        // pushDataHold is filled inside baseConfig, so baseConfig must run before this check.
        if (pushDataHold == null) {
            it = new Intent(this, Lead.class);
            it.putExtra("is_notifi", ispush);
        } else {
            startPushActivity();
        }
        // The 2000 ms delay is fixed and does not wait for auto-login to finish.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /*****************************************************************
     * 基础设置
     *****************************************************************/
    private void baseConfig() {
        // Closes every registered activity before registering this one, so a relaunch starts from
        // an empty stack.
        BaseApp.actManager.closeAllActivity();
        BaseApp.actManager.putActivity("Splash", this);
        keyValueStore = new KV(this);
        // 获取设备信息
        BaseApp.H = BaseApp.getScreenHeight();
        BaseApp.W = BaseApp.getScreenWidth();
        BaseApp.screenTypes = ScreenUtil.getLevel(BaseApp.W, BaseApp.H);
        pushDataHold = (PushDataModel) getIntent().getSerializableExtra(
                "push_data");
        // Auto-login is tried only when a network connection exists.
        if (NetUtil.isConnected(this, null)) {
            doAutoLin();
        }
    }

    /*****************************************************************
     * 启动消息推送目的activity
     *****************************************************************/
    private void startPushActivity() {
        if (pushDataHold != null) {
            it = new Intent(this, MyOrders.class);
            // Opened as a new task, with from_push set so the orders screen knows it came from a
            // notification.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("from_push", true);
        }
    }

    /*****************************************************************
     * 检查是否是首次启动
     *****************************************************************/
    private boolean isFirstStart() {
        return false;
    }

    /*****************************************************************
     * 自动登录
     *****************************************************************/
    private void doAutoLin() {
        // Credentials saved by login and removed by Setting's logout; if either is empty, no
        // request is sent.
        final String username = keyValueStore.getString("userName", "");
        final String password = keyValueStore.getString("password", "");

        if (!StringUtil.empty(username) && !StringUtil.empty(password)) {
            AjaxParams params = new AjaxParams();
            params.put("uname", username);
            params.put("pwd", password);
            params.put("login_from", "2");
            params.put("uuid", BaseApp.uuid);
            if (httpClient == null) {
                httpClient = new FinalHttp();
            }
            httpClient.post("https://api.example/amobile/user/do_login", params,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            Login.UserJsonStrHolder jsonHolder = (Login.UserJsonStrHolder) GsonUtil
                                    .json2Object(t, Login.UserJsonStrHolder.class);
                            // A reply that fails to parse or carries an error leaves the user
                            // logged out and shows nothing.
                            if (jsonHolder == null
                                    || !StringUtil.empty(jsonHolder.error)) {
                                return;
                            }

                            // Fills the shared MobileUser and BaseApp globals that Setting reads,
                            // then registers push with the agent id and broadcasts the login.
                            BaseApp.session_id = jsonHolder.session_id;
                            mobileUser.convertToThis(jsonHolder.user_info);
                            BaseApp.isBusiness = jsonHolder.shop_info.is_open;
                            BaseApp.isLogin = true;
                            BaseApp.is_cert = jsonHolder.is_cert;
                            BaseApp.balance = jsonHolder.user_info.balance;
                            BaseApp.freeze_balance = jsonHolder.user_info.freeze_balance;
                            BaseApp.m_balance = jsonHolder.user_info.m_balance;
                            UtilTool.initPush(Splash.this,
                                    String.valueOf(jsonHolder.user_info.agent_id));
                            sendBroadcast(new Intent("com.lasttnt.mkdj.login.action"));
                        }
                    });
        }
    }
    
    /*****************************************************************
     * back监听
     *****************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is swallowed so the splash cannot be left early; all other key events
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // JPush is told about each resume and pause of this screen.
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}

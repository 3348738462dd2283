/*
 * Turns each HTTP callback response into a DefaultBean and, when its stat is "100", forces a
 * logout. overDue posts a logout request carrying the stored session cookie, stops push delivery,
 * queues the clearing of user data and saved credentials, opens the Login screen and broadcasts a
 * logout action.
 */
package com.evrador.app.manager.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.ui.Login;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.TNTHttpRequestCallBackListener;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class TNTResult extends TNTHttpRequestCallBackListener {

    /**
     * Adds no handling of its own and only queues the cleanup runnable; because it is built
     * without a Looper argument, the thread constructing TNTResult must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public TNTResult() {
    }

    @Override
    public void Back(String t) {
        super.Back(t);
        // A response that fails to parse gives a null bean and skips the logout check.
        DefaultBean bean = JsonHelper.parseObject(t, DefaultBean.class);
        // stat "100": the user has to log in again
        if (bean != null && bean.stat.equals("100")) {
            overDue();
            ToastFactory.toast(BaseApp.mApp.getApplicationContext(), "请重新登录", "error");
        }
    }

    @Override
    public void ErrorData(String result) {
        super.ErrorData(result);
    }

    /**
     * 登录失效：注销、清除本地登录信息并跳转到登录页
     */
    private void overDue() {
        // The logout post below authenticates with BaseApp.session_id as a cookie, so clearing
        // this field does not affect it.
        TNTHttpRequest.JSESSIONID = null;
        FinalHttp fh = new FinalHttp();
        fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
        // The response is ignored, so local logout goes ahead whether or not the server call
        // succeeds.
        fh.post("https://www.app-server.example/amobile/user/login_out", new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

            }
        });
        JPushInterface.stopPush(BaseApp.mApp.getApplicationContext());
        // Even with zero delay this runs after overDue returns, so Login is started before the
        // session data is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileUser.getInstance().clean();
                KV kv = new KV(BaseApp.mApp.getApplicationContext());
                kv.remove("userName");
                kv.remove("password");
                kv.commit();
                BaseApp.isLogin = false;
                BaseApp.balance = "0";
                BaseApp.freeze_balance = "0";
                BaseApp.m_balance = "0";
            }
        }, 0);
        Intent intent = new Intent(BaseApp.mApp.getApplicationContext(), Login.class);
        // Required because the activity is started from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.mApp.getApplicationContext().startActivity(intent);
        BaseApp.mApp.getApplicationContext().sendBroadcast(new Intent("com.lasttnt.mkdj.login.out.action"));
    }

}

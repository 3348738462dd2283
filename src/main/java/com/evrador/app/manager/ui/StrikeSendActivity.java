/*
 * Lets the user send a message to the ids given in the "strike_ids" extra, after asking the server
 * for a verification code. sendListener checks the text, the location and the code in that order,
 * then sendMsg posts msg, ids, lat, lng and yzm on the thread pool, and CallBackListener reports
 * the result. sendmsmListener starts a 60-second countdown on a Timer and requests the code; the
 * timer task posts messages to mHandler, so the label changes on the thread that built the
 * activity. Location comes from the shared BaseApp.mApp fields, which StrikeSendLocationListener
 * fills when initPosition had to run.
 */
package com.evrador.app.manager.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.StrikeSendBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class StrikeSendActivity  extends SwipeBackActivity {
    
    @InjectView(R.id.nav_left_btn)
    Button nav_left_btn;

    @InjectView(R.id.sendmsg)
    Button sendmsg;
    
    @InjectView(R.id.yzm)
    EditText yzm;
    
    @InjectView(R.id.content)
    EditText content;
    
    @InjectView(R.id.sendyzm)
    TextView sendyzm;
    
    private SwipeBackLayout mSwipeBackLayout;
    
    /**
     * Assigned only by initPosition, so it stays null unless locating was needed on this screen.
     */
    private LocationClient locationClient;
    
    private StrikeSendLocationListener strikeSendListener;
    
    /**
     * Filled either from BaseApp.mApp just before sending or by the location listener, and sent as
     * the lat/lng parameters as text.
     */
    private String lng ;

    private String lat ;
    
    /**
     * Holds the progress dialog shown last, whether for locating or sending; each dismissal acts
     * on this field, so a newer dialog replaces the reference to an older one.
     */
    private Dialog dialog;
    
    /**
     * Target ids from the "strike_ids" extra, sent unchanged as the ids parameter; getStringExtra
     * gives null if the extra is absent.
     */
    private String ids;
    
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * Seconds left before a new code may be requested, with 0 meaning no countdown is running. It
     * is set to 60 on each request, lowered by mHandler and reset by stopTimeTask.
     */
    private int countdown = 0;
    
    @OnClick(R.id.nav_left_btn) void backListener(){
        scrollToFinishActivity();
    }
    
    
    /**
     * The checks run in a fixed order and stop at the first failure: a fast repeat tap, empty
     * content, unknown location, then an empty code. Only when all pass are the stored coordinates
     * copied into lat/lng and the request sent.
     */
    @OnClick(R.id.sendmsg) void sendListener(){
        if (PreventContinuousClick.isFastDoubleClick()) {
            UtilTool.quickClick(this);
        }else{
            if (content.getText().toString().equals("")) {
                ToastFactory.toast(this, R.string.con_null, "error");
            }else{
                // With no known position this starts locating and returns without sending, so the
                // user has to tap again once the listener has stored a fix.
                if (BaseApp.mApp.lan==null) {
                    ToastFactory.toast(this, "抱歉，您当前的位置未确定!正在重新定位", "error");
                    initPosition();
                }else{
                    if (yzm.getText().toString().equals("")) {
                        ToastStandard.toast(this, "请输入验证码");
                    }else{
                        lat  = BaseApp.mApp.lan;
                        lng  = BaseApp.mApp.lng;
                        sendMsg();
                    }
                }
            }
        }
    }
    
    /**
     * The button is disabled and the countdown started before the request goes out, so a second
     * request cannot start while one is pending; the callbacks end the countdown early if the
     * request fails.
     */
    @OnClick(R.id.sendyzm) void sendmsmListener(){
        if (PreventContinuousClick.isFastDoubleClick()) {
            UtilTool.quickClick(this);
        }else{
            sendyzm.setEnabled(false);
            countdown=60;
            mTimer = new Timer(true); 
            mTimerTask = new MyTimerTask();     
            // The first run is immediate, then one run every 1000 ms. Starting from 60, the tick
            // at 0 ms shows 59 and the tick at 59 s shows 0, and the tick at 60 s stops the timer
            // and re-enables the button.
            mTimer.schedule(mTimerTask, 0, 1000);
            SMSYZ();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.strike_send_activity);
        // This must follow setContentView, since the injector looks up every bound view in the
        // inflated layout.
        ButterKnife.inject(this);
        initView();
    }
    
    private void initView(){
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        ids = getIntent().getStringExtra("strike_ids");
    }
    
    private void initPosition(){
        dialog = LoadDialog.createProgressDialog(this, R.string.dingwei);
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with bd09ll coordinates and updates every 15000 ms, although the
        // listener stops the client after the first fix.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); 
        option.setIsNeedAddress(true);
        option.setScanSpan(15000);
        locationClient = new LocationClient(getApplicationContext()); 
        locationClient.setLocOption(option);
        // The dialog created a few lines above is closed before dialog is made again, so only one
        // is shown.
        LoadDialog.dissmis(dialog);
        dialog = LoadDialog.createProgressDialog(this, R.string.dingwei);
        strikeSendListener = new StrikeSendLocationListener();
        locationClient.registerLocationListener(strikeSendListener);
        // The fix arrives later through StrikeSendLocationListener, which dismisses the dialog
        // made just above.
        locationClient.start();
    }
    
    private void sendMsg(){
        // Blocks repeat taps until one of CallBackListener's two methods makes the button
        // clickable again.
        sendmsg.setClickable(false);
        // JSESSIONID is a static field on the request class, so the session is set just before
        // each request is built.
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        dialog = LoadDialog.createProgressDialog(this, R.string.send_loading);
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.api.example/v1"
            + "/Agent/postDashan", UtilTool.initRequestData(getData()),
            new CallBackListener(), this, 0);
        // The request runs on the shared pool, and its reply goes to CallBackListener.
        ThreadPoolUtils.execute(do_getCityDailyList);
    }
    
    /**
     * Reads both text fields at the moment of sending; lat and lng have already been copied by
     * sendListener.
     */
    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("msg",content.getText().toString()));
        Data.add(new BasicNameValuePair("ids", ids));
        Data.add(new BasicNameValuePair("lat", lat));
        Data.add(new BasicNameValuePair("lng", lng));
        Data.add(new BasicNameValuePair("yzm", yzm.getText().toString()));
        return Data;
    }
    
    /**
     * Requests a verification code with the same session handling as sendMsg; the body comes from
     * getYZMData and the reply goes to YZMCallBackListener.
     */
    private void SMSYZ(){
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.api.example/v1"
            + "/Agent/postYzm", UtilTool.initRequestData(getYZMData()),
            new YZMCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }
    
    private List<BasicNameValuePair> getYZMData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        return Data;
    }
    
    /**
     * Handles the send reply. Both outcomes first dismiss the dialog and re-enable the send
     * button, whatever the body holds.
     */
    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            sendmsg.setClickable(true);
            super.Back(result);
            StrikeSendBean bean = JsonHelper.parseObject(result,
                StrikeSendBean.class);
            // An unparseable body yields a null bean and no toast. On stat "0" the returned
            // balances replace the app-wide BaseApp values, and the toast shows bean.count, the
            // number of recipients.
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    BaseApp.balance = bean.balance;
                    BaseApp.freeze_balance = bean.freeze_balance;
                    ToastFactory.toast(StrikeSendActivity.this,"已经发送给"+bean.count+"个客户","success");
                } else {
                    ToastFactory.toast(StrikeSendActivity.this, bean.msg+"", "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            sendmsg.setClickable(true);
            super.ErrorData(result);
            ToastFactory.toast(StrikeSendActivity.this, R.string.result_error, "error");
        }
    }
    
    /**
     * Handles the code request reply. On success the countdown keeps running; on a non-zero stat
     * or a request error, stopTimeTask ends it so the user can ask again at once.
     */
    private class YZMCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            DefaultBean bean = JsonHelper.parseObject(result,
                DefaultBean.class);
            if (bean != null) {
                if (bean.stat.equals("0")) {
                    ToastStandard.toast(StrikeSendActivity.this, "验证码发送成功！", ToastStandard.Error);
                } else {
                    StrikeSendActivity.this.stopTimeTask() ;
                    ToastStandard.toast(StrikeSendActivity.this, bean.msg, ToastStandard.Error);
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            StrikeSendActivity.this.stopTimeTask() ;
                ToastStandard.toast(StrikeSendActivity.this, "验证码发送失败", ToastStandard.Error);
        }
    }
    
    public class StrikeSendLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Dismisses the dialog that initPosition left shown. The fix is also stored globally so
            // later sends skip relocation.
            LoadDialog.dissmis(dialog);
            ToastFactory.toast(StrikeSendActivity.this, "定位完成，您可以发送了！", "success");
            // Stopping here makes the first fix the only one, despite the 15000 ms span set in
            // initPosition.
            locationClient.stop();
            // Stored as decimal text through Double.toString, so for example 31.2304 becomes
            // "31.2304".
            lat = Double.toString(location.getLatitude());
            lng = Double.toString(location.getLongitude());
            BaseApp.mApp.lan = lat;
            BaseApp.mApp.lng = lng;
        }
        
    }
    
    /**
     * Can be called more than once, because the null checks skip objects already cancelled. The
     * countdown's last tick calls it, and so do the code callbacks on failure. It resets countdown
     * to 0 and re-enables the button with its retry label.
     */
    private void stopTimeTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        countdown=0;
        sendyzm.setEnabled(true);
        sendyzm.setText("重新获取验证码");
    }
    
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * built the activity, so the timer task never touches views itself.
     */
    @SuppressLint("HandlerLeak")    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Message 1 is one tick: countdown drops by one and the label shows the seconds
                // left.
                countdown--;
                sendyzm.setText(countdown + "秒后可重新发送");
                break;
            // The task sends this once countdown has reached 0.
            case 2:
            // 停止计时器
            StrikeSendActivity.this.stopTimeTask();
                break;

            default:
                break;
            }
        }
    };
    
      /**
       * Runs on the Timer's thread once a second and only posts messages; it reads countdown but
       * leaves every change to mHandler.
       */
      class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (countdown > 0) {
            // 发送Handler消息给Handler进行处理
                Message msg = new Message();
                msg.what = 1;
                StrikeSendActivity.this.mHandler.sendMessage(msg);
            } else {
            // 发送Handler消息给Handler进行处理
                Message msg = new Message();
                msg.what = 2;
                StrikeSendActivity.this.mHandler.sendMessage(msg);
                }

            }

        }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same slide-out finish as the nav button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 左滑退出
            scrollToFinishActivity();
          }
        return false;
    }
    
    @Override
    protected void onPause() {
        // Reports this screen's pause and resume to the Umeng analytics agent so it can time
        // sessions.
        MobclickAgent.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
}

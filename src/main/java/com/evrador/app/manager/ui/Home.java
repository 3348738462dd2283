/*
 * Drives the app's main screen. It binds the layout's views through @ViewInject, with btnClick as
 * the shared click handler, then starts a version check, a broadcast receiver and a one-shot
 * location fix. When BaseApp.isLogin is set, it also loads the order count, sign-in status and
 * balances. Every server call first copies BaseApp.session_id into the static
 * TNTHttpRequest.JSESSIONID, runs on ThreadPoolUtils, and replies to an inner TNTResult class that
 * writes BaseApp fields and views. onResume repaints from MobileUser and BaseApp, so values stored
 * by callbacks reappear on each resume.
 */
package com.evrador.app.manager.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.db.ACache;
import com.evrador.app.manager.model.BusinessBean;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.MBZHBean;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.model.SignBean;
import com.evrador.app.manager.model.SignStatBean;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.HeadImgUploadFile;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UpdateManager;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tandong.bottomview.view.BottomView;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.DisplayUtil;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.BottomDialog;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.imageview.CircleImageView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页
 */
public class Home extends FinalActivity {

    /**
     * Key under which initBase registers this activity in BaseApp.actManager.
     */
    public static final String TAG="Home";
    /**
     * Static handle to the live screen: set in onCreate after the receiver is registered, and set
     * back to null in exitBy2Click just before finish.
     */
    public static Home instance = null;
    /**
     * Shared user object read in onResume for motto, avatar, answer_rate and turnover; the
     * reference is taken once, when the activity object is built.
     */
    private MobileUser user = MobileUser.getInstance();

    /**
     * Every view injected with click = "btnClick" sends its taps to btnClick, which tells the
     * views apart by reference comparison.
     */
    @ViewInject(id = R.id.main_motto_lay,click = "btnClick")
    LinearLayout main_motto_lay;
    @ViewInject(id = R.id.main_motto_tv,click = "btnClick")
    TextView mottoV;
    @ViewInject(id = R.id.main_ad_cv,click = "btnClick")
    RelativeLayout mottoCv;
    @ViewInject(id = R.id.head_view,click = "btnClick")
    CircleImageView head_view;
    @ViewInject(id = R.id.main_qfj,click = "btnClick")
    LinearLayout main_qfj;
    @ViewInject(id = R.id.information_lay,click = "btnClick")
    LinearLayout information_lay;
    @ViewInject(id = R.id.private_room,click = "btnClick")
    LinearLayout private_room;
    @ViewInject(id = R.id.ydcgl)
    TextView ydcgl;
    @ViewInject(id = R.id.hfl)
    TextView hfl;
    /**
     * Reply shape for a Gson parse: a title and a picture address, wrapped by AdJsonHold together
     * with a numeric status.
     */
    class AdData{
        @Expose
        public String title;
        @Expose
        public String pic;
    }

    class AdJsonHold{
        @Expose
        public int status;
        @Expose
        public AdData data;
    }

    @ViewInject(id = R.id.nav_add_btn,click = "btnClick")
    ImageView pubNewBtn;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Progress dialog shared by SignDay, SetBusiness and getImage. Each callback dismisses
     * whatever dialog the field holds when it runs, so a request started before an earlier one
     * replies replaces the reference the earlier callback will dismiss.
     */
    private Dialog dialog;
    private FinalHttp finalHttp;
    private LocationClient locationClient;
    private HomeLocationListener locationListener;
    private HomeReciver hreciver;
    private ACache aCache;
    /**
     * Set back to true on every onResume.
     */
    private boolean isVisibile=true;
    /**
     * Value of the "is_notifi" extra; only "yes", together with a login, makes initBase open
     * RobFoodActivity.
     */
    private String ispush;

    /**
     * Filled by checkVersion from PackageInfo; stays null if the package lookup throws.
     */
    private String versionCode = null;
    private String versionName = null;

    @ViewInject(click = "btnClick",id = R.id.xiuxi)
    Button xiuxi;
    @ViewInject(click = "btnClick",id = R.id.yingye)
    Button yingye;
    /**
     * Path of the avatar picture being processed. initBase sets it to the camera output file;
     * onActivityResult replaces it with the MediaStore path when the picture comes from the
     * gallery or from the camera Intent's Uri.
     */
    private String PhotoUrl="";
    private Bitmap bitmap;
    private BottomView bottomDialog;
    @ViewInject(id = R.id.rob_lay)
    LinearLayout rob_lay;
    @ViewInject(id = R.id.rob_tipe_num)
    TextView rob_tipe_num;

    @ViewInject(click = "btnClick",id = R.id.main_convenience_ll)
    LinearLayout convenienceLl;
    @ViewInject(click = "btnClick",id = R.id.main_butler_ll)
    LinearLayout butlerLl;
    @ViewInject(click = "btnClick",id = R.id.main_culture_ll)
    LinearLayout cultureLl;
    @ViewInject(click = "btnClick",id = R.id.main_sell_ll)
    LinearLayout sellLl;
    @ViewInject(click = "btnClick",id = R.id.main_setting_ll)
    LinearLayout settingLl;
    @ViewInject(click = "btnClick",id = R.id.sign_lay)
    LinearLayout sign_lay;
    @ViewInject(click = "btnClick",id = R.id.video_enter)
    ImageView video_enter;
    @ViewInject(id = R.id.mb_num)
    TextView mb_num;
    @ViewInject(id = R.id.main_remind_order_lay)
    LinearLayout main_remind_order_lay;
    @ViewInject(id = R.id.main_remind_order)
    TextView remindOrder;

    @ViewInject(id = R.id.sign_text)
    TextView sign_text;
    /**
     * Reply of the latest-version request. checkVersion reads every field as a string and only
     * parses vercode as a number.
     */
    class JsonHolder {
        @Expose
        public String stat;
        @Expose
        public String msg;
        @Expose
        public String message;
        @Expose
        public String method;
        @Expose
        public String ver;
        @Expose
        public String vercode;
        @Expose
        public String url;
        @Expose
        public String plan;

    }
    @ViewInject(id = R.id.add_sign)
    TextView add_sign;

    @ViewInject(id = R.id.vip)
    ImageView vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because setUserInfoDes and the receiver's callbacks write
        // to the injected views such as sign_lay.
        setContentView(R.layout.main_v);
        // 初始化
        initBase();
        // 检查版本
        checkVersion();
        // The receiver is registered here and unregistered in onDestroy, so each activity instance
        // holds exactly one registration.
        initReciver();

        instance = this;
        // 定位
        initPosition();

        // Only a logged-in user's data is fetched here; a later login broadcast runs the same
        // setUserInfoDes through HomeReciver.
        if(BaseApp.isLogin) {
            setUserInfoDes();
        }
    }


    /**
     * Shows the sign-in area and fires three independent requests. Their replies may arrive in any
     * order; each touches only its own views and BaseApp fields.
     */
    private void setUserInfoDes() {

        sign_lay.setVisibility(View.VISIBLE);
        getRemindOrder();
        initSignStat();
        GetMbAndBalance();
    }
    private void GetMbAndBalance() {

        // JSESSIONID is a static field shared by every TNTHttpRequest, so it is refreshed right
        // before each request is built.
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getDailyList = new TNTHttpRequest("https://api.shop.example/v1/Agent/getBalanceInfo", null, new MBZHCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getDailyList);
    }
    /**
     * 初始化
     */
    private void initBase() {
        // 放入 activity管理集合
        BaseApp.actManager.putActivity(TAG, this);

        // 接收 是否 从push 启动，判断是否进入抢餐界面
        ispush = this.getIntent().getStringExtra("is_notifi");

        // Opens the ACache store named "mkxdj" for this context.
        aCache = ACache.get(this,"mkxdj");

        // Camera output file; creatBottomView passes this same directory and file name as
        // EXTRA_OUTPUT, and onActivityResult reads it back for request code 10.
        PhotoUrl = Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/"+"headphoto.png";

        if(!BaseApp.DEBUG){
            // umeng
            initUmeng();
        }

        // 初始化图片显示选项
        initImgLoading();

        // The ispush null check runs before equals, so a launch without the extra is skipped
        // safely. On a push launch RobFoodActivity opens on top of Home at once, with the
        // transition animation.
        if(BaseApp.isLogin&&ispush != null && ispush.equals("yes")){
            Intent in = new Intent(Home.this, RobFoodActivity.class);
            Home.this.startActivity(in);
            new AminActivity(this).EnderActivity();
        }
    }

    /**
     * 初始化这个receiver
     */
    private void initReciver() {
        hreciver = new HomeReciver();
        // The filter lists four actions; onReceive also compares a fifth action string, but only
        // these four are registered here.
        IntentFilter filter0 = new IntentFilter();
        filter0.addAction("com.lasttnt.mkdj.rob.action");
        filter0.addAction("com.lasttnt.mkdj.login.action");
        filter0.addAction("com.lasttnt.mkdj.login.out.action");
        filter0.addAction("com.lasttnt.mkdj.interaction.tipe.action");
        registerReceiver(hreciver, filter0);
    }

    /**
     * 初始化定位信息
     */
    private void initPosition() {
        LocationClientOption option = new LocationClientOption();
        // The scan span asks for a fix every 15000 ms, but HomeLocationListener stops the client
        // on its first result, so each start yields one reading in bd09ll coordinates with an
        // address.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setScanSpan(15000);//设置发起定位请求的间隔
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(option);
        locationListener = new HomeLocationListener();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    protected void onResume() {
        // Everything below repaints from MobileUser and BaseApp, so values written by callbacks
        // while another screen was in front show up on return.
        isVisibile = true;
        String mottoStr;
        // An empty or missing motto is replaced by a fixed placeholder text.
        if(StringUtil.empty(user.motto)) {
            mottoStr = "暂无广播";
        }else {
            mottoStr = user.motto;
        }

        mottoV.setText(mottoStr);

        String avatar ;
        // A missing avatar becomes the empty string, and the image loader then applies
        // Constant.head_options for that case.
        if(StringUtil.empty(user.avatar))
            avatar = "";
        else
            avatar = user.avatar;

        BaseApp.imageLoader.displayImage(avatar, head_view,Constant.head_options);

        String huifu;
        // Both rates fall back to "0%" when empty, so the text views never show a blank.
        if(StringUtil.empty(user.answer_rate)){
            huifu = "0%";
        }else {
            huifu = user.answer_rate;
        }
        hfl.setText(huifu);

        String cgl;
        if(StringUtil.empty(user.turnover)){
            cgl = "0%";
        }else {
            cgl = user.turnover;
        }
        ydcgl.setText(cgl);

        // Only an isBusiness value of "0" highlights yingye. Any other value, including null,
        // highlights xiuxi. These are the same drawables and colours CallBackListener applies
        // after a toggle.
        if(BaseApp.isBusiness!=null&&BaseApp.isBusiness.equals("0")) {
            yingye.setBackgroundResource(R.drawable.cash_r_p);
            yingye.setTextColor(Color.WHITE);
            xiuxi.setBackgroundResource(R.drawable.cash_n);
            xiuxi.setTextColor(Color.rgb(177,37,20));
        }else{
            yingye.setBackgroundResource(R.drawable.cash_n);
            yingye.setTextColor(Color.rgb(177,37,20));
            xiuxi.setBackgroundResource(R.drawable.cash_p);
            xiuxi.setTextColor(Color.WHITE);
        }

        // rob_num defaults to 0 when unset, which hides the badge; for example, 3 shows the layout
        // with the text "3".
        int num = BaseApp.systemSet.getInt("rob_num",0);

        if(num != 0){
            rob_lay.setVisibility(View.VISIBLE);
            rob_tipe_num.setText(num+"");
        }else{
            rob_lay.setVisibility(View.GONE);
        }
        mb_num.setText(BaseApp.m_balance);
        // The vip badge needs a non-empty balance that parses above zero. For example, "12.5"
        // shows the badge, while "0" or "0.00" hides it.
        if(BaseApp.balance != null&&!BaseApp.balance.equals("")&& Float.valueOf(BaseApp.balance) > 0F){
            vip.setVisibility(View.VISIBLE);
        }else {
            vip.setVisibility(View.GONE);
        }
        // Paired with MobclickAgent.onPause in onPause, so the analytics session spans the visible
        // period.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * umeng 初始化
     */
    private void initUmeng() {
        // Sets up Umeng error reporting, turns off its debug logging and checks for updates on any
        // network type; initBase calls this only when BaseApp.DEBUG is false.
        MobclickAgent.onError(this);
        //当选为true时开启debug模式
        MobclickAgent.setDebugMode(false);
        // 关闭umengdebug模式
        Log.LOG = false;
        // 包括WiFi在内所有的网络都可以自动更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    /**
     * 点击事件
     */
    public void btnClick(View v) {
        // pubNewBtn is tested before the login check, so Setting opens even when logged out. Any
        // other tap while logged out goes to Login instead of its own target.
        if (v == pubNewBtn) {
            Intent it = new Intent(Home.this, Setting.class);
            startActivity(it);
        }else if(!BaseApp.isLogin){
            Intent it = new Intent(Home.this, Login.class);
            startActivity(it);
        }else if (v == convenienceLl) {
            Intent it = new Intent(Home.this, MyOrders.class);
            startActivity(it);
        } else if (v == butlerLl) {
            Intent it = new Intent(Home.this, InteractionActivity.class);
            startActivity(it);
        } else if (v == cultureLl) {
            Intent it = new Intent(Home.this, TrendList.class);
            startActivity(it);
        } else if (v == sellLl) {
            Intent it = new Intent(Home.this, FavList.class);
            startActivity(it);
        } else if (v == mottoV || v== mottoCv||v == main_motto_lay){
            Intent it = new Intent(Home.this, AddMotto.class);
            it.putExtra("update_motto",true);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        } else if (v == head_view){
           creatBottomView();
        } else if (v== main_qfj){
            Intent it = new Intent(Home.this, RobFoodActivity.class);
            startActivity(it);
            new AminActivity(this).EnderOutNullActivity();
        }else if(v== settingLl){
            Intent it = new Intent(Home.this, PhotoMainActivity.class);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        }else if(v==yingye){
            SetBusiness();
         }else if(v==xiuxi){
            SetBusiness();
        }else if (v==information_lay){
            Intent it = new Intent(Home.this, InformationActivity.class);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        }else if(v==private_room){
            Intent it=new Intent(this,RoomState.class);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        }else if(v==video_enter){
            Intent it=new Intent(this,LiveVideoListActivity.class);
            startActivity(it);
            new AminActivity(this).EnderActivity();
        }else if(v==sign_lay){

           // BaseApp.isSign is set by SignStatCallBackListener or SignCallBackListener. Until one
           // of them reports a sign-in, a tap sends the attendance request.
           if(!BaseApp.isSign) {
               SignDay();
           }else{
              ToastFactory.toast(this,"今日已签到！","success");
           }
            }
    }

    private void SignDay() {
        // A second tap within PreventContinuousClick's window only shows UtilTool.quickClick's
        // notice, with no request.
        if (PreventContinuousClick.isFastDoubleClick()) {
            UtilTool.quickClick(this);
        } else {

            // The dialog stays up until SignCallBackListener dismisses it in Back or ErrorData.
            dialog = LoadDialog.createProgressDialog(this, R.string.loading);
            TNTHttpRequest.JSESSIONID = BaseApp.session_id;
            TNTHttpRequest do_getDailyList = new TNTHttpRequest("https://api.shop.example/v1/Agent/doAttendance", null, new SignCallBackListener(), this, 0);
            ThreadPoolUtils.execute(do_getDailyList);
        }
    }

    /**
     * 设置营业状态
     */
    private void SetBusiness() {
        if (PreventContinuousClick.isFastDoubleClick()) {
            UtilTool.quickClick(this);
        } else {
            // Both buttons are disabled so a toggle cannot overlap another; CallBackListener turns
            // them back on in both Back and ErrorData.
            yingye.setClickable(false);
            xiuxi.setClickable(false);

            dialog = LoadDialog.createProgressDialog(this, R.string.loading);
            TNTHttpRequest.JSESSIONID = BaseApp.session_id;
            // The request carries the empty list from getData, so the server's reply alone fixes
            // the new open state.
            TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.shop.example/v1/Agent/isOpen", UtilTool.initRequestData(getData()), new CallBackListener(), this, 0);
            ThreadPoolUtils.execute(do_getCityDailyList);
        }
    }
    /**
     * Always returns a new, empty parameter list.
     */
    private List<BasicNameValuePair> getData() {
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        return Data;
    }

    /**
     * Asks whether today's attendance is already recorded; SignStatCallBackListener sets
     * BaseApp.isSign from the reply.
     */
    private void initSignStat() {
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.shop.example/v1/Agent/statusAttendance", null, new SignStatCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }
    /**
     * 初始化订单信息
     */
    private void getRemindOrder() {

        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        // Fetches the count of new orders; RemindOrderCallBackListener shows the reminder only for
        // a positive count.
        TNTHttpRequest do_getResutl = new TNTHttpRequest("https://www.shop.example/amobile//order/get_new_orders",
                null,
                new RemindOrderCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getResutl);
    }
    private DisplayImageOptions options;
    private void initImgLoading() {
        // Uses t_ad_1 while loading, for an empty Uri and on failure, and caches results in memory
        // and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.t_ad_1)            // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.t_ad_1)    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.t_ad_1)        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory()                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc()                            // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    /**
     * 暂停状态
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 页面被销毁 关闭广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initReciver; the screen stops reacting to the
        // broadcasts once destroyed.
        unregisterReceiver(hreciver);
    }

    /**
     * True for 2500 ms after the first back press; a second press in that window closes the
     * screen.
     */
    private boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without reaching the superclass; only the back key is acted on,
        // through exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    public void exitBy2Click() {
        // Example: a press at time 0 sets isExit and shows the hint. A press at 2000 ms finishes
        // the activity; a press at 3000 ms finds isExit reset by the timer and starts over.
        if (!isExit) {
            isExit = true;
            ToastFactory.toast(this, "再按一次退出", "success");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread; it only writes the flag.
                    isExit = false;
                }
            }, 2500);
        } else {
            // instance is cleared before finish, so code checking Home.instance sees no live
            // screen.
            instance = null;
            finish();
            new AminActivity(this).ExitInNummActivity();
        }
    }

    /**
     * checkVersion 检查版本
     */
    private void checkVersion() {

        try {
            // On NameNotFoundException the versionCode field stays null. The later parseInt then
            // throws NumberFormatException, which is caught, so no update prompt appears.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AjaxParams params = new AjaxParams();
        params.put("app", "agent");
        // With no connection the check is skipped entirely, with no request and no message.
        if(NetUtil.isConnected(this,null)){
            if (finalHttp == null) {
                finalHttp = new FinalHttp();
            }
            // The PHP session cookie is added only when a session id exists, so the check also
            // works before login.
            if(!BaseApp.session_id.equals("")){
                finalHttp.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
            }
            finalHttp.post("https://api.shop.example/v1/Init/getLatestversion", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    JsonHolder tmpHolder = GsonUtil.json2Object(t,JsonHolder.class);
                    if(tmpHolder!=null){
                        String stat = tmpHolder.stat;
                        String msg = tmpHolder.msg;
                        String message =tmpHolder.message;
                        String method = tmpHolder.method;
                        String ver = tmpHolder.ver;
                        String vercode = tmpHolder.vercode;
                        String urldown = tmpHolder.url;
                        String plan = tmpHolder.plan;

                        try {
                        // Example: a server vercode of "12" against an installed versionCode of 11
                        // opens UpdateManager with the returned url, ver and message. Equal or
                        // lower codes do nothing, and non-numeric text is caught below.
                        int vercode_int = Integer.parseInt(vercode);
                        int versionCode_int = Integer.parseInt(versionCode);
                        if(vercode_int > versionCode_int) {
                            UpdateManager mUpdateManager=new UpdateManager(Home.this,urldown,ver,message);
                            mUpdateManager.checkUpdateInfo();
                        }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    // A transport failure shows only the generic busy message; the app keeps
                    // running on the installed version.
                    ToastFactory.toast(Home.this, R.string.net_busy, "error");
                    super.onFailure(t, strMsg);
                }
            });
        }

    }

    private Button dialog_Cal_button;
    /**
     * 初始化BottomDialog
     */
    private void creatBottomView() {
        // The sheet built here is also dismissed by getImage after a picture is chosen, so
        // getImage relies on bottomDialog having been created by this method.
        bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);
        //初始化
        Button photographButton = (Button) bottomDialog.getView().findViewById(R.id.photograph);
        //拍照的点击事件
        photographButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT is set only when UtilTool reports an SD card with more than 100
                // free (in its units). onActivityResult repeats this check to decide whether to
                // read the file or the returned Intent.
                if (UtilTool.isHasSdcard() && UtilTool.getSDFreeSize() > 100) {
                    UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.SDCARD_ROOT_PATH + "/mkdj_data/headphoto/", "headphoto.png")));
                }
                // Request code 10 marks a camera result in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        //获取相册图片的点击事件
        Button albumButton = (Button) bottomDialog.getView()
                .findViewById(R.id.album);
        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent picture = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 11 marks a gallery pick in onActivityResult.
                startActivityForResult(picture, 11);
            }
        });
        //取消的初始化及点击事件
        dialog_Cal_button = (Button) bottomDialog.getView()
                .findViewById(R.id.cal_button);
        dialog_Cal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismissBottomView();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any result other than RESULT_OK, for any of the three request codes, shows the
            // failure message.
            if (resultCode == RESULT_OK) {
                if (requestCode == 10) {// 拍照返回的
                    // The camera wrote straight to PhotoUrl. setdegree runs on that file, then
                    // UtilTool.ImageCope is started at 520 by 520 with request code 21, which
                    // leads to the upload.
                    if (UtilTool.isHasSdcard()) {
                        if ((UtilTool.getSDFreeSize()) > 100) {
                            UtilTool.setdegree(PhotoUrl);
                            UtilTool.ImageCope(PhotoUrl, 520, 520, this, 21);
                        } else {
                            ToastFactory.toast(Home.this, "您的SDCard空间不足","error");
                        }
                    } else {
                        // Without an SD card the picture's path is looked up through the Intent's
                        // Uri in MediaStore's DATA column, and the same 520 by 520 step follows.
                        if (data != null) {
                            if (data.hasExtra("data") && data.getData() != null) {
                                Uri selectedImage = data.getData();
                                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                                c.moveToFirst();
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                PhotoUrl = c.getString(columnIndex);
                                c.close();
                                UtilTool.setdegree(PhotoUrl);
                                UtilTool.ImageCope(PhotoUrl, 520, 520, this, 21);
                            }
                        } else {
                            CustomToast.showMessage(Home.this, "无法获取照片的存储路径,请检查是否插好SDCard", 4000);
                        }
                    }
                } else if (requestCode == 11) {
                    // The picked image's path is read from MediaStore into PhotoUrl before the 520
                    // by 520 step with code 21.
                    if (data != null) {
                        // 得到图片的全路径
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        PhotoUrl = c.getString(columnIndex);
                        c.close();
                        UtilTool.ImageCope(PhotoUrl, 520, 520, this, 21);
                    } else {
                        CustomToast.showMessage(Home.this, "无法获取照片", 4000);
                    }
                }else if(requestCode == 21){
                    // Code 21 is the return from ImageCope. The file's rotation is read again and
                    // handed to getImage, which uploads it.
                    int degree = UtilTool.readPictureDegree(PhotoUrl);
                    getImage(PhotoUrl,degree);
                }
            } else {
                CustomToast.showMessage(Home.this, "失败！", 4000);
            }
        } catch (OutOfMemoryError e) {
            CustomToast.showMessage(Home.this, "内存不足，无法获取图片！", 4000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
/**
 * 上传头像
 * @param imagePath
 * @param degree
 */
    private void getImage(String imagePath,int degree) {
        // First pass: with inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
        // and allocates no pixels, so the bitmap assigned here is null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // The sample size targets about 150 by 150, and the second decode loads the reduced image.
        options.inSampleSize = calculateInSampleSize(options, 150, 150);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // A non-zero degree from readPictureDegree is applied so the saved and shown image is
        // upright.
        if(degree!=0){
            bitmap = UtilTool.rotaingImageView(degree, bitmap);
        }

        try {
            // The rotated, reduced bitmap overwrites the original file as PNG, whose encoder
            // ignores the quality of 100. The upload below therefore sends this re-encoded file.
            FileOutputStream out = new FileOutputStream(new File(imagePath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        head_view.setImageBitmap(bitmap);
        head_view.setVisibility(View.VISIBLE);
        bottomDialog.dismissBottomView();
        // The dialog shown here is dismissed by HeadImgCallBack when the upload replies.
        dialog = LoadDialog.createProgressDialog(this,R.string.headimg_upload);

        HeadImgUploadFile upimg = new HeadImgUploadFile("https://www.shop.example/amobile/agent/updateAvatar",imagePath, this,BaseApp.session_id,new HeadImgCallBack());
        upimg.execute("");
    }
    /**
     * Picks a power-free downscale factor from the bounds read into options. Example: for 600 wide
     * by 450 high and a 150 by 150 target, the height ratio is round(3.0)=3 and the width ratio
     * round(4.0)=4, so 4 is returned. If both sides are within the target, the result stays 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The larger of the two ratios wins, so both sides end up at or near the requested
            // size.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * AnimateFirstDisplayListener
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so the set of URIs already faded in is shared by every instance
         * and across loader threads.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first completed load of a URI fades in over 500 ms and records the
                // URI; later loads of that URI appear without the fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Scans the running processes for one named like this package with IMPORTANCE_FOREGROUND. A
     * null process list, or no match, returns false.
     */
    public boolean isAppOnForeground() {
        boolean isForeground = false;
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return isForeground;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }
        return isForeground;
    }

    /**
     * Compares only the top activity of the most recent task.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        boolean result = false; // assume current activity is not in the top
        // activity
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo currentTask = activityManager.getRunningTasks(1).get(
                0);
        ComponentName currentActivity = currentTask.topActivity;
        String topActivity = currentActivity.getClassName();
        // This is a substring match. For example, "Home" matches "com.evrador.app.manager.ui.Home"
        // and would also match any other class name containing "Home".
        if (topActivity.contains(activityName)) {
            result = true;
        }
        return result;
    }

    private class HomeLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped on the first fix, so the 15000 ms scan span does not repeat.
            // Latitude goes to BaseApp.mApp.lan and longitude to BaseApp.mApp.lng.
            locationClient.stop();
            BaseApp.mApp.lan = Double.toString(location.getLatitude());
            BaseApp.mApp.lng = Double.toString(location.getLongitude());
        }
    }
    private class HomeReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RobFoodActivity.rfa being null is used as the sign that no RobFoodActivity is open,
            // so repeated broadcasts do not stack copies.
            if (intent.getAction().equals("com.lasttnt.mkdj.rob.action")) {
                if(RobFoodActivity.rfa == null){
                    Intent in = new Intent(Home.this, RobFoodActivity.class);
                    Home.this.startActivity(in);
                    new AminActivity(Home.this).EnderActivity();
                }
            }else if(intent.getAction().equals("com.lasttnt.mkdj.login.action")){
                // A login broadcast loads the same user data as onCreate does for an existing
                // login.
                setUserInfoDes();
            }else if(intent.getAction().equals("com.lasttnt.mkdj.login.out.action")){
                sign_lay.setVisibility(View.GONE);
            }else if(intent.getAction().equals("com.lasttnt.mkdj.interaction.tipe.action")){
                // The tip shows for 7000 ms, and only when a class whose name contains "Home" is
                // on top.
                if(isTopActivity(Home.this, "Home"))
                    UtilTool.showTipe(Home.this.getWindow().getDecorView(), Home.this, 7000);
            }else if(intent.getAction().equals("com.lasttnt.mkdj.exchange.get.action")){
                //更新余额
                GetMbAndBalance();
            }
        }
    }
    /**
     * Handles the open-state reply from SetBusiness. It re-enables both buttons, drops the dialog
     * and, on stat "0", stores is_open in BaseApp.isBusiness so onResume repaints the same state
     * later.
     */
    private class CallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            yingye.setClickable(true);
            xiuxi.setClickable(true);
            LoadDialog.dissmis(dialog);
            super.Back(result);
            BusinessBean bean = JsonHelper.parseObject(result, BusinessBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                {
                    BaseApp.isBusiness = bean.is_open;
                    // is_open "0" highlights yingye and "1" highlights xiuxi. Any other value
                    // keeps the stored isBusiness but leaves the buttons' look unchanged.
                    if(bean.is_open.equals("0")){

                        yingye.setBackgroundResource(R.drawable.cash_r_p);
                        yingye.setTextColor(Color.WHITE);
                        xiuxi.setBackgroundResource(R.drawable.cash_n);
                        xiuxi.setTextColor(Color.rgb(177,37,20));
                    }
                    else if(bean.is_open.equals("1")){

                        yingye.setBackgroundResource(R.drawable.cash_n);
                        yingye.setTextColor(Color.rgb(177,37,20));
                        xiuxi.setBackgroundResource(R.drawable.cash_p);
                        xiuxi.setTextColor(Color.WHITE);
                    }
                }


                }
            }

        }

        @Override
        public void ErrorData(String result) {
            // A failed request also re-enables the buttons; otherwise they would stay unclickable.
            yingye.setClickable(true);
            xiuxi.setClickable(true);
            super.ErrorData(result);
            LoadDialog.dissmis(dialog);
            ToastFactory.toast(Home.this, R.string.result_error, "error");
        }
    }

    /**
     * Handles the avatar upload reply. The dialog is dismissed first in every case; a null result
     * shows the generic error.
     */
    private class HeadImgCallBack implements HeadImgUploadFile.HeadImgCallBackListener{

        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            if(result!= null){
                DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
                if(bean != null){
                    // On stat "0" the balances are refreshed through GetMbAndBalance, and a
                    // success text is shown.
                    if(bean.stat.equals("0")){
                        GetMbAndBalance();
                        ToastFactory.toast(Home.this,"上传成功","error");
                    }
                    else{
                        ToastFactory.toast(Home.this, bean.msg+"","error");
                    }
                }
            }else{
                ToastFactory.toast(Home.this,R.string.result_error,"error");
            }

        }
    }

    /**
     * Reply of the new-orders request; count arrives as text and is parsed in
     * RemindOrderCallBackListener.
     */
    class ReJsonRemindOrder {
        @Expose
        public String count;
        @Expose
        public String error;
    }

    /**
     * On stat "0" it stores balance, freeze_balance and m_balance in BaseApp. Only m_balance is
     * shown here; BaseApp.balance feeds the vip badge at the next onResume.
     */
    private class MBZHCallBackListener extends TNTResult {

        @Override
        public void Back(String result) {
            super.Back(result);
            MBZHBean bean=JsonHelper.parseObject(result, MBZHBean.class);
            if(bean!=null) {
                if(bean.stat!=null&&bean.stat.equals("0")){
                    BaseApp.balance=bean.balance;
                    BaseApp.freeze_balance=bean.freeze_balance;
                    BaseApp.m_balance=bean.m_balance;
                    mb_num.setText(BaseApp.m_balance);

                }
            }
        }
    }

    private class RemindOrderCallBackListener extends TNTResult{
        @Override
        public void Back(String result) {
            ReJsonRemindOrder reJsonRemindOrder = GsonUtil.json2Object(result, ReJsonRemindOrder.class);
            // Example: a count of "3" shows the reminder with "3". A count of "0", an empty or
            // missing count, or a non-numeric count leaves the reminder layout as it was, and
            // parse errors are swallowed.
            if(reJsonRemindOrder!= null && reJsonRemindOrder.count != null && !reJsonRemindOrder.count.equals("")){
                try{
                    int cont = Integer.valueOf(reJsonRemindOrder.count);
                    if(cont > 0){
                        remindOrder.setText(reJsonRemindOrder.count);
                        main_remind_order_lay.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){}
            }

        }
    }

    /**
     * Handles the attendance reply from SignDay. On stat "0" it records the new m_balance in
     * BaseApp and on screen, and sets BaseApp.isSign so later taps only show the already-signed
     * message.
     */
    private class SignCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            SignBean bean = JsonHelper.parseObject(result, SignBean.class);
            if (bean != null) {
                if (bean.stat != null && bean.stat.equals("0")) {
                    mb_num.setText(bean.m_balance);
                    BaseApp.m_balance=bean.m_balance;
                    BaseApp.isSign = true;
                    add_sign.setVisibility(View.VISIBLE);
                    // Moves add_sign up by 10 dp converted to pixels while fading it from fully
                    // opaque to transparent.
                    TranslateAnimation animation = new TranslateAnimation(0,0,0,-DisplayUtil.dip2px(Home.this,10));
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());


                    AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
                     AnimationSet         set=new AnimationSet(true);
                    set.addAnimation(animation);
                    set.addAnimation(alphaAnimation);
                    // Each run lasts 1000 ms; fill-after keeps the moved, faded end state, and the
                    // repeat count of 1 plays the set twice.
                    set.setDuration(1000);
                    set.setFillAfter(true);
                    set.setRepeatCount(1);
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // At the start add_sign and sign_text are hidden and mb_num shown, the
                            // same end layout SignStatCallBackListener uses for an already-signed
                            // day.
                            add_sign.setVisibility(View.GONE);
                            sign_text.setVisibility(View.GONE);
                            mb_num.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    add_sign.setAnimation(set);
                    add_sign.startAnimation(set);
                } else {
                    // A non-zero stat shows the server's msg text as an error toast.
                    ToastFactory.toast(Home.this, bean.msg, "error");
                }
            }
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            LoadDialog.dissmis(dialog);
            ToastFactory.toast(Home.this, R.string.result_error, "error");
        }
    }

    /**
     * Sets BaseApp.isSign from statusAttendance. "1" means already signed and switches to the
     * balance view; "0" clears the flag. Other values, or a non-zero stat, leave the flag as it
     * was.
     */
    private class SignStatCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            SignStatBean bean = JsonHelper.parseObject(result, SignStatBean.class);
            if (bean != null) {
                if (bean.stat != null&&bean.stat.equals("0")) {
                    if(bean.statusAttendance.equals("1")){
                        BaseApp.isSign = true;
                        add_sign.setVisibility(View.GONE);
                        sign_text.setVisibility(View.GONE);
                        mb_num.setVisibility(View.VISIBLE);
                    }else if(bean.statusAttendance.equals("0")){
                        BaseApp.isSign = false;
                    }
                }
            }
        }
    }
}

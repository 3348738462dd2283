/*
 * Shows customers in three category pages inside a swipeable pager, and keeps a row of three
 * segment buttons in step with the selected page. The user can send one text message to a list of
 * selected customer ids, after requesting a verification code. onCreate binds the views, builds
 * the pager, then starts a location request only when no latitude is cached on BaseApp.mApp. The
 * location listener stores the coordinates there, and getData later sends them. In the bottom
 * sheet, the code button starts a 60-second countdown: a Timer posts messages to a main-thread
 * Handler while the code request runs on the thread pool. The send button posts the message, and
 * its server replies are parsed into beans where stat "0" means success.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.evrador.app.manager.adpater.FragmentAdapter;
import com.evrador.app.manager.fragment.CustomerHightFragment;
import com.evrador.app.manager.fragment.CustomerOrdinaryFragment;
import com.evrador.app.manager.fragment.CustomerVIPFragment;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.StrikeSendBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.tandong.bottomview.view.BottomView;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.BottomDialog;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class TrendList extends SwipeBackActivity{

	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;

	@InjectView(R.id.vip_btn)
	Button vip_btn;
	
	@InjectView(R.id.hight_btn)
	Button hight_btn;
	
	@InjectView(R.id.nav_title_tv)
	TextView nav_title_tv;

	@InjectView(R.id.nav_right_btn)
	Button nav_right_btn;

	@InjectView(R.id.send_lay)
	LinearLayout send_lay;

	@InjectView(R.id.viewpager)
	public ViewPager pager;
	
	@InjectView(R.id.ordinary_btn)
	Button ordinary_btn;
	
	/**
	 * Page order is a contract: index 0 is the ordinary fragment, 1 the hight fragment and 2 the
	 * VIP fragment. The button listeners and onPageSelected all rely on these indices.
	 */
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();

	private FragmentAdapter mAdapter;

	private CustomerVIPFragment cvipfragment;
	private CustomerHightFragment chfragment;
	private CustomerOrdinaryFragment cofragment;
	
	/**
	 * redColor marks the selected segment's text and textColor the unselected ones.
	 */
	private int textColor,redColor; 
	private SwipeBackLayout mSwipeBackLayout;
	
	private EditText edit_con, yzm;
	private TextView sendyzm;
	private LocationClient locationClient;
	public TrendList() {
		super();
		// Color.rgb is static and returns a packed opaque int, so rgb(0x80, 0x80, 0x80) yields
		// 0xff808080; the Color instances themselves are not needed for the result.
		Color c=new Color();
		redColor=c.rgb(0xef, 0x19, 0x00);
		Color c1=new Color();
		textColor=c1.rgb(0x80, 0x80, 0x80);
	}
	
	@OnClick(R.id.nav_left_btn)
	void nav_left_btnListener() {
		this.scrollToFinishActivity();
	}

	@OnClick(R.id.nav_right_btn)
	void nav_right_btnListener() {
		Intent it = new Intent(this, AddMemberNewActivity.class);
		this.startActivity(it);
	}

	@OnClick(R.id.ordinary_btn)
	void ordinaryListener() {
		// Selecting a different page fires PageChange.onPageSelected, which restyles the segment
		// buttons, so the listeners only move the pager.
		pager.setCurrentItem(0);
	}
	
	@OnClick(R.id.hight_btn)
	void hightListener() {
		pager.setCurrentItem(1);
	}
	
	@OnClick(R.id.vip_btn)
	void vipListener() {
		pager.setCurrentItem(2);
	}

	@OnClick(R.id.send_lay)
	void SendListener() {
		creatBottomView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trend_list_v);
		ButterKnife.inject(this);

		// Views must be injected before initBase and initData use them; initPosition comes last so
		// its progress dialog appears over the finished screen.
		initBase();
		initData();
		initPosition();
	}

	private void initBase() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		nav_title_tv.setText("客户管理");
		nav_right_btn.setText("添加");
	}
	
	private void initPosition() {
		// Coordinates are requested only once per application run; after TrendLocationListener has
		// stored them, later visits skip the dialog and the request.
		if(BaseApp.mApp.lan == null){
			dialog = LoadDialog.createProgressDialog(this, R.string.dingwei);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setIsNeedAddress(true);
			// The 15-second interval would repeat requests, but the listener stops the client on
			// the first result.
			option.setScanSpan(15000);// 设置发起定位请求的间隔时间为15000ms
			locationClient = new LocationClient(getApplicationContext());
			locationClient.setLocOption(option);
			trendListener = new TrendLocationListener();
			locationClient.registerLocationListener(trendListener); // 注册监听函数
			
			locationClient.start();
		}
	}
	
	private void initData() {

		cofragment = new CustomerOrdinaryFragment();
		chfragment = new CustomerHightFragment();
		cvipfragment = new CustomerVIPFragment();
		
		pagerItemList.add(cofragment);
		pagerItemList.add(chfragment);
		pagerItemList.add(cvipfragment);
		
		mAdapter = new FragmentAdapter(getSupportFragmentManager(), pagerItemList);
		pager.setAdapter(mAdapter);
		// With three pages, a limit of 3 keeps every fragment alive while swiping between them.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new PageChange());

	}

	private void initLeftTitle() {
		ordinary_btn.setBackgroundResource(R.drawable.customer_type_left_p);
		ordinary_btn.setTextColor(redColor);
		hight_btn.setBackgroundResource(R.drawable.customer_type_mid_n);
		hight_btn.setTextColor(textColor);
		vip_btn.setBackgroundResource(R.drawable.customer_type_right_n);
		vip_btn.setTextColor(textColor);
		
	}

	private void initMidTitle() {
		ordinary_btn.setBackgroundResource(R.drawable.customer_type_left_n);
		ordinary_btn.setTextColor(textColor);
		hight_btn.setBackgroundResource(R.drawable.customer_type_mid_p);
		hight_btn.setTextColor(redColor);
		vip_btn.setBackgroundResource(R.drawable.customer_type_right_n);
		vip_btn.setTextColor(textColor);
		
	}

	private void initRightTitle() {
		ordinary_btn.setBackgroundResource(R.drawable.customer_type_left_n);
		ordinary_btn.setTextColor(textColor);
		hight_btn.setBackgroundResource(R.drawable.customer_type_mid_n);
		hight_btn.setTextColor(textColor);
		vip_btn.setBackgroundResource(R.drawable.customer_type_right_p);
		vip_btn.setTextColor(redColor);
	}

	private class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Page indices other than 0, 1 and 2 leave the button styling unchanged.
			if(arg0 == 0){
				initLeftTitle();
			}else if(arg0 == 1){
				initMidTitle();
			}else if(arg0 == 2){
				initRightTitle();
			}
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private BottomView bottomDialog;
	
	private void creatBottomView() {

		// A new sheet is built on each tap, so edit_con, yzm and sendyzm are rebound to its views
		// every time.
		bottomDialog = BottomDialog.show(this, R.layout.bottom_send_view, true);

		edit_con = (EditText) bottomDialog.getView().findViewById(R.id.edit_con);
		yzm = (EditText) bottomDialog.getView().findViewById(R.id.yzm);
		sendyzm = (TextView) bottomDialog.getView().findViewById(R.id.sendyzm);
		sendyzm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled until stopTimeTask re-enables it, blocking a second
				// request during the countdown.
				sendyzm.setEnabled(false);
				countdown = 60;
				mTimer = new Timer(true);
				mTimerTask = new MyTimerTask();
				// With no delay and a one-second period, the first tick is immediate: ticks 1 to
				// 60 count 60 down to 0, and the 61st tick sees 0 and stops the timer.
				mTimer.schedule(mTimerTask, 0, 1000);
				
				SMSYZ();
			}
		});
		
		
		TextView fid_num = (TextView) bottomDialog.getView().findViewById(R.id.fid_num);
		// Shows how many ids friendlist holds when the sheet opens.
		fid_num.setText("共选中" + friendlist.size() + "个客户");

		Button sendButton = (Button) bottomDialog.getView().findViewById(R.id.send);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送
				if (edit_con.getText().toString().equals("")) {
					// The content is checked before the code, so only the first empty field is
					// reported.
					ToastFactory.toast(TrendList.this, "亲,还没有填写内容!", "error");
				}else if(yzm.getText().toString().equals("")){
					ToastFactory.toast(TrendList.this, "亲,请输入验证码!", "error");
				} else {
					// 发送的请求
					sendMsg(edit_con.getText().toString(),getids());
					// The sheet closes at once; the outcome arrives later as a toast from
					// CallBackListener.
					bottomDialog.dismissBottomView();
				}

			}
		});
	}

	private int countdown = 0;
	
	/**
	 * Runs when the countdown ends or when the code request fails. The null checks let repeated
	 * calls pass without cancelling twice, and the button is re-enabled so a new code can be
	 * requested.
	 */
	private void stopTimeTask() {
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		
		countdown = 0;
		sendyzm.setEnabled(true);
		sendyzm.setText("重新获取验证码");
	}
	
	private TrendLocationListener trendListener=null;
	public class TrendLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The first fix closes the dialog opened in initPosition, stops further updates and
			// caches latitude and longitude as strings.
			LoadDialog.dissmis(dialog);
			locationClient.stop();
			
			BaseApp.mApp.lan = Double.toString(location.getLatitude());
			BaseApp.mApp.lng = Double.toString(location.getLongitude());
		}
	}

	private Timer mTimer;// 定时器
	private MyTimerTask mTimerTask;// 定时器任务线程

	private Dialog dialog;
	
	private void SMSYZ() {
		// The session id is copied to the static field before each request, so the call carries
		// the current login.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://ajson.app.example/v1/Agent/postYzm",
				UtilTool.initRequestData(getYZMData()),
				new YZMCallBackListener(), TrendList.this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	/**
	 * Runs on the Timer's background thread and only posts messages, leaving every change to
	 * countdown and the view to mHandler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {

			if (countdown > 0) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created without a looper argument during activity construction, so it handles messages on
	 * the main thread: what 1 decrements and shows the remaining seconds, and what 2 ends the
	 * countdown.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				countdown--;
				sendyzm.setText(countdown+ "秒后可重新发送");
				break;
			case 2:
				stopTimeTask();
				break;
			}
		}
	};
	
	private List<BasicNameValuePair> getYZMData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		return Data;
	}
	
	/**
	 * On stat "0" the countdown keeps running. Any other stat stops it so the user can retry at
	 * once, and a null bean changes nothing.
	 */
	private class YZMCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result,
					DefaultBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					ToastStandard.toast(TrendList.this,
							"验证码发送成功！", ToastStandard.Error);
				} else {
					stopTimeTask();
					ToastStandard.toast(TrendList.this, bean.msg,
							ToastStandard.Error);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			stopTimeTask();
			ToastStandard.toast(TrendList.this,
					"验证码发送失败", ToastStandard.Error);
		}

	}
	public List<String> friendlist = new ArrayList<String>(); // 需要发送短信的客户id

	/**
	 * Joins ids with a trailing comma, for example ["12", "34"] gives "12,34,", and an empty list
	 * gives "".
	 */
	private String getids() {
		StringBuffer s = new StringBuffer();
		for (String t : friendlist) {
			s.append(t + ",");
		}
		return s.toString();
	}
	private void sendMsg(String con, String ids) {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		
		// The dialog field is shared with the location flow; CallBackListener dismisses whichever
		// dialog it holds when the reply or error arrives.
		dialog = LoadDialog.createProgressDialog(this, R.string.send_loading);
		
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://ajson.app.example/v1/Agent/postDashan",
				UtilTool.initRequestData(getData(con, ids)),
				new CallBackListener(), TrendList.this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getData(String con, String ids) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("msg", con));
		Data.add(new BasicNameValuePair("ids", ids));
		// Latitude and longitude are whatever TrendLocationListener last stored on BaseApp.mApp.
		Data.add(new BasicNameValuePair("lat", BaseApp.mApp.lan));
		Data.add(new BasicNameValuePair("lng", BaseApp.mApp.lng));
		Data.add(new BasicNameValuePair("consumetype", "3"));
		Data.add(new BasicNameValuePair("yzm", yzm.getText().toString()));
		return Data;
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// parsed into a bean.
			LoadDialog.dissmis(dialog);

			super.Back(result);
			StrikeSendBean bean = JsonHelper.parseObject(result,
					StrikeSendBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					// bean.count is the number of customers the server reports as sent, which can
					// differ from friendlist.size().
					ToastFactory.toast(TrendList.this, "已经发送给" + bean.count + "个客户",
							"success");
				} else {
					ToastFactory.toast(TrendList.this, bean.msg + "", "error");
				}
			}

		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);

			super.ErrorData(result);
			ToastFactory.toast(TrendList.this, R.string.result_error, "error");
		}

	}


	// 已选中的客户再次选择则取消，否则加入列表
	public void friendsAdd(String fid) {

		if (fid == null || fid.equals("")) {
			return;
		}else{
			// Toggles fid by rebuilding the list without it: ["a","b"] plus "a" gives ["b"], and
			// ["b"] plus "c" gives ["b","c"]. The rebuild also removes any duplicate copies of
			// fid. friendlist is replaced by a new list object, so callers holding the old
			// reference do not see the change.
			boolean ishas = false;
			List<String> list = new ArrayList<String>();
			for (String s : friendlist) {
				if(s.equals(fid)){
					ishas = true;
					continue;
				}
				list.add(s);
			}
			friendlist = list;
			if(ishas){
				return;
			}else{
				friendlist.add(fid);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the swipe-back finish instead of the default handling; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.scrollToFinishActivity();
			return false;
		}
		return false;
	}
	

	@Override
	protected void onPause() {
		// The analytics pause and resume calls are paired so each visit to this screen is timed.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		System.out.println("1111");
		super.onResume();
	}
}

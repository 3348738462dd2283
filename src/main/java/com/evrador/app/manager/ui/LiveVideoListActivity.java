/*
 * Shows the live video devices bound to the account in a pull-to-refresh list. Startup runs as a
 * chain: onCreate asks the server for an account payload, HostCallBackListener decodes it and logs
 * in through Business, and only a successful login calls initData to fetch the list that
 * CallBackListener puts into a fresh adapter. A registered receiver re-enters the chain: add and
 * save broadcasts start a refresh, and a delete broadcast unbinds the device through Business,
 * then on the server, and reloads the list. The dialog field is shared by every request, and each
 * callback dismisses whichever dialog was last created.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.LiveVideoListAdapter;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.model.HoseDecodebean;
import com.evrador.app.manager.model.HostBean;
import com.evrador.app.manager.model.LiveVideoBean;
import com.evrador.app.manager.model.LiveVideoListBean;
import com.evrador.app.manager.ui.telberen.business.Business;
import com.evrador.app.manager.ui.qrcode.CaptureActivity;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LiveVideoListActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	@InjectView(R.id.pull_refresh_list) 
	PullToRefreshListView mPullRefreshListView;
	private ListView 						dataListView;
	private LiveVideoListAdapter 			lvAdapter		=null;
	/**
	 * Set only by a user pull-down, so the callbacks know whether the refresh header must be
	 * closed with onRefreshComplete.
	 */
	private boolean 						isXiaLa			=false;
	/**
	 * Holds the progress dialog that the current request chain dismisses; initData and the delete
	 * broadcast each replace it.
	 */
	private Dialog 							dialog;
	private List<LiveVideoBean> 			liveVideoList;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only gets broadcasts while the
	 * activity exists.
	 */
	private LiveVideoListReciver 			mLiveVideoListReciver;
	@OnClick(R.id.nav_left_btn)
	void backListener() {
		finish();
		new AminActivity(this).ExitActivity();
	}
	@InjectView(R.id.nav_right_btn)
	ImageView nav_right_btn;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@OnClick(R.id.nav_right_btn)
	void addEquipment() {
		Intent add=new Intent(this,CaptureActivity.class);
		startActivity(add);
		new AminActivity(this).EnderActivity();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_video_list);
		ButterKnife.inject(this);
        // Order matters: the views must be injected and set up before any callback can touch the
        // list.
        initView();
        initLogin();
        initReciver();
	}
	
	private void initView(){
		// Only pulling from the top is enabled, so onPullUpToRefresh is not reached by gestures.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
	}
	
	private void initLogin(){
		// Every request first copies the current app session into the shared static cookie holder
		// so the server sees the logged-in user.
		TNTHttpRequest.JSESSIONID=BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList=new TNTHttpRequest("https://ajson.app.example/v1/Init/getLSAccount",UtilTool.initRequestData(data()),
				new HostCallBackListener(),LiveVideoListActivity.this,0);
		ThreadPoolUtils.execute(do_getCityDailyList);	
	}
	
	private List<BasicNameValuePair> data() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		
		return Data;
	}
	
	private void initReciver(){
		mLiveVideoListReciver=new LiveVideoListReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.live.video.add.action");
		filter.addAction("com.lasttnt.mkdj.live.video.save.action");
		filter.addAction("com.lasttnt.mkdj.live.video.del.action");
		// Passing the permission means only senders that hold Constant.Broadcast_Permission can
		// deliver these actions.
		registerReceiver(mLiveVideoListReciver,filter, Constant.Broadcast_Permission, null);
	}
	
	/**
	 * Second half of a delete: runs only after Business has unbound the device, and sends the sub
	 * id so the server drops the record too.
	 */
	private void delDevice(String shop_video_sub_id){
		TNTHttpRequest.JSESSIONID=BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList=new TNTHttpRequest("https://ajson.app.example/v1//videolive/deviceUnbind",UtilTool.initRequestData(delData(shop_video_sub_id)),
				new DelCallBackListener(),LiveVideoListActivity.this,0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	
	private List<BasicNameValuePair> delData(String shop_video_sub_id) {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_video_sub_id", shop_video_sub_id));
		return Data;
	}
	
	/**
	 * Creates a new loading dialog before listing, which is why the list request is reached
	 * through here after a login or a delete.
	 */
	private void initData(){
		dialog = LoadDialog.createProgressDialog(LiveVideoListActivity.this,R.string.loading);
		initList();
	}
	
	private void initList(){
		TNTHttpRequest.JSESSIONID=BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList=new TNTHttpRequest("https://ajson.app.example/v1//videolive/deviceLiveList",UtilTool.initRequestData(getData()),
				new CallBackListener(),LiveVideoListActivity.this,0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		return Data;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		isXiaLa = true;
		// Reuses the same request as the first load; the flag makes the callback end the pull
		// animation.
		initList();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(LiveVideoListActivity.this).ExitActivity();
		}
		// False is returned for every key, and Back also finishes the activity with the exit
		// animation.
		return false;
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with initReciver; unregistering a receiver that is not registered would throw.
		unregisterReceiver(mLiveVideoListReciver);
		super.onDestroy();
	}
	
	/**
	 * Handles the list response. A stat of "0" means success, and any other stat leaves the
	 * current rows on screen.
	 */
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			LiveVideoListBean bean = JsonHelper.parseObject(result, LiveVideoListBean.class);
			if (bean != null) {
				if(bean.stat!=null&&bean.stat.equals("0")){
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					// A missing or empty list still gets a new empty adapter, so rows from an
					// earlier load are cleared instead of kept.
					if(bean.list!=null&&bean.list.size()>0){
						liveVideoList=new ArrayList<LiveVideoBean>();
						liveVideoList=bean.list;
						lvAdapter=new LiveVideoListAdapter(liveVideoList, LiveVideoListActivity.this);
						dataListView.setAdapter(lvAdapter);
					}else{
						liveVideoList=new ArrayList<LiveVideoBean>();
						lvAdapter=new LiveVideoListAdapter(liveVideoList, LiveVideoListActivity.this);
						dataListView.setAdapter(lvAdapter);
					}
				}
				// Toggling resets the flag to false, so the next response that was not started by
				// a pull does not call onRefreshComplete.
				if(isXiaLa){
					isXiaLa=!isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}
		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			if(isXiaLa){
				isXiaLa=!isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
			ToastFactory.toast(LiveVideoListActivity.this, R.string.result_error,"error");
		}
	}
	
	/**
	 * A stat of "0" after an unbind reloads the whole list with a fresh dialog; any other stat
	 * only shows an error.
	 */
	private class DelCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				if(bean.stat!=null&&bean.stat.equals("0")){
					initData();
				}else{
					ToastFactory.toast(LiveVideoListActivity.this, R.string.result_error,"error");
				}
			}
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(LiveVideoListActivity.this, R.string.result_error,"error");
		}
	}
	
	/**
	 * Handles the account payload that the Business login needs.
	 */
	private class HostCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			HostBean bean = JsonHelper.parseObject(result, HostBean.class);
			if (bean != null) {
				if(bean.stat!=null&&bean.stat.equals("0")){
					String temp = bean.data;
					// The payload has its first character dropped and every "EvradorV1" marker
					// removed before Base64 decoding. For example, "xQUJDEvradorV1" becomes
					// "QUJD".
					temp = temp.substring(1, temp.length())
							.replaceAll("EvradorV1", "");
					HoseDecodebean hd = JsonHelper.parseObject(
							new String(Base64.decode(temp.getBytes(), 0)),HoseDecodebean.class);
					// Login is attempted only when a non-empty host is present; otherwise nothing
					// further happens and the list is never loaded.
					if (hd != null && hd.host != null&& !hd.host.equals("")) {
						Business.getInstance().login(hd.host, hd.account,hd.pwd, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								LoadDialog.dissmis(dialog);
								// what 0 is success. Any other value shows arg1 as the error code.
								if(msg.what==0){
									initData();
								}else{
									String content="发生异常，错误码"+msg.arg1;
									ToastFactory.toast(LiveVideoListActivity.this, content,"error");
								}
							}
						});
					}
				}else{
					ToastFactory.toast(LiveVideoListActivity.this, bean.msg,"error");
				}
			}
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			ToastFactory.toast(LiveVideoListActivity.this, R.string.result_error,"error");
		}
	}
	
	private class LiveVideoListReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Add and save both refresh: the refresh state is reset with onRefreshComplete, then
			// the list is put back into its refreshing state.
			if(intent.getAction().equals("com.lasttnt.mkdj.live.video.add.action")||intent.getAction().equals("com.lasttnt.mkdj.live.video.save.action")){
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			}else if(intent.getAction().equals("com.lasttnt.mkdj.live.video.del.action")){
				dialog = LoadDialog.createProgressDialog(LiveVideoListActivity.this,R.string.del_load);
				final String device_id=intent.getStringExtra("device_id");
				final String shop_video_sub_id=intent.getStringExtra("shop_video_sub_id");
				// The device is unbound through Business first. The server-side unbind in
				// delDevice runs only if that step reports what 0, and on failure the dialog is
				// closed here.
				Business.getInstance().UnBindDevice(device_id, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if(msg.what==0){
							delDevice(shop_video_sub_id);
						}else{
							LoadDialog.dissmis(dialog);
							String content="解除绑定异常"+msg.arg1;
							ToastFactory.toast(LiveVideoListActivity.this, content,"error");
						}
							
					}
				});
			}
		}
	}
}

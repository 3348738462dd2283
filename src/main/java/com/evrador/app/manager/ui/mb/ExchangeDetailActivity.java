/*
 * Lists the user's balance exchange records in a list that loads more pages when pulled up, and
 * lets a record be cancelled. onCreate registers a receiver, sets up the list, then requests page
 * 1. CallBackListener replaces the list contents and MoreCallBackListener appends later pages. A
 * broadcast carrying a "logid" extra triggers Del, whose callback marks the matching record with
 * status "2" and broadcasts a follow-up action. currentPage, totalPage, zblist and exAdapter are
 * shared by all callbacks, and pull-up is disabled once the last page has arrived.
 */
package com.evrador.app.manager.ui.mb;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.ExchangeAdapter;
import com.evrador.app.manager.model.ExchangeBean;
import com.evrador.app.manager.model.ExchangeDelBean;
import com.evrador.app.manager.model.ExchangeListBean;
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
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ExchangeDetailActivity extends Activity implements
		OnRefreshListener2<ListView> {
	@InjectView(R.id.getMB)
	TextView getMB;
	/**
	 * Opens GoldIntroductionActivity with the enter animation.
	 */
	@OnClick(R.id.getMB) void getMBListener() {
		Intent intent = new Intent(this, GoldIntroductionActivity.class);
		this.startActivity(intent);
		new AminActivity(this).EnderActivity();
	}

	@OnClick(R.id.nav_left_btn) void backListener() {
		finish();
		new AminActivity(this).ExitActivity();
	};
	/**
	 * Receives the cancel broadcast; it is registered in onCreate and unregistered in onDestroy.
	 */
	private ExchangeReciver exreciver;
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private List<ExchangeBean> zblist;
	private ExchangeAdapter exAdapter = null;
	/**
	 * One-based page index sent as "page". It is incremented before each pull-up request and then
	 * overwritten by the page value the server returns.
	 */
	private int currentPage=1;
	/**
	 * Page size sent as "onepage"; totalPage is computed from the server's onepage value, not from
	 * this one.
	 */
	private String onepage="20";
	/**
	 * Number of pages, computed in the callbacks as count divided by onepage, rounded up.
	 */
	private int totalPage=0;
	/**
	 * Progress dialog created only by Del; the list callbacks dismiss whatever it currently holds.
	 */
	private Dialog dialog;
	private ListView dataListView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_exchange_details_activity);
		ButterKnife.inject(this);
		initReciver();
		initView();
		initData();
	}
	private void initReciver(){
		exreciver = new ExchangeReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.exchange.del.action");
		// Passing Constant.Broadcast_Permission means Android delivers this action only from
		// senders that hold that permission.
		registerReceiver(exreciver, filter, Constant.Broadcast_Permission, null);
	}
	private void initView() {
		// Only pull-up is enabled; onPullDownToRefresh does nothing.
		mPullRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
	}
	
	
	private void initData(){
		// 发送请求
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		// TNTHttpRequest.JSESSIONID is a static field shared by every request, so it is set from
		// BaseApp just before each request is built.
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.shop.example/v1/Agent/getMToBalanceList",
				UtilTool.initRequestData(getData()), new CallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	/**
	 * Builds the paging parameters from the current fields; getMore relies on currentPage having
	 * been incremented first.
	 */
	private List<BasicNameValuePair> getData(){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("page", currentPage+""));
        Data.add(new BasicNameValuePair("onepage", onepage+""));
		return Data;
	}
	/**
	 * Uses the same endpoint and parameters as initData, but MoreCallBackListener appends the
	 * result instead of replacing the list.
	 */
	private void getMore(){
		// 发送请求
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.shop.example/v1/Agent/getMToBalanceList",
				UtilTool.initRequestData(getData()), new MoreCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// 第一步，解析成实体类
			ExchangeListBean exchange = JsonHelper.parseObject(
					result, ExchangeListBean.class);
			// 第二步 处理解析之后的结果
			if (exchange != null) {
				if (exchange.stat != null
						&& exchange.stat.equals("0")) {
					// A missing page falls back to 1.
					currentPage = exchange.page == null ? 1 : Integer.valueOf(exchange.page);
					// Ceiling division: count 45 with onepage 20 gives 45 % 20 = 5, so 45 / 20 + 1
					// = 3 pages, while count 40 gives exactly 2. Both fields are parsed as
					// integers, so they must be numeric strings and onepage must be non-zero.
					totalPage = (Integer.valueOf(exchange.count)%Integer.valueOf(exchange.onepage)) == 0 ? (Integer.valueOf(exchange.count)/Integer.valueOf(exchange.onepage)) : (Integer.valueOf(exchange.count)/Integer.valueOf(exchange.onepage))+1;
					
					// On the last page pull-up is turned off, so no request past totalPage is
					// made.
					if(currentPage>=totalPage){
						mPullRefreshListView.setMode(Mode.DISABLED);
					}else{
						mPullRefreshListView.setMode(Mode.PULL_FROM_END);
					}
					// Both branches set a new adapter, so an empty result still replaces any
					// earlier rows with an empty list.
					if(exchange.list!=null&&exchange.list.size()>0){
						zblist = new ArrayList<ExchangeBean>();
						zblist = exchange.list;
						exAdapter = new ExchangeAdapter(zblist,
								ExchangeDetailActivity.this);
						dataListView.setAdapter(exAdapter);
					}else{
						zblist = new ArrayList<ExchangeBean>();
						exAdapter = new ExchangeAdapter(zblist,
								ExchangeDetailActivity.this);
						dataListView.setAdapter(exAdapter);
					}
				} 
			}

		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			ToastFactory.toast(ExchangeDetailActivity.this, R.string.result_error,"error");
		}
	}
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			// 第一步，解析成实体类
			ExchangeListBean exchange = JsonHelper.parseObject(
					result, ExchangeListBean.class);
			// 第二步 处理解析之后的结果
			if (exchange != null) {
				if (exchange.stat != null
						&& exchange.stat.equals("0")) {
					

					currentPage = exchange.page == null ? 1 : Integer.valueOf(exchange.page);
					totalPage = (Integer.valueOf(exchange.count)%Integer.valueOf(exchange.onepage)) == 0 ? (Integer.valueOf(exchange.count)/Integer.valueOf(exchange.onepage)) : (Integer.valueOf(exchange.count)/Integer.valueOf(exchange.onepage))+1;

					// The adapter is created here only when no first page has set one, so the
					// appended rows have an adapter to show them.
					if(exchange.list!=null){
						if(zblist == null){
							zblist = new ArrayList<ExchangeBean>();
							exAdapter = new ExchangeAdapter(zblist,
									ExchangeDetailActivity.this);
							dataListView.setAdapter(exAdapter);
						}
						 for (ExchangeBean pr : exchange.list) {
							 zblist.add(pr);
						}
					}
					
				}
				// refresh also ends the pull-up animation. The server's msg is shown only when no
				// list exists yet.
				if(zblist != null){
					refresh();
					// Unlike the first-page callback, this only disables pull-up and never
					// re-enables it.
					if(currentPage>=totalPage){
						mPullRefreshListView.setMode(Mode.DISABLED);
					}
				}else
					ToastFactory.toast(ExchangeDetailActivity.this, exchange.msg,"error");
			}

		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Ends the pull animation so the list can be pulled again after a failed load.
			mPullRefreshListView.onRefreshComplete();
			ToastFactory.toast(ExchangeDetailActivity.this, R.string.result_error,"error");
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request so getData sends the next page; on success the server's page
		// value overwrites it.
		currentPage +=1;
		getMore();
	}
	/**
	 * Called after rows are added to zblist so the list redraws and the refresh indicator stops.
	 */
	private void refresh(){
		exAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExchangeDetailActivity.this.finish();
			new AminActivity(this).ExitActivity();
		}
		// Returning false leaves the key event unconsumed after finishing.
		return false;
	}
	/**
	 * Shows a progress dialog, then posts the record id to the cancel endpoint;
	 * DelCallBackListener dismisses the dialog.
	 */
	private void Del(String logid){
		dialog = LoadDialog.createProgressDialog(
				ExchangeDetailActivity.this, "正在申请撤销...");
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.shop.example/v1/Agent/cancelMToBalance",
				UtilTool.initRequestData(DelData(logid)), new DelCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	private List<BasicNameValuePair> DelData(String logid){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("log_id", logid));
		return Data;
	}
	private class DelCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// 第一步，解析成实体类
			ExchangeDelBean exchange = JsonHelper.parseObject(
					result, ExchangeDelBean.class);
			// 第二步 处理解析之后的结果
			if (exchange != null) {
				if (exchange.stat != null
						&& exchange.stat.equals("0")) {
					
					// Each record's id is compared with the log_id the server returns, not with
					// the id that was sent.
					List<ExchangeBean>   temp = new ArrayList<ExchangeBean>();
					for (ExchangeBean b : zblist) {
						if(b.id.equals(exchange.log_id))
							b.status = "2";
						temp.add(b);
					}
					// Clearing and refilling zblist in place keeps the same list object the
					// adapter was built with.
					zblist.clear();
					zblist.addAll(temp);
					exAdapter.lmap.clear();
					exAdapter.notifyDataSetChanged();
					// Sent only after a successful cancel, once the list has been redrawn.
					sendBroadcast(new Intent("com.lasttnt.mkdj.exchange.get.action"));
				}else ToastFactory.toast(ExchangeDetailActivity.this, exchange.msg,"success");
				
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(ExchangeDetailActivity.this, R.string.result_error,"error");
		}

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
		super.onDestroy();
		// Pairs with initReciver, so the receiver does not outlive the activity.
		unregisterReceiver(exreciver);
	}
	private class ExchangeReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
				// The "logid" extra names the record to cancel; any other action is ignored.
				if(intent.getAction().equals("com.lasttnt.mkdj.exchange.del.action")){
					String logid = intent.getStringExtra("logid");
					Del(logid);
				}
		}

	}
}

/*
 * Shows a paged list of RobFoodBean entries fetched from the server and keeps it in step with
 * broadcasts. The first load and each pull-down request page 1 through initList, and
 * CallBackListener then installs a new RobFoodAdapter. A pull-up requests the next page through
 * getMore, and MoreCallBackListener appends the entries to the same rfList. Both callbacks set
 * currentPage and totalPage from the reply, and the list allows pull-up only while pages remain.
 * RobFoodReciver starts a refresh on new-order actions and clears unread flags in place, so it
 * relies on rfList being the list the current adapter holds.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.RobFoodAdapter;
import com.evrador.app.manager.model.RobFoodBean;
import com.evrador.app.manager.model.RobFoodListBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.SharedPrefer;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RobFoodActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	private Dialog dialog;
	private RobFoodReciver rfreciver;
	private SwipeBackLayout mSwipeBackLayout;
	private RobFoodAdapter flAdapter = null;
	private List<RobFoodBean> rfList;
	/**
	 * Last page the server confirmed; getData sends it as the page parameter, and it stays 1 until
	 * a reply says otherwise.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent with every request, as a string.
	 */
	private String onepage = "20";
	/**
	 * Page count derived from the last successful reply; 0 until one arrives.
	 */
	private int totalPage = 0;
	/**
	 * Tells CallBackListener whether a pull-down spinner must be ended; the load from onCreate
	 * leaves it false.
	 */
	private boolean isXiaLa = false;
	public static RobFoodActivity rfa = null; //当前打开的页面实例，返回键退出时置空
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.rob_food_activity);
    	// Views are injected before initView, which configures mPullRefreshListView and needs that
    	// field set.
    	ButterKnife.inject(this);
    	initView();
    	// initData creates the dialog before the first request goes out, because CallBackListener
    	// dismisses it.
    	initData();
    	rfa = this;
    	// The receiver registered here is unregistered in onDestroy.
    	initReciver();
    }
	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
	    mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	    // BOTH lets either pull direction reach the OnRefreshListener2 methods below; the reply
	    // callbacks narrow it later.
	    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	    mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
	}

	private void initData() {
		dialog = LoadDialog.createProgressDialog(RobFoodActivity.this, R.string.loading);
		initList();
	}
	private void initReciver() {
		rfreciver = new RobFoodReciver();
	    IntentFilter homegg = new IntentFilter();
	    homegg.addAction("com.lasttnt.mkdj.rob.action");
	    homegg.addAction("com.lasttnt.mkdj.rob.auto.action");
	    homegg.addAction("com.lasttnt.mkdj.rob.unread.reduce.action");
	    this.registerReceiver(rfreciver, homegg);
	}
	private void initList(){
		// JSESSIONID is static on TNTHttpRequest, so the current session id is copied in before
		// every request.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.kitchen-agent.example/v1/Agent/getRushorderList",UtilTool.initRequestData(getData()),new CallBackListener(),RobFoodActivity.this,0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// Example: with currentPage 3 this sends page=3 and onepage=20.
		Data.add(new BasicNameValuePair("page",""+currentPage));
		Data.add(new BasicNameValuePair("onepage",onepage));
		return Data;
	}
	private void getMore(){
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		// Same endpoint and parameters as initList; only the callback differs, so replies are
		// appended rather than replacing the list.
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://api.kitchen-agent.example/v1/Agent/getRushorderList",UtilTool.initRequestData(getData()),new MoreCallBackListener(),RobFoodActivity.this,0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always starts again from page 1 and replaces the list. The flag is set here and
		// cleared in the callback, so it is true only while a pull-down is in progress.
		currentPage = 1;
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented while the request is built, so getData sends the next page, then restored.
		// A successful reply overwrites currentPage with the page the server reports.
		currentPage += 1;
		getMore();
		currentPage -= 1;
	}
	
	/**
	 * Used after a page is appended: redraws the adapter and ends the pull-up spinner.
	 */
	private void refresh() {
		flAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}
	private class RobFoodReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.lasttnt.mkdj.rob.action") || intent.getAction().equals("com.lasttnt.mkdj.rob.auto.action")){
				//有了新单子，执行获取新单子
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			    mPullRefreshListView.onRefreshComplete();
				mPullRefreshListView.setRefreshing(true);
			}else if(intent.getAction().equals("com.lasttnt.mkdj.rob.unread.reduce.action") && rfList!=null){
				// Unread is cleared on every entry whose msg_id matches the extra. The list is
				// rebuilt in the same order into the list the adapter holds, then the lmap is
				// cleared.
				String id = intent.getStringExtra("msgid");
				List<RobFoodBean> list = new ArrayList<RobFoodBean>();
				for(RobFoodBean bean:rfList){
					// Throws if an entry's msg_id is null. Skipped until rfList is loaded.
					if(bean.msg_id.equals(id)){
						bean.unread = "0";
					}
					list.add(bean);
				}
				rfList.clear();
				rfList.addAll(list);
				flAdapter.lmap.clear();
				flAdapter.notifyDataSetChanged();
			}
		}
		
	}
	private class CallBackListener extends TNTResult{
		@Override
		public void Back(String result) {
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// parsed.
			LoadDialog.dissmis(dialog);
	    	super.Back(result);
	    	RobFoodListBean bean = JsonHelper.parseObject(result, RobFoodListBean.class);
	    	if(bean!=null){
	    		// stat "0" is the only success case; any other value keeps the current list and
	    		// adapter.
	    		if(bean.stat!=null&&bean.stat.equals("0")){
	    			// A missing page falls back to 1.
	    			currentPage = bean.page==null?1:Integer.valueOf(bean.page);
	    			// 总页数向上取整
	    			totalPage = Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0?Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
	    			// On the last page, for example currentPage 3 of 3, only pull-down stays
	    			// enabled; otherwise pull-up can fetch more.
	    			if(currentPage>=totalPage){
	    				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
	    			if(bean.list!=null && bean.list.size()>0){
	    				// The unread total is stored under rob_num only when the reply has entries
	    				// and a non-empty unreadcount.
	    				if(bean.unreadcount!=null && !bean.unreadcount.equals("")){
	    					SharedPrefer sp = new SharedPrefer();
	    		    		sp.setInt(BaseApp.systemSet, "rob_num", Integer.valueOf(bean.unreadcount));
	    				}
	    				rfList = new ArrayList<RobFoodBean>();
	    				rfList = bean.list;
	    				// The new adapter wraps rfList itself, so later appends and the receiver's
	    				// edits to rfList show up after notifyDataSetChanged.
	    				flAdapter = new RobFoodAdapter(rfList,RobFoodActivity.this);
		    			dataListView.setAdapter(flAdapter);
	    			}else{
	    				// An empty reply still installs an empty list, so rfList is non-null after
	    				// any successful first-page reply.
	    				rfList = new ArrayList<RobFoodBean>();
	    				flAdapter = new RobFoodAdapter(rfList,RobFoodActivity.this);
		    			dataListView.setAdapter(flAdapter);
	    			}
	    		}else{
	    			// stat "100" shows no toast; other failure codes do.
	    			if(bean.stat!=null&&!bean.stat.equals("100")){
						CustomToast.showMessage(RobFoodActivity.this, "1", 3000);
					}
	    		}
	    		// isXiaLa is false for the load started from onCreate, so no refresh is ended
	    		// then.
	    		if(isXiaLa){
				    isXiaLa = isXiaLa?false:true;
				    mPullRefreshListView.onRefreshComplete();
				}
	    	}
		}
		@Override
		public void ErrorData(String result) {
		    super.ErrorData(result);
		    // On a failed request the dialog and any pull-down spinner are closed before the error
		    // toast.
		    LoadDialog.dissmis(dialog);
		    if(isXiaLa){
			    isXiaLa = isXiaLa?false:true;
			    mPullRefreshListView.onRefreshComplete();
		    }
		    CustomToast.showMessage(RobFoodActivity.this, R.string.result_error, 3000);
		}
	}
	private class MoreCallBackListener extends TNTResult{
		@Override
		public void Back(String result) {
	    	super.Back(result);
	    	RobFoodListBean bean = JsonHelper.parseObject(result, RobFoodListBean.class);
	    	if(bean!=null){
	    		if(bean.stat!=null&&bean.stat.equals("0")){
	    			// Overwriting currentPage with the reply's page makes the next pull-up ask for
	    			// the page after it: page "2" here means the next pull-up sends 3.
	    			currentPage = bean.page==null?1:Integer.valueOf(bean.page);
	    			totalPage = Integer.valueOf(bean.count)%Integer.valueOf(bean.onepage)==0?Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage):Integer.valueOf(bean.count)/Integer.valueOf(bean.onepage)+1;
	    			// Entries are appended to the list the adapter already holds; no new adapter
	    			// is created.
	    			if(bean.list!=null){
	    				for(RobFoodBean pr:bean.list){
	    					rfList.add(pr);
	    				}
	    			}
	    		}
		    	if(rfList!=null){
			    	refresh();
			    	// Pull-up is turned off after the last page; this callback never turns it back
			    	// on, only CallBackListener does.
			    	if(currentPage>=totalPage){
			    		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			    	}
		    	}else{
		    		CustomToast.showMessage(RobFoodActivity.this, "", 3000);
		    	}
	    	}
		}
		@Override
		public void ErrorData(String result) {
		    super.ErrorData(result);
		    mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(RobFoodActivity.this, R.string.result_error, 3000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// super.onKeyDown is not called for any key; back closes the screen through the
			// swipe-back slide-out.
			scrollToFinishActivity();
			rfa = null;
		}
		return false;
	}
	@Override
	protected void onPause() {
		// The analytics pause call is paired with the resume call in onResume.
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
		// Removes the receiver from initReciver so broadcasts no longer reach this activity's
		// views.
		this.unregisterReceiver(rfreciver);
	}
}

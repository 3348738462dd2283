/*
 * Shows a paged list of ZanBean records for the current session: the first page is loaded in
 * onCreate, and each pull up from the list's end requests and appends the next page. currentPage
 * is shared by the request builder and both callbacks. A pull advances it before the request, a
 * successful response overwrites it with the server's page, and a failed follow-up request steps
 * it back. Both callbacks recompute totalPage from the server's count and page size, and turn
 * pulling off once the last page is reached. CallBackListener replaces the list and adapter, while
 * MoreCallBackListener appends to that same list.
 */
package com.evrador.app.manager.ui.mb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.ZanAdapter;
import com.evrador.app.manager.model.ZanBean;
import com.evrador.app.manager.model.ZanListBean;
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

public class LikeRecordActivity extends Activity implements OnRefreshListener2<ListView> {
	private ZanAdapter zAdapter = null;
	private List<ZanBean> zblist;
	/**
	 * 1-based page number sent as the "page" parameter; getData reads it at call time.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent with every request, but totalPage is computed from the onepage value the
	 * server sends back, not from this field.
	 */
	private String onepage = "20";
	/**
	 * Stays 0 until the first successful response sets it.
	 */
	private int totalPage = 0;
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.getMB)
	TextView getMB;

	private ListView dataListView;
	private Dialog dialog;

	@OnClick(R.id.getMB)
	void getMBListener() {
		Intent intent = new Intent(LikeRecordActivity.this,
				GoldIntroductionActivity.class);
		startActivity(intent);
		new AminActivity(LikeRecordActivity.this).EnderActivity();

	}

	@OnClick(R.id.nav_left_btn)
	void backListener() {
		finish();
		new AminActivity(LikeRecordActivity.this).ExitActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_like_record_activity);
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initView() {
		// Only pulling past the bottom is enabled, so onPullUpToRefresh is the only refresh path
		// and the empty pull-down handler is never reached.
		mPullRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(this);
		// The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
		dataListView = (ListView) mPullRefreshListView.getRefreshableView();

	}

	private void initData() {
		// JSESSIONID is a static field on TNTHttpRequest, so it is set before every request to
		// send the current login session.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		// Same endpoint as getMore, but this callback replaces the list instead of appending to
		// it.
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.shop-admin.example/v1/Agent/getShopPraiseList",
				UtilTool.initRequestData(getData()),
				new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);

	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		return Data;

	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			ZanListBean bean = JsonHelper.parseObject(result,
					ZanListBean.class);
			// Only stat "0" counts as success; any other stat leaves the list, the adapter and the
			// pull mode unchanged.
			if (bean != null && bean.stat != null && bean.stat.equals("0")) {
				// The page the server echoes back overrides the local counter, and a missing page
				// falls back to 1.
				currentPage = bean.page == null ? 1 : Integer
						.valueOf(bean.page);
				// Ceiling division: count 45 with onepage 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3
				// pages; count 40 gives exactly 2.
				totalPage = Integer.valueOf(bean.count)
						% Integer.valueOf(bean.onepage) == 0 ? Integer
						.valueOf(bean.count) / Integer.valueOf(bean.onepage)
						: Integer.valueOf(bean.count)
								/ Integer.valueOf(bean.onepage) + 1;
				// An empty result (count 0) gives totalPage 0, so with currentPage 1 pulling is
				// disabled as well.
				if (currentPage >= totalPage) {
					mPullRefreshListView.setMode(Mode.DISABLED);
				} else {
					mPullRefreshListView.setMode(Mode.PULL_FROM_END);
				}
                   if(bean.list!= null && bean.list.size() > 0){
					zblist = new ArrayList<ZanBean>();
					zblist = bean.list;
					 zAdapter = new ZanAdapter(zblist, LikeRecordActivity.this);
					dataListView.setAdapter(zAdapter);
                  }else{
                	  // An empty or missing list still gets a non-null zblist and adapter, because
                	  // MoreCallBackListener appends only when zblist is non-null and refresh
                	  // needs zAdapter.
                	  zblist = new ArrayList<ZanBean>();
                	  zAdapter = new ZanAdapter(zblist, LikeRecordActivity.this);
  					  dataListView.setAdapter(zAdapter);
                  }
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			ToastFactory.toast(LikeRecordActivity.this, R.string.result_error,
					"error");
		}
	}

	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			ZanListBean bean = JsonHelper.parseObject(result,
					ZanListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							: Integer.valueOf(bean.count)
									/ Integer.valueOf(bean.onepage) + 1;
					// New items are added to the same list the adapter holds, so
					// notifyDataSetChanged in refresh shows them without a new adapter.
					if(bean.list!=null && zblist!=null){
						for (ZanBean pr : bean.list) {
							zblist.add(pr);
						}
					}
				}
                // zblist is null only if the first page never succeeded. In that case there is no
                // adapter to refresh, and the server's msg is shown instead.
                if(zblist!= null){
                	refresh();
                	// This path only disables pulling; it never switches it back on.
                	if (currentPage >= totalPage) {
    					mPullRefreshListView.setMode(Mode.DISABLED);
                	}
                }else{
                	ToastFactory.toast(LikeRecordActivity.this,bean.msg, "error");
                }
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment from onPullUpToRefresh, so the next pull asks for the same page
			// again.
			currentPage = currentPage - 1;
			mPullRefreshListView.onRefreshComplete();
			ToastFactory.toast(LikeRecordActivity.this, R.string.result_error,
					"error");
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Must come before getMore, because getData reads currentPage to build the page parameter.
		currentPage = currentPage + 1;
		getMore();
	}

	private void getMore() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest(
				"https://api.shop-admin.example/v1/Agent/getShopPraiseList",
				UtilTool.initRequestData(getData()),
				new MoreCallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}
	private void refresh() {
		// zAdapter is non-null here because callers reach this only when zblist is set, and zblist
		// and zAdapter are always assigned together.
		zAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the exit animation. Super is never called, so
		// every key returns false without the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(LikeRecordActivity.this).ExitActivity();

		}
		return false;
	}

	protected void onPause() {
		// Analytics session tracking, paired with the onResume call below.
		MobclickAgent.onPause(this);
		super.onPause();

	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();

	}
}

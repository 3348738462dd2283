/*
 * Shows a paged list of client entries from a server in a pull-to-refresh list, and keeps the list
 * in step with broadcasts about client type changes. onCreateView binds the view, registers a
 * receiver and requests page 1. Pulling down reloads page 1 through CallBackListener, which
 * replaces the adapter. Pulling up advances curPage, and MoreCallBackListener appends that page to
 * rfList. Both callbacks recompute totalPage and make the list pull-down-only once curPage reaches
 * it. The pull handlers and callbacks share curPage, totalPage, rfList and isXiaLa.
 */
package com.evrador.app.manager.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.TrendLvAdapter;
import com.evrador.app.manager.model.ClientModel;
import com.evrador.app.manager.model.TrendListBean;
import com.evrador.app.manager.ui.TrendList;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CustomerVIPFragment extends Fragment implements OnRefreshListener2<ListView> {

	private View view;
	/**
	 * Assigned by CustomerVIPFragment$$ViewInjector during ButterKnife.inject and null before it,
	 * so initView must run afterwards.
	 */
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;

	private ListView dataListView;

	private Dialog dialog;
	private List<ClientModel> rfList;
	private TrendLvAdapter tladapter;

	/**
	 * True only while a pull-down reload is pending, so CallBackListener ends the refresh
	 * indicator for pull-downs but not for the first load.
	 */
	private boolean isXiaLa = false;

	/**
	 * totalPage is derived from each response, curPage is the 1-based page that getData sends, and
	 * pageSize is both the requested size and the divisor for totalPage.
	 */
	private int totalPage = 0;
	private int curPage = 1;
	private int pageSize = 10;

	private VIPReciver vipreciver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.customer_ordinary, null);
		// Has to come before initView, which dereferences mPullRefreshListView.
		ButterKnife.inject(this, view);
		this.initView();
		this.initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void initView() {
		// Both directions stay enabled until the first response narrows the mode to pull-down-only
		// on the last page.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this); // 上下拉加载更多

		dataListView = mPullRefreshListView.getRefreshableView();

		// Registered here and unregistered in onDestroy; each onCreateView first unregisters the
		// previous receiver, then registers a new one and replaces the field.
		if (vipreciver != null) {
			getActivity().unregisterReceiver(vipreciver);
		}
		vipreciver = new VIPReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.usertype.cut.action");
		filter.addAction("com.lasttnt.mkdj.usertype.add.action");
		getActivity().registerReceiver(vipreciver, filter);
	}

	private void initData() {
		// Both CallBackListener paths dismiss this dialog; MoreCallBackListener does not use it.
		dialog = LoadDialog.createProgressDialog(getActivity(), R.string.loading);
		initList();
	}

	private void initList() {
		// JSESSIONID is static and shared by every TNTHttpRequest, so it is assigned from BaseApp
		// before each request is built.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shop.example/amobile/friend_list/friend_news",
				UtilTool.initRequestData(getData()), new CallBackListener(), getActivity(), 0);
		// The request runs on the thread pool, and its outcome comes back through
		// CallBackListener.Back or ErrorData.
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	/**
	 * Reads curPage when called, so callers update it first. For example, after one pull-up the
	 * parameters are type=2, page=2, page_size=10.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("type", "2"));
		Data.add(new BasicNameValuePair("page", String.valueOf(curPage)));
		Data.add(new BasicNameValuePair("page_size", String.valueOf(pageSize)));
		return Data;
	}

	/**
	 * Same endpoint and parameters as initList; only the listener differs, so the result is
	 * appended instead of replacing the list.
	 */
	private void getMore() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://www.shop.example/amobile/friend_list/friend_news",
				UtilTool.initRequestData(getData()), new MoreCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// Dismissed before parsing, so the dialog also closes when the response cannot be
			// parsed.
			LoadDialog.dissmis(dialog);
			TrendListBean bean = JsonHelper.parseObject(result, TrendListBean.class);
			if (bean != null) {

				// totalPage is total_page divided by pageSize, rounded up: "25" gives 25 % 10 = 5,
				// so 25 / 10 + 1 = 3, and "20" gives 2. total_page must be a decimal integer
				// string for Integer.valueOf.
				if (bean.list != null && bean.list.size() > 0) {
					// 计算总共页数
					totalPage = Integer.valueOf(bean.total_page) % Integer.valueOf(pageSize) == 0 ? Integer
							.valueOf(bean.total_page) / Integer.valueOf(pageSize) : Integer.valueOf(bean.total_page)
							/ Integer.valueOf(pageSize) + 1;

					// 如果当前页大于等于总页数，就让PullToRefreshListView变成只能下啦
					if (curPage >= totalPage) {
						// With a single page, curPage 1 >= totalPage 1, so only pull-down remains;
						// otherwise both pulls are re-enabled.
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(Mode.BOTH);
					}

					if (bean.list != null && bean.list.size() > 0) {
						// rfList ends up as the parsed bean.list itself, and MoreCallBackListener
						// later appends to that same list.
						rfList = new ArrayList<ClientModel>();
						rfList = bean.list;
						tladapter = new TrendLvAdapter(rfList, (TrendList) getActivity());
						dataListView.setAdapter(tladapter);
					} else {

						rfList = new ArrayList<ClientModel>();
						tladapter = new TrendLvAdapter(rfList, (TrendList) getActivity());
						dataListView.setAdapter(tladapter);
					}
				} else {

					// An empty or missing list shows an empty adapter and leaves totalPage and the
					// mode as they were.
					rfList = new ArrayList<ClientModel>();
					tladapter = new TrendLvAdapter(rfList, (TrendList) getActivity());
					dataListView.setAdapter(tladapter);
				}

				// The flag set in onPullDownToRefresh is cleared here.
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					// Only a pull-down started a refresh indicator, so only that case calls
					// onRefreshComplete here.
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			if (isXiaLa) {
				isXiaLa = !isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
			rfList = new ArrayList<ClientModel>();
			tladapter = new TrendLvAdapter(rfList, (TrendList) getActivity());
			dataListView.setAdapter(tladapter);
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}

	/**
	 * Handles load-more responses by appending the next page to rfList and redrawing through
	 * refresh.
	 */
	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);

			TrendListBean bean = JsonHelper.parseObject(result, TrendListBean.class);
			if (bean != null) {

				// Only stat "0" updates totalPage and appends rows. Other values still reach
				// refresh, which stops the pull-up indicator.
				if (bean.stat != null && bean.stat.equals("0")) {
					// 计算总共页数
					totalPage = Integer.valueOf(bean.total_page) % Integer.valueOf(pageSize) == 0 ? Integer
							.valueOf(bean.total_page) / Integer.valueOf(pageSize) : Integer.valueOf(bean.total_page)
							/ Integer.valueOf(pageSize) + 1;

					if (bean.list != null) {
						for (ClientModel pr : bean.list) {
							rfList.add(pr);
						}
					}
				}

				if (rfList != null) {
					refresh();
					// 如果当前页大于等于总页数，就让PullToRefreshListView变成只能下啦
					if (curPage >= totalPage) {
						// This path only narrows the mode; it returns to both directions when a
						// pull-down reload runs CallBackListener again.
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					}
				} else {
					CustomToast.showMessage(getActivity(), "", 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
			// page: a failed page 3 sets curPage to 2, and the next pull sends 3 again.
			curPage--;
			mPullRefreshListView.onRefreshComplete();

			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下啦刷新清空
		curPage = 1;
		// Set before the request so CallBackListener ends the pull-down indicator; curPage reset
		// to 1 makes getData request the first page.
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pre-incremented, so getData sends the next page; a failed load-more steps it back.
		curPage++;
		// curPage has already been advanced, so getMore requests the next page.
		getMore();
	}

	/**
	 * Redraws the appended rows and stops the pull-up indicator; tladapter must already exist from
	 * a CallBackListener response.
	 */
	private void refresh() {
		tladapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in initView.
		getActivity().unregisterReceiver(vipreciver);
		super.onDestroy();
	}

	/**
	 * Listens for the two user-type actions registered in initView. A cut with initusertype 2
	 * picks out the entry whose friend_id matches fid, refreshes the list and re-sends it as an
	 * add action. An add with usertype 2 refreshes the list.
	 */
	private class VIPReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lasttnt.mkdj.usertype.cut.action")) {
				String fid = intent.getStringExtra("fid");
				// getIntExtra returns -1 when an extra is missing, so broadcasts without these
				// extras match neither type-2 check.
				int usertype = intent.getIntExtra("usertype", -1);
				int initusertype = intent.getIntExtra("initusertype", -1);
				ClientModel temp = null;
				if (initusertype == 2) {
					List<ClientModel> list = new ArrayList<ClientModel>();
					if (rfList != null) for (ClientModel c : rfList) {
						if (!c.friend_id.equals(fid)) {
							list.add(c);
						} else {
							// Stays null when no entry matches fid or rfList is null, and it is
							// sent that way.
							temp = c;
						}
					}
					// The list is limited to pull-from-start, any running refresh is ended, and
					// then the refreshing state is shown again.
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
					// This fragment's own receiver also listens for this action, so with usertype
					// 2 it refreshes the list a second time.
					Intent intt = new Intent("com.lasttnt.mkdj.usertype.add.action");
					intt.putExtra("friend", temp);
					intt.putExtra("usertype", usertype);
					// setPackage limits delivery to receivers in this app's package.
					intt.setPackage(getActivity().getPackageName());
					getActivity().sendBroadcast(intt);
				}
			} else if (intent.getAction().equals("com.lasttnt.mkdj.usertype.add.action")) {
				// Cast from the extra, so the sender must put a Serializable ClientModel under
				// "friend".
				ClientModel serializableExtra = (ClientModel) intent.getSerializableExtra("friend");
				int usertype = intent.getIntExtra("usertype", -1);
				if(usertype==2){
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
					
				}

			}

		}

	}

}

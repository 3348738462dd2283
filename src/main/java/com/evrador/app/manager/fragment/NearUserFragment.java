/*
 * Lists nearby users in a pull-to-refresh list, paged 50 at a time from the listNBuser endpoint.
 * The first load needs a coordinate. A cached one on BaseApp.mApp is used directly; otherwise one
 * location fix is taken and cached first. Pull-down resets to page 1 and replaces the list through
 * GetListCallBackListener, while pull-up requests the next page and appends through
 * MoreCallBackListener. The sex, distance and order filters are re-read from BaseApp.systemSet
 * when a screening broadcast arrives, and the list is then refreshed. Each reply's total count
 * sets totalPage, which decides whether pull-up stays enabled.
 */
package com.evrador.app.manager.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.NearUserAdapter;
import com.evrador.app.manager.model.NearUserBean;
import com.evrador.app.manager.model.NearUserListBean;
import com.evrador.app.manager.ui.StrikeUpActivity;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.talrono.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.talrono.technology.view.listview.ylist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NearUserFragment extends Fragment implements
		OnRefreshListener2<ListView> {

	private View view;
	private PullToRefreshListView mPullRefreshListView;
	private ListView dataListView;
	private NearUserAdapter myAdapter = null;
	private List<NearUserBean> mallList;
	private String lat;
	private String lng;
	/**
	 * 1-based number of the page last requested; it is sent as the "page" parameter.
	 */
	private int currentPage = 1;
	/**
	 * Page count derived from the server's total count; stays 0 until a first-page reply carries a
	 * count.
	 */
	private int totalPage = 0;
	/**
	 * Page size sent as "onepage" and also used as the divisor when computing totalPage.
	 */
	private String onepage = "50";
	/**
	 * True only while a pull-down reload is in flight, so the list callbacks know to end the
	 * refresh animation; the initial load leaves it false.
	 */
	private boolean isXiaLa = false;
	private Dialog dialog;
	private String sex;
	private String distance;
	private String features;

	@InjectView(R.id.allnums)
	TextView allnums;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.near_user_list_fragment, null);
		ButterKnife.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A coordinate cached by an earlier location fix skips the location step entirely.
		if (BaseApp.mApp.lan != null) {
			dialog = LoadDialog.createProgressDialog(getActivity(),
					R.string.nearuser_loading);
			lat = BaseApp.mApp.lan;
			lng = BaseApp.mApp.lng;
			initData();
		} else {
			initPosition();
		}
		// Registered on every onActivityCreated and paired with unregisterReceiver in onDestroy.
		nufreciver = new NearUserFragmentReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.nearuser.screening.action");
		getActivity().registerReceiver(nufreciver, filter);
	}

	private void initView() {
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		// Both directions stay enabled until a reply shows whether more pages exist.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		// Filters are read here, before any request, because getData sends them.
		getStrike();
	}

	private void getStrike() {
		// Missing settings default to an empty sex filter and "1" for distance and order.
		sex = BaseApp.systemSet.getString("strikesex", "");
		distance = BaseApp.systemSet.getString("strikedistance", "1");
		features = BaseApp.systemSet.getString("strikefeatures", "1");
	}

	private void initPosition() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// The scan span asks for repeated fixes, but NearLocationListener stops the client on the
		// first one, so only one fix is used.
		option.setScanSpan(15000);
		locationClient = new LocationClient(getActivity()
				.getApplicationContext());
		locationClient.setLocOption(option);
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.nearuser_loading);
		locationListener = new NearLocationListener();
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	private void initData() {
		// The session id is a static on TNTHttpRequest, so it is set before each request to carry
		// the current login.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest get_NearUser = new TNTHttpRequest(
				"https://api.example/amobile/user/listNBuser",
				UtilTool.initRequestData(getData()),
				new GetListCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(get_NearUser);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		Data.add(new BasicNameValuePair("sex", sex));
		Data.add(new BasicNameValuePair("far", distance));
		Data.add(new BasicNameValuePair("order", features));
		Data.add(new BasicNameValuePair("lat", lat));
		Data.add(new BasicNameValuePair("lng", lng));
		return Data;
	}

	public void getMoreList() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest get_newDaily = new TNTHttpRequest(
				"https://api.example/amobile/user/listNBuser",
				UtilTool.initRequestData(getData()), new MoreCallBackListener(),
				getActivity(), 0);
		ThreadPoolUtils.execute(get_newDaily);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1 and replaces, rather than appends to, the list.
		currentPage = 1;
		isXiaLa = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is sent; MoreCallBackListener.ErrorData steps it
		// back so a failed page is retried on the next pull-up.
		currentPage = currentPage + 1;
		getMoreList();
	}

	private void refresh() {
		myAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	private class GetListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				LoadDialog.dissmis(dialog);
				super.Back(result);
				NearUserListBean bean = JsonHelper
						.parseObject(result, NearUserListBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						// page count, rounded up
						if (bean.count != null && !bean.count.equals("")) {
						// Ceiling division: count 120 with page size 50 gives 120 % 50 = 20, so
						// 120 / 50 + 1 = 3 pages; count 100 gives exactly 2.
						totalPage = Integer.valueOf(bean.count) % Integer.valueOf(onepage) == 0 ? (Integer
								.valueOf(bean.count) / Integer.valueOf(onepage))
								: (Integer.valueOf(bean.count) / Integer
										.valueOf(onepage) + 1);
						} else {
							totalPage = 0;
						}
						if (bean.count != null && !bean.count.equals("")) {
							allnums.setText("客户总计" + bean.count + "位");
							SpannableStringBuilder spb = new SpannableStringBuilder(
									allnums.getText().toString());
							ForegroundColorSpan red = new ForegroundColorSpan(
									0xffff0000);
							// The prefix "客户总计" is 4 characters, so the span starts at 4 and
							// covers only the count: "123" colours characters 4 to 7 red.
							spb.setSpan(red, 4, bean.count.length() + 4,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							allnums.setText(spb);
						} else {
							allnums.setText("客户总计0位");
							SpannableStringBuilder spb = new SpannableStringBuilder(
									allnums.getText().toString());
							ForegroundColorSpan red = new ForegroundColorSpan(
									0xffff0000);
							// With no count the text shows "0", and the span 4..5 colours that
							// single digit.
							spb.setSpan(red, 4, 5,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							allnums.setText(spb);
						}
						// On the last page pull-up is disabled. For example, currentPage 3 with
						// totalPage 3 leaves only pull-from-start.
						if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(Mode.PULL_FROM_START);
						} else {
							mPullRefreshListView.setMode(Mode.BOTH);
						}
						if (bean.list != null && bean.list.size() > 0) {
							((StrikeUpActivity) getActivity()).setIds(bean.uids);
							mallList = new ArrayList<NearUserBean>();
							mallList = bean.list;
							myAdapter = new NearUserAdapter(getActivity(),
									mallList);
							dataListView.setAdapter(myAdapter);
						} else {
							// An empty or missing list still installs a fresh empty adapter, so
							// pull-up appending has a list to add to.
							mallList = new ArrayList<NearUserBean>();
							myAdapter = new NearUserAdapter(getActivity(),
									mallList);
							dataListView.setAdapter(myAdapter);
						}
					} else {
						ToastFactory.toast(getActivity(), bean.msg + "", "error");
					}
					// Only a pull-down reload ends the refresh animation here, and the flag is
					// cleared for the next one.
					if (isXiaLa) {
						isXiaLa = !isXiaLa;
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				super.ErrorData(result);
				LoadDialog.dissmis(dialog);
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
				ToastFactory.toast(getActivity(),
						R.string.result_error, "error");
			}
		}

	}

	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				super.Back(result);
				NearUserListBean bean = JsonHelper
						.parseObject(result, NearUserListBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						if (bean.count != null && !bean.count.equals("")) {
						totalPage = Integer.valueOf(bean.count) % Integer.valueOf(onepage) == 0 ? (Integer
								.valueOf(bean.count) / Integer.valueOf(onepage))
								: (Integer.valueOf(bean.count) / Integer
										.valueOf(onepage) + 1);
						}
						// Pages are appended only after a first page has created mallList. If
						// mallList is still null, the server message is toasted instead.
						if (bean.list != null && mallList != null) {
							for (NearUserBean pr : bean.list) {
								mallList.add(pr);
							}
						}
					}
					if (mallList != null) {
						refresh();
						if (currentPage >= totalPage) {
							mPullRefreshListView.setMode(Mode.PULL_FROM_START);
						}
					} else {
						ToastFactory.toast(getActivity(), bean.msg, "error");
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// The rollback happens before the visibility check, so the page counter stays in step
			// even when the fragment is hidden.
			currentPage--;
			if (isVisible()) {
				super.ErrorData(result);
				mPullRefreshListView.onRefreshComplete();
				ToastFactory.toast(getActivity(),
						R.string.result_error, "error");
			}
		}
	}

	private LocationClient locationClient;
	private NearLocationListener locationListener;

	public class NearLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping at once makes this a single fix rather than periodic updates.
			locationClient.stop();
			lat = Double.toString(location.getLatitude());
			lng = Double.toString(location.getLongitude());
			// Cached on the application so later instances can skip locating.
			BaseApp.mApp.lan = lat;
			BaseApp.mApp.lng = lng;
			initData();
		}
	}

	private NearUserFragmentReciver nufreciver;

	private class NearUserFragmentReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.lasttnt.mkdj.nearuser.screening.action")) {
				getStrike();
				selectedRefresh();
			}
		}
	}

	private void selectedRefresh() {
		// Pull-up is disabled because the filtered result starts again from page 1. The current
		// refresh is ended before a new refreshing state is requested.
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setRefreshing();
	}

	@Override
	public void onDestroy() {
		// Balances the registration made in onActivityCreated.
		getActivity().unregisterReceiver(nufreciver);
		super.onDestroy();
	}

}

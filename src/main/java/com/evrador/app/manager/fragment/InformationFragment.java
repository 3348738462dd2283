/*
 * Shows six statistics for a chosen number of days, fetched once from a server and written into
 * TextViews. The days value is given to the constructor, stored in the arguments Bundle and read
 * back in onCreateView, so it stays available when the framework re-creates the fragment through
 * the no-argument constructor. onActivityCreated sends the request after the views are bound.
 * CallBackListener fills the views on stat "0" and otherwise shows the server's msg.
 */
package com.evrador.app.manager.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.InformationTopBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class InformationFragment extends Fragment {

	private View view;
	@InjectView(R.id.looks)
	TextView looks;
	@InjectView(R.id.newfriends)
	TextView newfriends;
	@InjectView(R.id.evaluations)
	TextView evaluations;
	@InjectView(R.id.visits)
	TextView visits;
	@InjectView(R.id.oldfriends)
	TextView oldfriends;
	@InjectView(R.id.orders)
	TextView orders;

	private InformationTopBean bean;
	/**
	 * Used as is when the fragment has no arguments.
	 */
	private String days = "1";

	public InformationFragment() {
	}

	public InformationFragment(String days) {
		this.days = days;
		Bundle args = new Bundle();
		args.putString("days", days);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.information_fragment, null);
		if (getArguments() != null) {
			days = getArguments().getString("days");
		}
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requested here, after onCreateView has injected the views, so the callback can set their
		// text.
		this.initData();
	}

	// 接口获取
	private void initData() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.shop.example/v1/Agent/daysStatics",
				UtilTool.initRequestData(getData()), new CallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(do_getCityDailyList);
	}

	private List<BasicNameValuePair> getData() {
		// 添加请求参数
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// The only request parameter is the days value read from the arguments.
		Data.add(new BasicNameValuePair("days", days));
		return Data;
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			super.Back(result);
			// Responses that UtilTool.IsResultLoginOut flags are not parsed, and the views keep
			// their current text.
			if (!UtilTool.IsResultLoginOut(result)) {
				bean = JsonHelper.parseObject(result, InformationTopBean.class);
				if (bean != null) {
					if (bean.stat.equals("0")) {
						// bean.list holds one object whose string fields are shown without
						// formatting.
						oldfriends.setText(bean.list.is_olduser);
						newfriends.setText(bean.list.is_newuser);
						orders.setText(bean.list.order_money);
						visits.setText(bean.list.shop_view);
						looks.setText(bean.list.food_view);
						evaluations.setText(bean.list.user_comment);
					} else {
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);

			// Request failures show a generic error toast for 3000 ms and leave the views
			// unchanged.
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}
}

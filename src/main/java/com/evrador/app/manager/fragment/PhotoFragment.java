/*
 * Shows a photo home screen with three categories, each with a cover image and a photo count,
 * loaded from the picHome endpoint. The load runs when the view is created and again whenever the
 * photo-main broadcast arrives, and each reply overwrites the three images and labels. Tapping a
 * category opens PhotoDetailsActivity with a Photo_Type extra naming that category. A progress
 * dialog is shown during each load and dismissed by either callback or when the view is destroyed.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.PhotoMainBean;
import com.evrador.app.manager.ui.PhotoDetailsActivity;
import com.evrador.app.manager.util.Constant;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PhotoFragment extends Fragment {

	private View view;
	private Dialog dialog;

	@InjectView(R.id.hj_lay)
	LinearLayout hj_lay;

	/**
	 * hj_lay opens the "roompic" category, wy_lay opens "userpic" and tj_lay opens "foodpic"; the
	 * extra is how PhotoDetailsActivity knows which set to show.
	 */
	@OnClick(R.id.hj_lay)
	void hj_layListener() {
		Intent itnetn = new Intent(getActivity(), PhotoDetailsActivity.class);
		itnetn.putExtra("Photo_Type", "roompic");
		getActivity().startActivity(itnetn);
		// Runs the transition animation after the new activity has been started.
		new AminActivity(getActivity()).EnderActivity();
	}

	@InjectView(R.id.foodtext)
	TextView foodtext;

	@InjectView(R.id.wy_lay)
	LinearLayout wy_lay;

	@OnClick(R.id.wy_lay)
	void wy_layListener() {
		Intent itnetn = new Intent(getActivity(), PhotoDetailsActivity.class);
		itnetn.putExtra("Photo_Type", "userpic");
		getActivity().startActivity(itnetn);
		new AminActivity(getActivity()).EnderActivity();
	}

	@InjectView(R.id.tj_lay)
	LinearLayout tj_lay;

	@OnClick(R.id.tj_lay)
	void tj_layListener() {
		Intent itnetn = new Intent(getActivity(), PhotoDetailsActivity.class);
		itnetn.putExtra("Photo_Type", "foodpic");
		getActivity().startActivity(itnetn);
		new AminActivity(getActivity()).EnderActivity();
	}

	@InjectView(R.id.usertext)
	TextView usertext;
	@InjectView(R.id.userpic)
	ImageView userpic;
	@InjectView(R.id.roomtext)
	TextView roomtext;
	@InjectView(R.id.foodpic)
	ImageView foodpic;
	@InjectView(R.id.roompic)
	ImageView roompic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photo_fragment, null);
		ButterKnife.inject(this, view);
		initData();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver lets other screens force a reload; it stays registered until onDestroy.
		pfreciver = new PhotoFragmentReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.photo.main.action");
		getActivity().registerReceiver(pfreciver, filter);
	}

	private void initData() {
		// A new dialog is created on every load, including loads triggered by the broadcast.
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.loading);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest get_bill = new TNTHttpRequest(
				"https://api.example/amobile/agent/picHome",
				UtilTool.initRequestData(getData()), new CallBackListener(),
				getActivity(), 0);
		ThreadPoolUtils.execute(get_bill);
	}

	/**
	 * The request carries no parameters of its own beyond what UtilTool.initRequestData adds.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		return Data;
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			// The dialog is dismissed before the visibility check, so it closes even when the
			// fragment is hidden and the reply is otherwise ignored.
			LoadDialog.dissmis(dialog);
			if (isVisible()) {
				super.Back(result);
				PhotoMainBean bean = JsonHelper.parseObject(
						result, PhotoMainBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						BaseApp.imageLoader.displayImage(bean.roompic,
								roompic, Constant.photo_main_options);
						BaseApp.imageLoader.displayImage(bean.foodpic,
								foodpic, Constant.photo_main_options);
						BaseApp.imageLoader.displayImage(bean.userpic,
								userpic, Constant.photo_main_options);
						// An empty count string is shown as "0", so a category with no photos
						// reads "（0张）".
						String room = bean.roompic_num.equals("") ? "0"
								: bean.roompic_num;
						String food = bean.foodpic_num.equals("") ? "0"
								: bean.foodpic_num;
						String user = bean.userpic_num.equals("") ? "0"
								: bean.userpic_num;
						// Each label is the category name followed by its count in full-width
						// parentheses.
						roomtext.setText("环境展示（" + room + "张）");
						foodtext.setText("推荐菜（" + food + "张）");
						usertext.setText("网友上传（" + user + "张）");
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			if (isVisible()) {
				super.ErrorData(result);
				CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
			}
		}
	}

	private PhotoFragmentReciver pfreciver;

	private class PhotoFragmentReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lasttnt.mkdj.photo.main.action")) {
				initData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Dismisses any dialog still open so it does not outlive the fragment's view.
		LoadDialog.dissmis(dialog);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(pfreciver);
		super.onDestroy();
	}
}

/*
 * Shows the gold summary screen. The total balance is shown from the cached BaseApp.m_balance, and
 * two parallel requests on create fill in today's total and the praise count. A loading dialog
 * stays open until both of those requests have answered. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, refetches the balance info on either of two actions. It
 * writes the result into BaseApp's static fields, updates the display, and sends a further
 * broadcast. Click handlers open the related screens with the enter animation, and the today entry
 * passes its displayed total as an extra.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.GoldDayBean;
import com.evrador.app.manager.model.MBZHBean;
import com.evrador.app.manager.model.ZanNumBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class MyGoldMainActivity extends Activity {
	/**
	 * Created in initData; closed by closeDialog or by either error handler.
	 */
	private Dialog dialog;
	@InjectView(R.id.change)
	Button change;
	@InjectView(R.id.gold_num)
	TextView gold_num;
	@InjectView(R.id.gold_now_num)
	TextView gold_now_num;
	@InjectView(R.id.zan_lay)
	RelativeLayout zan_lay;
	@InjectView(R.id.gold_now)
	LinearLayout gold_now;
	@InjectView(R.id.introduction)
	TextView introduction;
	@InjectView(R.id.gold_all)
	LinearLayout gold_all;
	@InjectView(R.id.zan_num)
	TextView zan_num;
	/**
	 * Kept as a field so onDestroy can unregister the same instance.
	 */
	private MyGoldMainReciver mgmreciver;

	@OnClick(R.id.nav_left_btn)
	void back() {
		finish();
		new AminActivity(MyGoldMainActivity.this).ExitActivity();
	}

	@OnClick(R.id.zan_lay)
	void zanListener() {
		Intent intent = new Intent(MyGoldMainActivity.this,
				LikeRecordActivity.class);
		startActivity(intent);
		new AminActivity(MyGoldMainActivity.this).EnderActivity();
	}

	@OnClick(R.id.gold_all)
	void goldAllListener() {
		Intent intent = new Intent(MyGoldMainActivity.this, GoldDetailActivity.class);
		startActivity(intent);
		new AminActivity(MyGoldMainActivity.this).EnderActivity();
	}

	@OnClick(R.id.gold_now)
	void goldNowListener() {
		Intent intent = new Intent(MyGoldMainActivity.this,GoldDetailNowActivity.class);		
		// Passes whatever text is shown at click time, which is the layout's text until
		// DayCallBackListener succeeds.
		intent.putExtra("goldnow",gold_now_num.getText().toString());
		startActivity(intent);
		new AminActivity(MyGoldMainActivity.this).EnderActivity();
	}

	@OnClick(R.id.change)
	void changeListener() {
		Intent intent = new Intent(MyGoldMainActivity.this,ExchangeGoldActivity.class);
		startActivity(intent);
		new AminActivity(MyGoldMainActivity.this).EnderActivity();
	}

	@OnClick(R.id.introduction)
	void introductionListener() {
		Intent intent = new Intent(MyGoldMainActivity.this, GoldIntroductionActivity.class);
		startActivity(intent);
		new AminActivity(MyGoldMainActivity.this).EnderActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_main_activity);
		ButterKnife.inject(this);
		initReciver();
		initView();
		initData();
	}

	private void initView() {
		// No balance request is made on create. The cached value is shown until a broadcast
		// triggers GetMbAndBalance.
		gold_num.setText(BaseApp.m_balance);
	}

	private void initReciver() {
		mgmreciver = new MyGoldMainReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.exchange.add.action");
		filter.addAction("com.lasttnt.mkdj.exchange.get.action");
		registerReceiver(mgmreciver, filter);
	}

	private class MyGoldMainReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions trigger the same refresh.
			if (intent.getAction().equals("com.lasttnt.mkdj.exchange.add.action")
					|| intent.getAction().equals("com.lasttnt.mkdj.exchange.get.action")) {
				GetMbAndBalance();
			}

		}

	}

	private void GetMbAndBalance() {
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest(
				"https://api.shop-admin.example/v1/Agent/getBalanceInfo", null, new MBZHCallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getDailyList);
	}

	private class MBZHCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			MBZHBean bean = JsonHelper.parseObject(result, MBZHBean.class);
			if (bean != null && bean.stat != null && bean.stat.equals("0")) {
				// Updating BaseApp's static fields lets other screens read the new balances.
				BaseApp.balance = bean.balance;
				BaseApp.freeze_balance = bean.freeze_balance;
				BaseApp.m_balance = bean.m_balance;
				gold_num.setText(BaseApp.m_balance);
				// This action is not in this activity's own filter, so rebroadcasting cannot
				// re-trigger this receiver.
				Intent intent2 = new Intent("com.lasttnt.mkdj.exchange.resh.action");
				sendBroadcast(intent2);
			}
		}

	}

	/**
	 * Set by the two callbacks to track which request has answered; neither flag is ever reset.
	 */
	private boolean iszan = false;
	private boolean ismb = false;

	private void initData() {
		// Created before either request starts, so both callbacks have a dialog to dismiss.
		dialog = LoadDialog.createProgressDialog(MyGoldMainActivity.this,
				R.string.loading);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest(
				"https://api.shop-admin.example/v1/Agent/getShopPraiseTotal", null, new ZanCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(do_getDailyList);
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDay = new TNTHttpRequest(
				"https://api.shop-admin.example/v1/Agent/getTodayM", null, new DayCallBackListener(), this,
				0);
		ThreadPoolUtils.execute(do_getDay);
	}

	// Dismiss the loading dialog only once both requests have answered
	private void closeDialog() {
		// Both flags must be true; with only one set, the dialog stays open.
		if (iszan && ismb) {
			LoadDialog.dissmis(dialog);
		}
	}

	private class DayCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// The flag is set before parsing, so a non-"0" stat or an unparsable body still counts
			// as an answer for closing the dialog.
			ismb = true;
			closeDialog();
			super.Back(result);
			GoldDayBean bean = JsonHelper.parseObject(result, GoldDayBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					gold_now_num.setText(bean.today_total);
				} else {
					ToastFactory.toast(MyGoldMainActivity.this,bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// On error the dialog is dismissed at once without setting ismb, whatever the state of
			// the other request.
			LoadDialog.dissmis(dialog);
		}

	}

	private class ZanCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			iszan = true;
			closeDialog();
			super.Back(result);
			ZanNumBean bean = JsonHelper.parseObject(result, ZanNumBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					// Displays the server's total embedded in a fixed message string.
					zan_num.setText("您已获得点赞数" + bean.total + "个");

				} else {
					ToastFactory.toast(MyGoldMainActivity.this,bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(MyGoldMainActivity.this).ExitActivity();
		}

		return false;
	}

	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();

	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call made in onCreate via initReciver.
		unregisterReceiver(mgmreciver);
		super.onDestroy();
	}
}

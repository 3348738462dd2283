/*
 * Shows the figures for one set of rewards. The headline number comes from the caller through the
 * "goldnow" extra, and one request to the getMStatisticToday endpoint fills the rows. Control
 * follows the same path as GoldDetailActivity: a loading dialog, a request on ThreadPoolUtils,
 * then CallBackListener parses into bean. Here, though, each task row is a layout that is made
 * visible only when its count is positive, and it shows only the amount. getMB opens
 * GoldIntroductionActivity.
 */
package com.evrador.app.manager.ui.mb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.GoldDaySturtBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.view.dialog.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class GoldDetailNowActivity extends Activity {
	@InjectView(R.id.headphoto_lay)  LinearLayout headphoto_lay;
	@InjectView(R.id.photo_lay)  LinearLayout photo_lay;
	@InjectView(R.id.zan_lay)  LinearLayout zan_lay;
	@InjectView(R.id.smrz_lay)  LinearLayout smrz_lay;
	@InjectView(R.id.ljdz)
	TextView ljdz;
	@InjectView(R.id.mrqd)
	TextView mrqd;
	@InjectView(R.id.smrz_num)
	TextView smrz_num;
	@InjectView(R.id.sczp)
	TextView sczp;
	@InjectView(R.id.sczp_num)
	TextView sczp_num;
	@InjectView(R.id.mrqd_num)
	TextView mrqd_num;
	@InjectView(R.id.sctx_num)
	TextView sctx_num;
	@InjectView(R.id.sctx)
	TextView sctx;
	@InjectView(R.id.sign_lay)
	LinearLayout sign_lay;
	
	/**
	 * This "0" is overwritten in initView before it is ever displayed.
	 */
	private String nowNum = "0";
	@InjectView(R.id.gold_now)
	TextView gold_now;
	@InjectView(R.id.ljdz_num)
	TextView ljdz_num;
	@InjectView(R.id.getMB)
	TextView getMB;
	@InjectView(R.id.smrz)
	TextView smrz;
	private Dialog dialog;
	private GoldDaySturtBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_detail_now_activity);
		ButterKnife.inject(this);
		// initView runs before initData, so the passed-in number is on screen while the request is
		// pending.
		initView();
		initData();
	}

	@OnClick(R.id.getMB)
	void getMBListener() {
		Intent intent = new Intent(this, GoldIntroductionActivity.class);
		startActivity(intent);
		new AminActivity(GoldDetailNowActivity.this).EnderActivity();
	}

	private void initView() {
		// getStringExtra returns null when the caller set no "goldnow" extra. In that case the
		// field loses its "0" default and the TextView shows empty text.
		nowNum = getIntent().getStringExtra("goldnow");
		gold_now.setText(nowNum);
	}

	private void initData() {
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		// Copies the app session id into the static JSESSIONID that every TNTHttpRequest shares,
		// before this request is built.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest("https://api.goldapp.example/v1/Agent/getMStatisticToday",
				null, new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(do_getDailyList);
	}

	// 监听back事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			new AminActivity(GoldDetailNowActivity.this).ExitActivity();
		}
		return false;
	}	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(GoldDetailNowActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(GoldDetailNowActivity.this);
		super.onResume();
	}
	private class CallBackListener extends TNTResult{

		@Override
		public void Back(String result) {
			// Closing the dialog first means it is dismissed even if the parsing below returns
			// null or throws.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			bean = JsonHelper.parseObject(result,
					GoldDaySturtBean.class);
			if(bean!=null){
				if(bean.stat!=null&&bean.stat.equals("0")){
					// Each n is parsed with Integer.valueOf. For example, attendance n "1" with
					// money "5" sets mrqd_num to "+ 5" and shows sign_lay. An n of 0 leaves the
					// row untouched.
					if(Integer.valueOf(bean.attendance.n)>0){
						mrqd_num.setText("+ "+bean.attendance.money);
						// The code only ever sets rows to VISIBLE and never hides them. A row's
						// starting visibility therefore comes from gold_detail_now_activity.
						sign_lay.setVisibility(View.VISIBLE);
					}
					if(Integer.valueOf(bean.saveAvatar.n)>0){
						sctx_num.setText("+ "+bean.saveAvatar.money);
						headphoto_lay.setVisibility(View.VISIBLE);
					}
					// This row is gated on savePic.n, unlike GoldDetailActivity, which shows
					// savePic progress text instead.
					if(Integer.valueOf(bean.savePic.n)>0){
						sczp_num.setText("+ "+bean.savePic.money);
						photo_lay.setVisibility(View.VISIBLE);
					}
					if(Integer.valueOf(bean.cert.n)>0){
						smrz_num.setText("+ "+bean.cert.money);
						smrz_lay.setVisibility(View.VISIBLE);
					}
					if(Integer.valueOf(bean.praise.n)>0){
						ljdz_num.setText("+ "+bean.praise.money);
						zan_lay.setVisibility(View.VISIBLE);
					}
				}else{
					// The server's msg is shown whenever stat is missing or is not "0".
					ToastFactory.toast(GoldDetailNowActivity.this, bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			// A fixed string resource is shown, and the raw result text is not displayed.
			ToastFactory.toast(GoldDetailNowActivity.this,
					R.string.result_error, "error");
		}
	}
}

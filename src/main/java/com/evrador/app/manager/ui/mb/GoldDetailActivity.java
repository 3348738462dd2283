/*
 * Shows reward figures for several tasks plus a total. onCreate inflates and binds the views, then
 * initData shows a loading dialog and queues one HTTP request on ThreadPoolUtils with a
 * CallBackListener. Back parses the JSON reply into the bean field and fills the label and amount
 * views of each row. ErrorData shows a toast instead, and both callbacks close the dialog first.
 * onResume rewrites the total from BaseApp.m_balance on every return, and the getMB view opens
 * GoldIntroductionActivity.
 */
package com.evrador.app.manager.ui.mb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class GoldDetailActivity extends Activity {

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
	@InjectView(R.id.gold_all)
	TextView gold_all;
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
		// The layout must be set before ButterKnife.inject, which looks the views up in it.
		// initData runs last because its callback writes into the bound fields.
		setContentView(R.layout.gold_detail_activity);
		ButterKnife.inject(this);	
		initData();
	}
	@OnClick(R.id.getMB)
	void getMBListener(){
		Intent intent = new Intent(this,GoldIntroductionActivity.class);
		startActivity(intent);
		new AminActivity(GoldDetailActivity.this).EnderActivity();
	}
	
	private void initData() {
		dialog = LoadDialog.createProgressDialog(this, R.string.loading);
		// Copies the app session id into the static JSESSIONID, which every TNTHttpRequest shares.
		// It is set just before this request is built.
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest("https://api.goldapp.example/v1/Agent/getMStatistic",
				null, new CallBackListener(), this, 0);
		// The request runs off the calling thread; its result arrives only through
		// CallBackListener.
		ThreadPoolUtils.execute(do_getDailyList);
	}

	// 监听back事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			new AminActivity(GoldDetailActivity.this).ExitActivity();
		}
		return false;
	}	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(GoldDetailActivity.this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		// This runs on every resume, including the first one after onCreate. Coming back from
		// GoldIntroductionActivity therefore shows the current BaseApp.m_balance.
		gold_all.setText(BaseApp.m_balance);
		MobclickAgent.onResume(GoldDetailActivity.this);
		super.onResume();
	}
	private class CallBackListener extends TNTResult{

		@Override
		public void Back(String result) {
			// The dialog is dismissed before any parsing, so it closes even when the reply parses
			// to null or a later step throws.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// Each reply replaces bean. A null bean leaves every view as it was and shows no
			// toast.
			bean = JsonHelper.parseObject(result,
					GoldDaySturtBean.class);
			if(bean!=null){
				// Only a stat of exactly "0" is treated as success; a missing or different stat
				// shows the server's msg.
				if(bean.stat!=null&&bean.stat.equals("0")){
					// Each n is parsed with Integer.valueOf, and a row changes only when n is
					// above zero. For example, n "3" with money "10" puts 3 into the mrqd label
					// and "+ 10" into mrqd_num.
					if(Integer.valueOf(bean.attendance.n)>0){
						mrqd.setText("累积签到"+bean.attendance.n+"天");
						mrqd_num.setText("+ "+bean.attendance.money);
					}
					if(Integer.valueOf(bean.saveAvatar.n)>0){
						sctx.setText("已完成");
						sctx_num.setText("+ "+bean.saveAvatar.money);
					}
					// Always written: progress "2" with progress_total "5" gives "2/5". The amount
					// is set only when money is not empty.
					sczp.setText(bean.savePic.progress+"/"+bean.savePic.progress_total);
					if(!bean.savePic.money.equals("")){
						sczp_num.setText("+ "+bean.savePic.money);
					}
					if(Integer.valueOf(bean.cert.n)>0){
						smrz.setText("已完成");
						smrz_num.setText("+ "+bean.cert.money);
					}
					if(Integer.valueOf(bean.praise.n)>0){
						// The raw n string is shown here, not a label built around it.
						ljdz.setText(bean.praise.n);
						ljdz_num.setText("+ "+bean.praise.money);
					}
				}else{
					ToastFactory.toast(GoldDetailActivity.this, bean.msg, "error");
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(GoldDetailActivity.this,
					R.string.result_error, "error");
		}
	}
}

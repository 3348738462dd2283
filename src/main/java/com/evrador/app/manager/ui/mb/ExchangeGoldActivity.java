/*
 * Lets the user submit an exchange amount against the balance held in BaseApp.m_balance.
 * changeOKListener can also be reached from the keyboard's Done action. It checks the typed amount
 * against maxGold, guards against double taps and calls ExchangeAdd, which posts the amount and
 * disables the button until CallBackListener runs. On success the activity broadcasts the add
 * action and closes. A receiver for the refresh action reloads the balance into maxGold, the label
 * and the hint. NumChange switches between the change_ok and change_false buttons as the field
 * becomes empty or non-empty.
 */
package com.evrador.app.manager.ui.mb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.DefaultBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class ExchangeGoldActivity extends Activity {

	@InjectView(R.id.gold_num_text)
	TextView gold_num_text;
	@InjectView(R.id.detail)
	TextView detail;
	/**
	 * Opens the exchange record list.
	 */
	@OnClick(R.id.detail)void LookDetailListener(){
		Intent intent = new Intent(this, ExchangeDetailActivity.class);
		this.startActivity(intent);
		new AminActivity(this).EnderActivity();
	}
	@InjectView(R.id.change_ok)
	Button change_ok;
	@OnClick(R.id.change_ok)void changeOKListener(){
		// Empty input is rejected first. Otherwise the text is parsed as an integer and compared
		// with maxGold; for example, a balance of "50.5" allows 50 but rejects 51.
		if(gold_num.getText().toString().length()>0){
			if(Integer.valueOf(gold_num.getText().toString())<=maxGold){
				
			}else{
				CustomToast.showMessage(this, "超过最大兑换数量！", 3000);
				return;
			}
		}else{
			CustomToast.showMessage(this, "请输入要兑换的数量！", 3000);
			return;
		}
		// A tap that comes too soon after the previous one shows the quick-click notice instead of
		// sending a second request.
		if (PreventContinuousClick.isFastDoubleClick()) {
			UtilTool.quickClick(ExchangeGoldActivity.this);
		} else {
			ExchangeAdd();
		}
		
	}
	@InjectView(R.id.change_false)
	Button change_false;
	@InjectView(R.id.gold_num)
	EditText gold_num;
	/**
	 * Upper bound for the amount, read from BaseApp.m_balance in initView and again on each
	 * refresh broadcast.
	 */
	private float maxGold = 0;
	private ExchangeGoldReciver mExchangeGoldReciver;
	private Dialog dialog;
	@OnClick(R.id.nav_left_btn)void back(){
		finish();
		new AminActivity(this).ExitActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_exchange_activity);
		ButterKnife.inject(this);
		initView();
		initReciver();
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView(){
		// m_balance is parsed as a float, so it must be numeric text.
		maxGold = Float.valueOf(BaseApp.m_balance);
		gold_num_text.setText(BaseApp.m_balance);
		gold_num.setHint("最多兑换"+BaseApp.m_balance+"元");
		gold_num.addTextChangedListener(new NumChange());
		gold_num.setOnEditorActionListener(new OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                // The Done key runs the same validation as tapping change_ok. Returning false lets
                // the editor continue its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                	changeOKListener();
                }
                return false;
            }  
        });
	}
	private void initReciver(){
		mExchangeGoldReciver = new ExchangeGoldReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.exchange.resh.action");
		// Registered without a permission, unlike the receiver in ExchangeDetailActivity.
		registerReceiver(mExchangeGoldReciver, filter);
	}
	
	/**
	 * Disabling change_ok blocks repeat submits until either callback enables it again.
	 */
	private void ExchangeAdd(){
		dialog = LoadDialog.createProgressDialog(this,
				R.string.loading);
		change_ok.setClickable(false);
		// 发送请求
		TNTHttpRequest.JSESSIONID = BaseApp.session_id;
		TNTHttpRequest do_getDailyList = new TNTHttpRequest(
				"https://api.shop.example/v1/Agent/doMToBalance", UtilTool
						.initRequestData(getData()), new CallBackListener(),
				this, 0);
		ThreadPoolUtils.execute(do_getDailyList);		
	}
	private List<BasicNameValuePair> getData(){
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// The field text is sent unchanged as "money".
		Data.add(new BasicNameValuePair("money",gold_num.getText().toString()));
		return Data;
	}
	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// The button is enabled again and the dialog dismissed before parsing, so the screen
			// becomes usable again whatever the response holds.
			change_ok.setClickable(true);
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean dfb = JsonHelper.parseObject(
					result, DefaultBean.class);
			if (dfb != null) {
				if (dfb.stat != null
						&& dfb.stat.equals("0")) {
					// Sent only when stat is "0", before this screen finishes.
					sendBroadcast(new Intent("com.lasttnt.mkdj.exchange.add.action"));
					ToastFactory.toast(ExchangeGoldActivity.this, "申请成功", "success");
					ExchangeGoldActivity.this.finish();
					new AminActivity(ExchangeGoldActivity.this).ExitActivity();
				}else ToastFactory.toast(ExchangeGoldActivity.this, dfb.msg,"error");
			}
		}

		@Override
		public void ErrorData(String result) {
			change_ok.setClickable(true);
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			ToastFactory.toast(ExchangeGoldActivity.this, R.string.result_error,"error");
		}

	}
	private class NumChange implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// change_ok is visible only while the field has text; change_false takes its place
			// when the field is empty.
			if(s.length()>0){
				change_ok.setVisibility(View.VISIBLE);
				change_false.setVisibility(View.GONE);
			}else{
				change_ok.setVisibility(View.GONE);
				change_false.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExchangeGoldActivity.this.finish();
			new AminActivity(this).ExitActivity();
		}
		// Returning false leaves the back key unconsumed after the finish and exit animation.
		return false;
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
	// Unregistered before super.onDestroy, pairing with initReciver.
	unregisterReceiver(mExchangeGoldReciver);
	super.onDestroy();
}
/*
 * 刷新金币余额
 */
private class ExchangeGoldReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
			// Reloads BaseApp.m_balance, which must already hold the new value when this action
			// arrives, so that maxGold, the label and the hint all match it.
			if(intent.getAction().equals("com.lasttnt.mkdj.exchange.resh.action")){
				maxGold = Float.valueOf(BaseApp.m_balance);
				gold_num_text.setText(BaseApp.m_balance);
				gold_num.setHint("最多兑换"+BaseApp.m_balance+"元");
			}
	}

}
}

package com.evrador.app.manager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.widget.ToastFactory;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CheckMallCode extends FinalActivity {

	public static final String TAG = "CheckMallCode";

	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button addBtn;

	@ViewInject(click = "btnClick", id = R.id.todayClients_btn)
	Button todayClientsBtn;

	@ViewInject(click = "btnClick", id = R.id.checkMallcode_btn)
	Button checkMallCodeBtn;

	@ViewInject(id = R.id.checkMallCode_code)
	EditText checkMallCodeCode;

	@ViewInject(click = "btnClick", id = R.id.checkMallCode_checkBtn)
	Button checkMallCodeCheckBtn;

	@ViewInject(click = "btnClick", id = R.id.checkMallCodeFail_return)
	Button checkMallCodeFailReturn;

	@ViewInject(click = "btnClick", id = R.id.checkMallCodeSuccess_return)
	Button checkMallCodeSuccessReturn;

	@ViewInject(id = R.id.checkMallCode_fail)
	LinearLayout checkMallCodeFail;

	@ViewInject(id = R.id.checkMallCode_success)
	LinearLayout checkMallCodeSuccess;

	@ViewInject(id = R.id.checkMallCode_num)
	TextView checkMallCode_num;

	@ViewInject(id = R.id.checkMallCode_goods_name)
	TextView checkMallCode_goods_name;
	@ViewInject(id = R.id.checkMallCode_price)
	TextView checkMallCode_price;
	@ViewInject(id = R.id.checkMallCode_payer_name)
	TextView checkMallCode_payer_name;
	@ViewInject(id = R.id.checkMallCode_payer_tel)
	TextView checkMallCode_payer_tel;
	@ViewInject(id = R.id.checkMallCode_payer_email)
	TextView checkMallCode_payer_email;
	@ViewInject(id = R.id.checkMallCode_msg)
	TextView checkMallCode_msg;

	private FinalHttp fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_mall_code_v);
		initBase();
	}

	private void initBase() {

		addBtn.setVisibility(View.GONE);
		todayClientsBtn.setVisibility(View.VISIBLE);
		checkMallCodeBtn.setVisibility(View.VISIBLE);

		// 设置点击按钮的颜色。

		todayClientsBtn.setTextColor(Color.rgb(255, 255, 255));
		// Shows the two tab buttons reversed: today-clients filled red, code-check outlined.
		todayClientsBtn.setBackgroundColor(Color.rgb(180, 46, 29));
		checkMallCodeBtn.setTextColor(Color.rgb(180, 46, 29));
		checkMallCodeBtn.setBackgroundColor(Color.rgb(255, 255, 255));

		BaseApp.actManager.putActivity(TAG, this);
	}

	public void btnClick(View v) {

		if (v == todayClientsBtn) {

			// The tab switch finishes this screen before opening TodayClients, so the two never
			// stack.
			finish();
			Intent it = new Intent(CheckMallCode.this, TodayClients.class);
			startActivity(it);
		} else if (v == checkMallCodeCheckBtn) {

			String checkMallCodeCode_text = checkMallCodeCode.getText().toString();

			// The empty check and the length check show the same message; a code of at least six
			// trimmed characters is sent untrimmed.
			if (checkMallCodeCode_text == null || checkMallCodeCode_text.trim().length() == 0) {
				ToastFactory.toast(this, "消费验证码少于6位", "error");
			} else if (checkMallCodeCode_text.trim().length() < 6) {
				ToastFactory.toast(this, "消费验证码少于6位", "error");
			} else {
				AjaxParams params = new AjaxParams();
				params.put("code", checkMallCodeCode_text);
				getCurTypeData(params);
			}

		} else if (v == checkMallCodeFailReturn) {

			finish();
			// Both result buttons reset the screen by finishing it and starting a fresh instance,
			// clearing the input and result panels.
			Intent it = new Intent(CheckMallCode.this, CheckMallCode.class);
			startActivity(it);

		} else if (v == checkMallCodeSuccessReturn) {

			finish();
			Intent it = new Intent(CheckMallCode.this, CheckMallCode.class);
			startActivity(it);
		}
	}

	private void getCurTypeData(AjaxParams params) {
		// Passing null instead of a view, unlike AddMotto; no progress dialog is shown for this
		// request.
		if (!NetUtil.isConnected(this, null))
			return;

		if (fh == null)
			fh = new FinalHttp();

		fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
		fh.post("https://www.shop-service.example/amobile//order/checkMallcode", params, new AjaxCallBack<String>() {
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(String t) {
				super.onSuccess(t);

				if (UtilTool.IsResultLoginOut(t)) {
					return;
				}

				JsonHolder json = GsonUtil.json2Object(t, JsonHolder.class);

				if (json != null) {

					// stat "1" shows the failure panel; any other value shows the success panel
					// with the order details. A reply without stat throws NullPointerException
					// here.
					if (json.stat.equals("1")) {
						checkMallCodeFail.setVisibility(View.VISIBLE);
						checkMallCodeSuccess.setVisibility(View.GONE);

					} else {

						checkMallCodeFail.setVisibility(View.GONE);
						checkMallCodeSuccess.setVisibility(View.VISIBLE);

						checkMallCode_msg.setText(json.msg);
						checkMallCode_goods_name.setText(json.goods_name);
						checkMallCode_num.setText(json.num);
						checkMallCode_price.setText(json.price);
						checkMallCode_payer_name.setText(json.payer_name);
						checkMallCode_payer_tel.setText(json.payer_tel);
						checkMallCode_payer_email.setText(json.payer_email);
					}
				}

			}

			public void onFailure(Throwable t, String strMsg) {

				ToastFactory.toast(CheckMallCode.this, R.string.net_busy, "error");
				super.onFailure(t, strMsg);
			}
		});
	}

	/**
	 * Gson target for the code-check reply; every field is a String, so num and price go to
	 * setText as text.
	 */
	class JsonHolder {
		@Expose
		public String stat;
		@Expose
		public String msg;
		@Expose
		public String num;
		@Expose
		public String goods_name;
		@Expose
		public String price;
		@Expose
		public String payer_name;
		@Expose
		public String payer_tel;
		@Expose
		public String payer_email;
	}
}

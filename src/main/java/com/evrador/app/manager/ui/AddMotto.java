package com.evrador.app.manager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.LoginHelper;
import com.evrador.app.manager.util.NetUtil;
import com.evrador.app.manager.util.StringUtil;
import com.evrador.app.manager.util.UtilTool;
import com.evrador.app.manager.util.ViewUtils;
import com.evrador.app.manager.widget.LoadingDialog;
import com.evrador.app.manager.widget.ToastFactory;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddMotto extends FinalActivity {

	public static final String TAG = "AddMotto";

	@ViewInject(id = R.id.nav_title_tv)
	TextView titleTv;

	@ViewInject(click = "btnClick", id = R.id.nav_right_btn)
	Button saveBtn;
	@ViewInject(click = "btnClick", id = R.id.nav_left_btn)
	Button backBtn;

	@ViewInject(click = "btnClick", id = R.id.aqv_content_tv)
	EditText mottoV;

	private LoadingDialog mProgressDialog;

	private FinalHttp fh;

	/**
	 * isVisibile follows onResume and onPause, but nothing in this class reads it.
	 */
	private boolean isUpdateMotto = false, isVisibile = true;

	private MobileUser user = MobileUser.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_motto_v);
		initBase();
		initData();
		initListen();
	}

	@Override
	protected void onResume() {
		isVisibile = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isVisibile = false;
		super.onPause();
	}

	private void initBase() {
		BaseApp.actManager.putActivity(TAG, this);
		// When true, the field is filled with the user's current motto.
		isUpdateMotto = getIntent().getBooleanExtra("update_motto", false);
	}

	private void initData() {
		titleTv.setText("小广播");
		saveBtn.setText("保存");

		mProgressDialog = new LoadingDialog(this);

		ViewUtils.showKeyboard(mottoV);

		if (isUpdateMotto) {
			// Appending "" turns a null motto into the text "null" instead of throwing.
			mottoV.setText(user.motto + "");
		}

	}

	private void initListen() {

	}

	public void btnClick(View v) {
		if (v == backBtn) {
			BaseApp.exitActivity(TAG);
		} else if (v == saveBtn) {
			doPubAction();
		}
	}

	private void doPubAction() {
		if (validate()) {
			ViewUtils.setKeyboardVisible(mottoV, false);
			AjaxParams params = new AjaxParams();
			params.put("motto", mottoV.getText().toString());
			doPubNewQuestion(params);
		}
	}

	private boolean validate() {
		if (TextUtils.isEmpty(mottoV.getText())) {
			ToastFactory.toast(this, "小广播不能为空", "error");
			return false;
		}
		return true;
	}

	private void doPubNewQuestion(AjaxParams params) {
		// Passes saveBtn to NetUtil.isConnected, probably to show the no-network message, then
		// returns without sending.
		if (!NetUtil.isConnected(this, saveBtn))
			return;
		if (fh == null)
			fh = new FinalHttp();
		// The cookie header is added again on every save and reuses the FinalHttp instance created
		// on first use.
		fh.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
		fh.post("https://www.shop-service.example/amobile//shop/set_motto", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				mProgressDialog.show();
				mProgressDialog.setLoadText("正在保存");
				saveBtn.setClickable(false);
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// After a logged-out reply the button stays unclickable, because the early return
				// skips re-enabling it.
				mProgressDialog.dismiss();
				if (UtilTool.IsResultLoginOut(t)) {
					return;
				}
				saveBtn.setClickable(true);
				JsonHolder json = GsonUtil.json2Object(t, JsonHolder.class);
				if (json != null) {
					// Success requires both an empty error and status 1; either alone counts as
					// failure.
					if (StringUtil.empty(json.error) && json.status == 1) {
						ToastFactory.toast(AddMotto.this, "发布成功", "success");
						// The local singleton is updated only after the server confirms, so a
						// failed save leaves the old motto.
						user.motto = mottoV.getText().toString();
						BaseApp.exitActivity(TAG);

					} else {
						String error = StringUtil.empty(json.error) ? "保存失败稍后再试" : json.error;
						// A server error starting with this prefix is treated as an expired
						// session and sends the user to the login screen.
						if (error.startsWith("您还没有登录")) {
							ToastFactory.toast(AddMotto.this, R.string.login_timeout_tag, "error");
							LoginHelper.back2Login(AddMotto.this);
						} else {
							ToastFactory.toast(AddMotto.this, error, "error");
						}
					}
				} else {
					ToastFactory.toast(AddMotto.this, "保存失败稍后再试", "error");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				ToastFactory.toast(AddMotto.this, R.string.net_busy, "error");
				mProgressDialog.dismiss();
				saveBtn.setClickable(true);
				super.onFailure(t, strMsg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key press exits, so the exit runs once per press and not again on key up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseApp.exitActivity(TAG);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Gson target for the save reply; a missing status defaults to 0, which counts as failure.
	 */
	class JsonHolder {
		@Expose
		public String error;
		@Expose
		public int status;

		@Override
		public String toString() {
			return "JsonHolder [error=" + error + ", status=" + status + "]";
		}

	}
}

/*
 * Lets a signed-in user change their password and then sends them back to the login screen. A tap
 * on the save button goes through btnClick, loginBtnListener and validate, then doResetPwd posts
 * the old and new passwords with the session cookie. The request's callbacks handle the outcome,
 * and a successful change runs savePwd. The fields opwd and npwd are filled only by a successful
 * validate and then read when the request is built. The save button stays disabled from the moment
 * a request starts until a callback or the offline branch enables it again.
 */
package com.evrador.app.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.annotations.Expose;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.ActionJsonHold;
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.model.User;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
import com.evrador.app.manager.util.L;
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

/**
 * The activity is registered in BaseApp.actManager under the key "ResetPwd", which lets it be
 * closed by that name later.
 */
public class ResetPwd extends FinalActivity {
	public static final String TAG = "ResetPwd";
	/**
	 * The click attribute names btnClick as a string, so renaming that method breaks the button
	 * binding.
	 */
	@ViewInject(click = "btnClick", id = R.id.lgv_save_btn)
	Button loginBtn;

	@ViewInject(id = R.id.rpd_o_pwd_et)
	EditText oPwdEt;
	@ViewInject(id = R.id.rpd_n_pwd_et)
	EditText nPwdEt;
	@ViewInject(id = R.id.rpd_nr_pwd_et)
	EditText nrPwdEt;

	private MobileUser mobileUser = MobileUser.getInstance();
	private boolean isVisibile = true;
	private LoadingDialog mProgressDialog;

	private FinalHttp httpClient;

	private KV keyValueStore;
	private String npwd;
	private String opwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_v);
		initBase();
		initData();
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
		BaseApp.actManager.putActivity("ResetPwd", this);
		keyValueStore = new KV(this);
	}

	private void initData() {
		mProgressDialog = new LoadingDialog(this);
	}

	/**
	 * The fields are checked in order and only the first failure is toasted. For example, old "a",
	 * new "b" and repeat "c" fails the equality check and returns false. In that case opwd and
	 * npwd keep their previous values.
	 */
	private boolean validate() {

		boolean valid = false;

		if (TextUtils.isEmpty(oPwdEt.getText())) {
			ToastFactory.toast(this, "旧密码不能为空", "error");
		} else if (TextUtils.isEmpty(nPwdEt.getText())) {
			ToastFactory.toast(this, "新密码不能为空", "error");
		} else if (TextUtils.isEmpty(nrPwdEt.getText())) {
			ToastFactory.toast(this, "新密码不能为空", "error");
		} else if (!nPwdEt.getText().toString()
				.equals(nrPwdEt.getText().toString())) {
			ToastFactory.toast(this, "新密码两次输入不相同", "error");
		} else {
			this.npwd = nPwdEt.getText().toString();
			this.opwd = oPwdEt.getText().toString();
			valid = true;
		}

		return valid;
	}

	/**
	 * The button is disabled before the request so repeated taps cannot send duplicate posts.
	 */
	public void loginBtnListener() {
		if (validate()) {
			loginBtn.setEnabled(false);
			ViewUtils.setKeyboardVisible(oPwdEt, false);
			AjaxParams params = new AjaxParams();
			params.put("nowpassword", this.opwd);
			params.put("newpassword", this.npwd);
			doResetPwd(params);
		}
	}

	public void btnClick(View v) {
		if (v == this.loginBtn) {
			loginBtnListener();
		}
	}

	private void doResetPwd(AjaxParams ajaxParams) {
		if (NetUtil.isConnected(this,null)) {

			// One client is created lazily and reused. The cookie header is added to it again on
			// each request.
			if (httpClient == null) {
				httpClient = new FinalHttp();
			}
			httpClient.addHeader("Cookie", "PHPSESSID=" + BaseApp.session_id);
			httpClient.post("https://www.app-backend.example/amobile/user/change_password", ajaxParams,
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							loginBtn.setEnabled(false);
							mProgressDialog.setLoadText("正在保存");
							mProgressDialog.show();
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							mProgressDialog.dismiss();
							loginBtn.setEnabled(true);
							// When IsResultLoginOut returns true, nothing further happens here,
							// though the dialog has already been dismissed and the button enabled.
							if (!UtilTool.IsResultLoginOut(t)) {
								ActionJsonHold jsonHolder = GsonUtil
										.json2Object(t, ActionJsonHold.class);
								if (jsonHolder != null) {
									// A non-empty error field from the server is shown as it was
									// received. Only an empty error counts as success.
									if (!StringUtil.empty(jsonHolder.error)) {
										ToastFactory.toast(ResetPwd.this,
												jsonHolder.error, "error");

									} else {
										ToastFactory.toast(ResetPwd.this,
												"密码修改成功","success");
										// The new password is saved first. Then the login state
										// and user are cleared, this activity is exited, Login is
										// started and the Setting activity is removed.
										savePwd();
										// the user has to log in again with the new password
										BaseApp.isLogin = false;
										mobileUser.clean();
										BaseApp.exitActivity("ResetPwd");
										Intent it = new Intent(ResetPwd.this,
												Login.class);
										startActivity(it);
										BaseApp.actManager.removeActivity("Setting");
									}
								} else {
									// A body that Gson cannot map to ActionJsonHold gives null and
									// shows a generic data error.
									ToastFactory.toast(ResetPwd.this,
											R.string.data_error, "error");
								}
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							ToastFactory.toast(ResetPwd.this, R.string.net_busy,
									"error");
							mProgressDialog.dismiss();
							loginBtn.setEnabled(true);
							super.onFailure(t, strMsg);
						}
					});

		} else {
			// With no connection no callback will run, so the button must be enabled again here.
			mProgressDialog.dismiss();
			loginBtn.setEnabled(true);
		}
	}

	/**
	 * The new password is read back from the field and stored under the key "password". The commit
	 * call writes it out.
	 */
	private void savePwd() {
		L.d(TAG, "save userinof to local");
		this.keyValueStore.put("password", nPwdEt.getText());
		this.keyValueStore.commit();

	}

	/**
	 * Gson deserialization holder with the user info, session id and error fields, each marked
	 * with Expose.
	 */
	class UserJsonStrHolder {
		@Expose
		public User user_info;
		@Expose
		public String session_id;
		@Expose
		public String error;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back-key press exits this activity through BaseApp before the default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			BaseApp.exitActivity("ResetPwd");

		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Logs the user in with a username and password and records the returned session and account data
 * in app-wide state. The button click goes through btnClick, validate and loginBtnListener to
 * doLogin, which posts the form; on success the response fields go into BaseApp and MobileUser. On
 * success it also saves the credentials for prefilling the next time, closes this activity through
 * the activity registry and broadcasts a login action. The button stays disabled while a request
 * is in flight and is enabled again on every outcome.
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
import com.evrador.app.manager.model.MobileUser;
import com.evrador.app.manager.model.User;
import com.evrador.app.manager.util.GsonUtil;
import com.evrador.app.manager.util.KV;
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

public class Login extends FinalActivity {
    public static final String TAG = "Login";

    @ViewInject(id = R.id.lgn_user_name_tv)
    EditText             uNameEt;                                   // 用户名输入框

    @ViewInject(id = R.id.lgn_pwd_et)
    EditText             pwdEt;                                     // 密码输入框

    /**
     * The afinal injector binds this button and routes its clicks to btnClick by name.
     */
    @ViewInject(id = R.id.lgv_save_btn, click = "btnClick")
    Button               loginBtn;                                  // 登录按钮
    private FinalHttp            httpClient;                                // 网络连接

    private String               uName;                                     // 用户名
    private String               password;                                  // 用户密码
    /**
     * Persists the last successful username and password, which initData reads back into the
     * fields.
     */
    private KV                   keyValueStore;                             // 保存登录用户名和密码的文件
    private MobileUser           mobileUser 	= MobileUser.getInstance(); // 接收个人信息的类对象
    private LoadingDialog        mProgressDialog;
    private boolean              isVisibile 	= true;

    class Shop {
        @Expose
        public String is_open;
    }

    /**
     * Shape of the login response: a non-empty error means failure, otherwise the session, user,
     * certification flag and shop state are used.
     */
    class UserJsonStrHolder {
        @Expose
        public String	session_id;
        @Expose
        public String	error;
        @Expose
        public User		user_info;
        @Expose
        public String	is_cert;
        @Expose
        public Shop		shop_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_v);
        initBase();
        initData();
    }

    @Override
    protected void onResume() {
        this.isVisibile = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.isVisibile = false;
        super.onPause();
    }

    // 初始化值
    private void initBase() {
        // Registers under TAG so BaseApp.exitActivity(TAG) can close this screen after login or on
        // Back.
        BaseApp.actManager.putActivity(TAG, this);
        keyValueStore = new KV(this);
    }

    private void initData() {
        String username = keyValueStore.getString("userName", "");
        String password = keyValueStore.getString("password", "");
        // The fields are filled only when a username was saved, and the password is filled along
        // with it.
        if (!username.equals("")) {
            uNameEt.setText(username);
            pwdEt.setText(password);
        }
        mProgressDialog = new LoadingDialog(this);
    }

    // 验证登录数据
    private boolean validate() {
        boolean valid = false;
        if (TextUtils.isEmpty(this.uNameEt.getText())) {
            ToastFactory.toast(this, "用户名不能为空", "error");

        } else {
            this.uName = uNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(this.pwdEt.getText())) {
                ToastFactory.toast(this, "密码不能为空", "error");

            } else {
                this.password = this.pwdEt.getText().toString();
                valid = true;
            }
        }
        return valid;
    }

    // 登陆响应
    public void loginBtnListener() {
        if (validate()) { // 验证
            // Disabled here, before the request starts, so a second tap cannot send a duplicate
            // login.
            this.loginBtn.setEnabled(false);
            ViewUtils.setKeyboardVisible(this.pwdEt, false); // 关闭软键盘
            AjaxParams params = new AjaxParams();
            params.put("uname", uName);
            params.put("pwd", password);
            // login_from and uuid are sent with every login along with the credentials.
            params.put("login_from", "2");
            params.put("uuid", BaseApp.uuid);
            doLogin(params);
        }
    }

    // FinalActivtity中按钮响应
    public void btnClick(View v) {
        if (v == this.loginBtn) {
            loginBtnListener();
        }
    }

    // 提交数据
    private void doLogin(final AjaxParams ajaxParams) {
        // Without a connection no request is made; the dialog is closed and the button enabled
        // again.
        if (NetUtil.isConnected(this, null)) {
            // The client is created lazily and reused for later attempts.
            if (httpClient == null) {
                httpClient = new FinalHttp();
            }
            httpClient.post("https://www.app.example/amobile/user/do_login", ajaxParams, new AjaxCallBack<String>() {

                @Override
                public void onStart() {
                    loginBtn.setEnabled(false);
                    mProgressDialog.setLoadText("正在登录");
                    mProgressDialog.show();
                    super.onStart();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mProgressDialog.dismiss();
                    loginBtn.setEnabled(true);
                    UserJsonStrHolder jsonHolder = GsonUtil.json2Object(result, UserJsonStrHolder.class);
                    if (jsonHolder != null) {
                        if (!StringUtil.empty(jsonHolder.error)) {
                            ToastFactory.toast(Login.this, jsonHolder.error, "error");

                        } else {
                            ToastFactory.toast(Login.this, "登录成功", "success");
                            BaseApp.session_id = jsonHolder.session_id;
                            // shop_info and user_info are dereferenced without checks, so a
                            // success response must include both.
                            BaseApp.isBusiness = jsonHolder.shop_info.is_open;
                            mobileUser.convertToThis(jsonHolder.user_info);
                            UtilTool.initPush(Login.this, String.valueOf(jsonHolder.user_info.agent_id));

                            // Credentials are saved only after a successful login, so a failed
                            // attempt does not overwrite the saved pair.
                            saveUser2Local();
                            BaseApp.isLogin = true;
                            BaseApp.is_cert = jsonHolder.is_cert;
                            BaseApp.balance = jsonHolder.user_info.balance;
                            BaseApp.freeze_balance = jsonHolder.user_info.freeze_balance;
                            BaseApp.m_balance = jsonHolder.user_info.m_balance;
                            // Closes this screen, then the broadcast tells listening screens that
                            // login completed.
                            BaseApp.exitActivity(TAG);
                            sendBroadcast(new Intent("com.lasttnt.mkdj.login.action"));
                        }

                    } else {
                        ToastFactory.toast(Login.this, R.string.data_error, "error");
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String strMsg) {
                    ToastFactory.toast(Login.this, R.string.net_busy, "error");
                    mProgressDialog.dismiss();
                    loginBtn.setEnabled(true);
                    super.onFailure(throwable, strMsg);
                }
            });

        } else {
            mProgressDialog.dismiss();
            loginBtn.setEnabled(true);
        }
    }

    // 将用户名密码保存到文件
    private void saveUser2Local() {
        this.keyValueStore.put("userName", uName);
        this.keyValueStore.put("password", password);
        this.keyValueStore.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back closes the screen, and the event still goes on to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            BaseApp.exitActivity(TAG);
        }
        return super.onKeyDown(keyCode, event);
    }
}

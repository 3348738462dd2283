/*
 * Lets the agent request a refund of account balance to a payout account. initView shows the
 * cached balance and frozen balance from BaseApp. The refund button runs an ordered chain of
 * checks, and only when all pass does Refund show a dialog and post the amount and account fields
 * on the thread pool. On success, CallBackListener writes the new balances back into BaseApp,
 * broadcasts a refund action, and closes the screen. Failures and server rejections show a toast
 * and leave the form as it is.
 */
package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.RefundBean;
import com.evrador.app.manager.util.TNTResult;
import com.evrador.app.manager.util.UtilTool;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.analytical.JsonHelper;
import com.talrono.technology.util.http.TNTHttpRequest;
import com.talrono.technology.util.http.ThreadPoolUtils;
import com.talrono.technology.util.tool.PreventContinuousClick;
import com.talrono.technology.view.dialog.LoadDialog;
import com.talrono.technology.view.toast.CustomToast;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 申请退款
 */
public class RealAuthenticationRefundActivity extends SwipeBackActivity {
    /**
     * Bound by ButterKnife.inject in onCreate; initView reads allmoney and freeze right after.
     */
    @InjectView(R.id.nav_left_btn)  Button nav_left_btn;
    @InjectView(R.id.refund_button) Button refund_button;
    @InjectView(R.id.money)         EditText money;
    @InjectView(R.id.account)       EditText account;
    @InjectView(R.id.account_name)  EditText account_name;
    @InjectView(R.id.allmoney)      TextView allmoney;
    @InjectView(R.id.freeze)        TextView freeze;

    @OnClick(R.id.nav_left_btn)  void backListener() { scrollToFinishActivity(); }
    @OnClick(R.id.refund_button) void refundListener() {
        // A rapid second tap is passed to UtilTool.quickClick instead of validating or sending.
        if (PreventContinuousClick.isFastDoubleClick()) { UtilTool.quickClick(RealAuthenticationRefundActivity.this); }
        else{
            // Checks run in order and the first failure shows its toast and stops, so isAmount
            // runs before the Float parse of the amount below.
            if(money.getText().toString().equals(""))
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "请填写退款金额");
            else if(BaseApp.balance.equals("") || BaseApp.balance.equals("0") )
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "账户余额不足，无法申请退款！");
            else if(!isAmount(money.getText().toString()))
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "请填写正确的退款金额");
            else if((Float.valueOf(BaseApp.balance)-Float.valueOf(money.getText().toString())) < 0)
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "退款超过账户余额，无法申请！");
            else if(account.getText().toString().equals(""))
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "请填写一个支付宝的退款账户");
            else if( account_name.getText().toString().equals("") )
                ToastStandard.toast(RealAuthenticationRefundActivity.this, "请填写支付宝账户的姓名");
            else Refund();
        }
    }

    /**
     * True for any text Float.valueOf accepts, for example "12.5" is true and "abc" is false.
     */
    private static boolean isAmount(String s) {
        try {
            Float.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Dialog dialog;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_authentication_refund_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // An empty cached balance is shown as "0".
        allmoney.setText(BaseApp.balance.equals("")?"0":BaseApp.balance);
        freeze.setText(BaseApp.freeze_balance.equals("")?"0":BaseApp.freeze_balance);
    }

    private void Refund(){
        // Kept in a field so both callback paths can dismiss it.
        dialog = LoadDialog.createProgressDialog(RealAuthenticationRefundActivity.this, R.string.refund);
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        // Posts the pairs from getData directly; the response is handled by CallBackListener.
        TNTHttpRequest do_getCityDailyList = new TNTHttpRequest("https://ajson.evrador.com/v1/Agent/accountRefound", getData(), new CallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getCityDailyList);
    }

    /**
     * Field values are read when the request is built, and the account type is fixed.
     */
    private List<BasicNameValuePair> getData(){
        List<BasicNameValuePair> Data = new ArrayList<>();
        Data.add(new BasicNameValuePair("mount", money.getText().toString()));
        Data.add(new BasicNameValuePair("account", account.getText().toString()));
        Data.add(new BasicNameValuePair("account_name", account_name.getText().toString()));
        Data.add(new BasicNameValuePair("account_type", "alipay"));//目前只支持支付宝
        return Data;
    }

    private class CallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            RefundBean bean = JsonHelper.parseObject(result, RefundBean.class);
            if(bean!= null){
                if (bean.stat.equals("0")) {
                    // Server-returned balances replace the cached values in BaseApp, so other
                    // screens read the post-refund figures.
                    BaseApp.balance = bean.balance;
                    BaseApp.freeze_balance = bean.freeze_balance;
                    allmoney.setText(BaseApp.balance.equals("")?"0":BaseApp.balance);
                    freeze.setText(BaseApp.freeze_balance.equals("")?"0":BaseApp.freeze_balance);
                    // Notifies any receiver registered for this action that a refund was accepted.
                    RealAuthenticationRefundActivity.this.sendBroadcast(new Intent("com.lasttnt.mkdj.authentication.refund.action"));
                    CustomToast.showMessage(RealAuthenticationRefundActivity.this, "申请退款成功!", 3000);
                    // Closes the screen with the exit animation after a success.
                    RealAuthenticationRefundActivity.this.finish();
                    new AminActivity(RealAuthenticationRefundActivity.this).ExitActivity();
                }
                else
                    CustomToast.showMessage(RealAuthenticationRefundActivity.this, bean.msg + "", 3000);
            }
        }

        @Override
        public void ErrorData(String result) {
            // The dialog is closed before the generic error toast.
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            CustomToast.showMessage(RealAuthenticationRefundActivity.this, R.string.result_error, 3000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the swipe-back exit, and the key is not marked as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            scrollToFinishActivity();
        return false;
    }

    /**
     * Analytics session timing paired across pause and resume.
     */
    @Override protected void onPause() { MobclickAgent.onPause(this); super.onPause(); }
    @Override protected void onResume() { MobclickAgent.onResume(this); super.onResume(); }
}

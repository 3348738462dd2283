package com.evrador.app.manager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.model.BalanceBean;
import com.evrador.app.manager.model.PayCreatBean;
import com.evrador.app.manager.util.Constant;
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
 * 账户充值：先向服务器创建充值订单，再用支付宝支付，支付成功后重新获取账户余额
 */
public class RealAuthenticationRechargeActivity extends SwipeBackActivity {
    @InjectView(R.id.nav_left_btn) Button nav_left_btn;
    @InjectView(R.id.money)        EditText money;
    @InjectView(R.id.pay_lay)      LinearLayout pay_lay;

    @OnClick(R.id.nav_left_btn) void backListener() { scrollToFinishActivity(); }
    @OnClick(R.id.pay_lay)      void rechargeListener() {
        if (PreventContinuousClick.isFastDoubleClick()) { UtilTool.quickClick(RealAuthenticationRechargeActivity.this); }
        else{
            if(money.getText().toString().equals(""))
                ToastStandard.toast(RealAuthenticationRechargeActivity.this, "请填写充值金额");
            else if(!isMoney(money.getText().toString()))
                ToastStandard.toast(RealAuthenticationRechargeActivity.this, "请填写正确的充值金额");
            else CreateOrder();
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    // 支付宝异步通知服务器的地址
    private static final String NOTIFY_URL = "http://ajson.shop.example/v1/Pay/alipayNotify";

    private Dialog dialog;
    private SwipeBackLayout mSwipeBackLayout;
    private String mount;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                String resultStatus = getResultStatus((String) msg.obj);
                if (resultStatus.equals("9000")) {
                    CustomToast.showMessage(RealAuthenticationRechargeActivity.this, "支付成功", 3000);
                    GetBalance();
                } else if (resultStatus.equals("8000")) {
                    CustomToast.showMessage(RealAuthenticationRechargeActivity.this, "支付结果确认中", 3000);
                } else {
                    CustomToast.showMessage(RealAuthenticationRechargeActivity.this, "支付失败", 3000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_authentication_recharge_activity);
        ButterKnife.inject(this);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    private boolean isMoney(String str) {
        try {
            return Float.valueOf(str) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 创建充值订单
     */
    private void CreateOrder(){
        mount = money.getText().toString();
        dialog = LoadDialog.createProgressDialog(RealAuthenticationRechargeActivity.this, R.string.loading);
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        List<BasicNameValuePair> Data = new ArrayList<>();
        Data.add(new BasicNameValuePair("mount", mount));
        Data.add(new BasicNameValuePair("pay_type", "alipay"));//目前只支持支付宝
        TNTHttpRequest do_createOrder = new TNTHttpRequest("https://ajson.shop.example/v1/Agent/balanceOrder", UtilTool.initRequestData(Data), new OrderCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_createOrder);
    }

    private class OrderCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            LoadDialog.dissmis(dialog);
            super.Back(result);
            PayCreatBean bean = JsonHelper.parseObject(result, PayCreatBean.class);
            if(bean!= null){
                if (bean.stat.equals("0"))
                    Pay(bean.orderno);
                else
                    CustomToast.showMessage(RealAuthenticationRechargeActivity.this, bean.msg + "", 3000);
            }
        }

        @Override
        public void ErrorData(String result) {
            LoadDialog.dissmis(dialog);
            super.ErrorData(result);
            CustomToast.showMessage(RealAuthenticationRechargeActivity.this, R.string.result_error, 3000);
        }
    }

    /**
     * 调用支付宝支付该订单，支付须在子线程中进行
     */
    private void Pay(String orderno){
        final String orderInfo = "out_trade_no=\"" + orderno + "\""
                + "&subject=\"账户充值\""
                + "&body=\"账户余额充值\""
                + "&total_fee=\"" + mount + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RealAuthenticationRechargeActivity.this);
                String result = alipay.pay(orderInfo);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    /**
     * 支付结果形如 resultStatus={9000};memo={};result={...}
     */
    private String getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0)
            return "";
        start += key.length();
        return result.substring(start, result.indexOf("}", start));
    }

    /**
     * 支付成功后重新获取账户余额
     */
    private void GetBalance(){
        TNTHttpRequest.JSESSIONID = BaseApp.session_id;
        TNTHttpRequest do_getBalance = new TNTHttpRequest("https://ajson.shop.example/v1/Agent/getBalanceInfo", null, new BalanceCallBackListener(), this, 0);
        ThreadPoolUtils.execute(do_getBalance);
    }

    private class BalanceCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            BalanceBean bean = JsonHelper.parseObject(result, BalanceBean.class);
            if(bean!= null && bean.stat.equals("0")){
                BaseApp.balance = bean.balance;
                BaseApp.freeze_balance = bean.freeze_balance;
                RealAuthenticationRechargeActivity.this.sendBroadcast(new Intent(Constant.Authentication_Refund));
                RealAuthenticationRechargeActivity.this.finish();
                new AminActivity(RealAuthenticationRechargeActivity.this).ExitActivity();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            scrollToFinishActivity();
        return false;
    }

    @Override protected void onPause() { MobclickAgent.onPause(this); super.onPause(); }
    @Override protected void onResume() { MobclickAgent.onResume(this); super.onResume(); }
}

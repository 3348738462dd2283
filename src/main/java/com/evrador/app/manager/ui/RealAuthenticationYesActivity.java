/*
 * Shows the account balance and frozen balance held in BaseApp, and routes four rows to the
 * recharge, recharge record, consumption and refund screens. onCreate sets the layout, binds the
 * views, then initView fills the two text fields and registers a receiver that repeats that fill
 * when the refund broadcast arrives. onDestroy unregisters the receiver. The nav button and the
 * back key both leave through the swipe-back finish.
 */
package com.evrador.app.manager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.view.toast.ToastStandard;
import com.umeng.analytics.MobclickAgent;

public class RealAuthenticationYesActivity extends SwipeBackActivity {
	/**
	 * Created and registered in initView, unregistered in onDestroy.
	 */
	private AuthReciver authReciver;
	@InjectView(R.id.zhcz)
	RelativeLayout zhcz;
	@InjectView(R.id.freeze)
	TextView freeze;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.xfmx)
	RelativeLayout xfmx;
	@InjectView(R.id.czjl)
	RelativeLayout czjl;
	@InjectView(R.id.sqtk)
	RelativeLayout sqtk;
	@InjectView(R.id.yue)
	TextView yue;
	private SwipeBackLayout mSwipeBackLayout;
	@OnClick(R.id.nav_left_btn)
	void backListener() {
		// Same exit path the back key takes in onKeyDown.
		scrollToFinishActivity();
	}

	@OnClick(R.id.zhcz)
	void rechargeListener() {
		Intent intent = new Intent(this,
				RealAuthenticationRechargeActivity.class);
		startActivity(intent);
		// Each navigation handler starts its screen first, then calls EnderActivity on a new
		// AminActivity built for this activity.
		new AminActivity(this).EnderActivity();
	}

	@OnClick(R.id.czjl)
	void rechargeRecordListener() {
		Intent intent = new Intent(this,
				RealAuthenticationRechargeRecordActivity.class);
		startActivity(intent);
		new AminActivity(this).EnderActivity();
	}

	@OnClick(R.id.xfmx)
	void consumeListener() {
		Intent intent = new Intent(this,
				RealAuthenticationConsumeActivity.class);
		startActivity(intent);
		new AminActivity(this).EnderActivity();
	}

	@OnClick(R.id.sqtk)
	void refundListener() {
		// an empty frozen balance is shown as "0", so treat it the same here
		if (BaseApp.freeze_balance.equals("")
				|| Float.valueOf(BaseApp.freeze_balance) == 0) {
			Intent intent = new Intent(this,
					RealAuthenticationRefundActivity.class);
			startActivity(intent);
			new AminActivity(this).EnderActivity();
		} else {
			ToastStandard.toast(this, "上笔申请还未处理，请等待处理完毕！");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_authentication_yes_activity);
		// Must follow setContentView so the ids resolve, and precede initView, which writes yue
		// and freeze.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		// Only a swipe from the left edge starts the swipe-back.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// An empty balance string is shown as "0"; any other value is shown exactly as stored.
		yue.setText(BaseApp.balance.equals("") ? "0" : BaseApp.balance);
		freeze.setText(BaseApp.freeze_balance.equals("") ? "0"
				: BaseApp.freeze_balance);
		authReciver = new AuthReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.authentication.refund.action");
		// One receiver per activity instance, since this runs once per onCreate.
		registerReceiver(authReciver, filter);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		// Returns false for every key, the back key included, after starting the finish.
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
        // Balances the registerReceiver call in initView.
        unregisterReceiver(authReciver);
		super.onDestroy();
	}
	private class AuthReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the values from BaseApp, not from the intent, so the text shows whatever
			// BaseApp holds when the broadcast arrives.
			if (intent.getAction().equals(
					"com.lasttnt.mkdj.authentication.refund.action")) {
				yue.setText(BaseApp.balance.equals("") ? "0"
						: BaseApp.balance);
				freeze.setText(BaseApp.freeze_balance.equals("") ? "0"
						: BaseApp.freeze_balance);
			}
		}

	}
}

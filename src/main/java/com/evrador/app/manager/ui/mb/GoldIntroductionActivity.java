/*
 * Shows the fixed gold_introduction_activity layout, whose only action is leaving. Both the
 * navigation button and the hardware back key call finish and then AminActivity.ExitActivity.
 * MobclickAgent is paused and resumed along with the lifecycle.
 */
package com.evrador.app.manager.ui.mb;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.talrono.technology.animation.AminActivity;
import com.umeng.analytics.MobclickAgent;

public class GoldIntroductionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_introduction_activity);
		// inject is needed here only to attach the nav_left_btn click to back.
		ButterKnife.inject(this);
	}

	@OnClick(R.id.nav_left_btn)
	void back() {
		this.finish();
		new AminActivity(GoldIntroductionActivity.this).ExitActivity();
	}

	// 监听back事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			new AminActivity(GoldIntroductionActivity.this).ExitActivity();
		}
		return false;
	}	
	@Override
	protected void onPause() {
		// MobclickAgent needs each onResume call matched by an onPause call for the same activity;
		// this pair keeps them balanced.
		MobclickAgent.onPause(GoldIntroductionActivity.this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(GoldIntroductionActivity.this);
		super.onResume();
	}
}

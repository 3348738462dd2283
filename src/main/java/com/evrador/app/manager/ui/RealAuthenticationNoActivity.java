/*
 * Shows a notice screen with a back button and a button leading to RealAuthenticationActivity. The
 * back button, the back key and a left-edge swipe all close it through scrollToFinishActivity, and
 * Umeng analytics tracks its pause and resume.
 */
package com.evrador.app.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;
import com.talrono.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.talrono.technology.animation.AminActivity;
import com.umeng.analytics.MobclickAgent;

public class RealAuthenticationNoActivity extends SwipeBackActivity {
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;
	@InjectView(R.id.authe_button)
	Button authe_button;
	private SwipeBackLayout mSwipeBackLayout;

	@OnClick(R.id.nav_left_btn)
	void backListener() {
		scrollToFinishActivity();
	}
	
	@OnClick(R.id.authe_button)
	void authe_buttonListener(){
		Intent intent = new Intent(this,RealAuthenticationActivity.class);
		startActivity(intent);
		// finish follows right after starting the next screen, so backing out of
		// RealAuthenticationActivity skips this notice.
		finish();
		new AminActivity(this).EnderActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_authentication_no_activity);
		ButterKnife.inject(this);
		initView();
	}
	
	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		// Only the left edge starts the swipe that closes the screen.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			scrollToFinishActivity();
			break;
		}
		// false is returned for every key, including back after the close has begun.
		return false;
	}
	
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}

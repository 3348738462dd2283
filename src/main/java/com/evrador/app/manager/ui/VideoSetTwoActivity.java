/*
 * Second step of adding a video device: its confirm button opens a dialog-style activity and
 * passes on the device id this screen received. onCreate binds the views, reads the id, and
 * registers a receiver that closes this screen once the device-added broadcast arrives. onDestroy
 * unregisters that receiver. The back button and the back key both finish the screen with the exit
 * animation.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.talrono.technology.animation.AminActivity;
import com.umeng.analytics.MobclickAgent;

public class VideoSetTwoActivity extends Activity {
	@InjectView(R.id.confirm)
	Button confirm;
	@InjectView(R.id.xl)
	LinearLayout xl;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;

	private String device_id;
	@OnClick(R.id.confirm)
	void confirmListener() {
		showTipe();
	}
	private SetTwoReciver mSetTwoReciver;
	private class SetTwoReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lasttnt.mkdj.live.video.add.action")) {
				VideoSetTwoActivity.this .finish();
			}
		}
	}
	@OnClick(R.id.nav_left_btn)
	void back() {
		finish();
		new AminActivity(VideoSetTwoActivity.this).ExitActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_set_two);
		ButterKnife.inject(this);
		// The id arrives under the extra key "number" and is forwarded under "device_id" in
		// showTipe. If the extra is missing, null is passed on.
		device_id = getIntent().getStringExtra("number");
		xl.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initReciver();
	}
	private void initReciver() {
		mSetTwoReciver = new SetTwoReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.live.video.add.action");
		registerReceiver(mSetTwoReciver, filter);
	}
	/**
	 * Starts the dialog activity without finishing this one, so this screen remains underneath
	 * until back is pressed or the broadcast ends it.
	 */
	private void showTipe() {
		Intent intent = new Intent(VideoSetTwoActivity.this,
				VideoSetDialogActivity.class);
		intent.putExtra("device_id", device_id);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(VideoSetTwoActivity.this).ExitActivity();
		}
		// Returns false for every key, so the event is never reported as consumed.
		return false;
	};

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
		// Pairs with the registration in initReciver and runs before the superclass teardown.
		unregisterReceiver(mSetTwoReciver);
		super.onDestroy();
	}
}

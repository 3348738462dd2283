/*
 * Third step of adding a video device: it shows the Wi-Fi network the phone is on, asks for that
 * network's password, and passes the network name, password and device id to the next step.
 * onCreate binds the views, reads the device id from the launching intent, fills in the network
 * data, and then registers a receiver. That receiver closes this screen when the device-added
 * broadcast arrives, and onDestroy unregisters it. The back button and the back key both finish
 * the screen with the exit animation.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.talrono.technology.animation.AminActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VideoSetThreeActivity extends Activity {
	@InjectView(R.id.wifi_pwd)
	EditText wifi_pwd;
	@InjectView(R.id.confirm)
	Button confirm;
	@InjectView(R.id.wifi_name)
	TextView wifi_name;
	@InjectView(R.id.xl)
	LinearLayout xl;
	@InjectView(R.id.nav_left_btn)
	Button nav_left_btn;

	private Dialog dialog;
	private String device_id;
	/**
	 * Captured once in initData and read again in confirmListener for the network name.
	 */
	private WifiInfo mWifiInfo;

	@OnClick(R.id.confirm)
	void confirmListener() {
		// An empty password never advances, unless the field is disabled for an open network.
		if (!wifi_pwd.isEnabled() || !wifi_pwd.getText().toString().equals("")) {
			Intent intent = new Intent(VideoSetThreeActivity.this,
					VideoSetFourActivity.class);
			// Quotes are stripped, so an SSID reported with surrounding quotes such as "Home" is
			// sent as Home.
			intent.putExtra("SSID", mWifiInfo.getSSID().replaceAll("\"", ""));
			intent.putExtra("SSID_PWD", wifi_pwd.getText().toString());
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			// This screen is not finished here. It stays open until back is pressed or the
			// device-added broadcast closes it.
			new AminActivity(VideoSetThreeActivity.this).EnderActivity();
		}
	}
	private SetThreeReciver mSetThreeReciver;
	private class SetThreeReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action finishes the screen, and it is also the only action in the filter.
			if (intent.getAction().equals("com.lasttnt.mkdj.live.video.add.action")) {
				VideoSetThreeActivity.this .finish();
			}
		}
	}
	@OnClick(R.id.nav_left_btn)
	void back() {
		finish();
		new AminActivity(VideoSetThreeActivity.this).ExitActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_set_three);
		ButterKnife.inject(this);
		// Forces software rendering for this layout's subtree.
		xl.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		device_id = getIntent().getStringExtra("device_id");
		// initData needs the bound views, so it must run after ButterKnife.inject.
		initData();
		// Registered after the views are ready. It must stay paired with unregisterReceiver in
		// onDestroy.
		initReciver();
	}
	private void initReciver() {
		mSetThreeReciver = new SetThreeReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lasttnt.mkdj.live.video.add.action");
		registerReceiver(mSetThreeReciver, filter);
	}

	private void initData() {
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		if (mWifiInfo != null) {
			wifi_name.setText(this.getString(R.string.add_device_wifi_ssid,
					mWifiInfo.getSSID().replaceAll("\"", "")));
		}

		// Stays null when there is no connection info, no scan list, or no scanned network with
		// the same SSID. In those cases the password field stays enabled.
		ScanResult resultSelect = null;
		if (mWifiInfo != null) {
			List<ScanResult> mResults = mWifiManager.getScanResults();
			if (mResults != null) {
				// The first scan entry whose unquoted SSID equals the connected one is taken.
				// Later entries with the same name are ignored.
				for (ScanResult result : mResults) {
					if (result.SSID.replaceAll("\"", "").equals(
							mWifiInfo.getSSID().replaceAll("\"", ""))) {
						resultSelect = result;
						break;
					}
				}
			}
		}
		// An open network needs no password
		if (resultSelect != null) {
			// Uppercased with a fixed locale so the match does not depend on device language. For
			// example, [WPA2-PSK-CCMP][ESS] contains WPA and keeps the field enabled, while [ESS]
			// alone disables it.
			String capabilities = resultSelect.capabilities.toUpperCase(Locale.US);
			if (capabilities.indexOf("WEP") != -1
					|| capabilities.indexOf("WPA") != -1) {
			} else {
				wifi_pwd.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			new AminActivity(VideoSetThreeActivity.this).ExitActivity();
		}
		// Returns false for every key, including back after the screen has been finished, so the
		// event is never marked as consumed here.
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
		unregisterReceiver(mSetThreeReciver);
		super.onDestroy();
	}
}

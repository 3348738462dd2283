/*
 * Splash screen. onCreate keeps the incoming is_notifi extra, closes all activities tracked by
 * BaseApp and registers itself under "Lead". After 1.5 seconds the handler opens Home with that
 * extra, calls AminActivity's EnderActivity, and removes itself from the tracker under the same
 * key.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.talrono.technology.animation.AminActivity;

public class Lead extends Activity {
	
	@SuppressWarnings("unused")
	private static final String TAG = "Lead";
	
	private String ispush;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Intent it = new Intent(Lead.this,Home.class);
			it.putExtra("is_notifi", ispush);
			startActivity(it);
			new AminActivity(Lead.this).EnderActivity();
			BaseApp.exitActivity("Lead");
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead);
		
		ispush  = getIntent().getStringExtra("is_notifi");
		
		// Closing runs before putActivity, so this activity is not closed by its own call.
		BaseApp.actManager.closeAllActivity();
		BaseApp.actManager.putActivity("Lead", this);
		
		handler.sendEmptyMessageDelayed(0, 1500);
	}

}

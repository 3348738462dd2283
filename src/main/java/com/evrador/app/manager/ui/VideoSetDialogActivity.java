/*
 * Shows a screen with one ok button. onCreate stores the device_id extra from the launching
 * intent. Tapping ok hands that id on to VideoSetThreeActivity, then finishes this screen.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.app.manager.R;
import com.talrono.technology.animation.AminActivity;

public class VideoSetDialogActivity extends Activity {

	@InjectView(R.id.ok)
	Button ok;

	@OnClick(R.id.ok)
	void okListener() {
		// device_id is passed on as received and may be null if the launching intent lacked the
		// extra.
		Intent intent = new Intent(this, VideoSetThreeActivity.class);
		intent.putExtra("device_id", device_id);
		startActivity(intent);
		finish();
		new AminActivity(this).EnderActivity();
	}

	private String device_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_set_tipe);
		// Injection must follow setContentView, or the ok id would not yet exist to be found.
		ButterKnife.inject(this);
		device_id = getIntent()
				.getStringExtra("device_id");

	}
}

/*
 * Plays one video as soon as the screen opens. The URL comes from the "video_url" intent extra,
 * and a MediaController is attached so the user gets playback controls.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.R;

public class VideoPlayActivity extends Activity {
	@InjectView(R.id.videoview)
	VideoView videoview;
	private MediaController mediaco;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		ButterKnife.inject(this);
		// The launching intent must supply "video_url", since the value is parsed into a Uri
		// unchecked.
		url = getIntent().getStringExtra("video_url");
		mediaco = new MediaController(this);
		videoview.setVideoURI(Uri.parse(url));
		videoview.setMediaController(mediaco);
		// The view and controller are linked both ways, so the controller can drive playback and
		// the view can show the controller on touch.
		mediaco.setMediaPlayer(videoview);
		videoview.requestFocus();
		videoview.start();
	}
}

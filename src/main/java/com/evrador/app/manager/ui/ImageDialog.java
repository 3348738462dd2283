/*
 * Shows one image, given by URL in the launching intent, fitted in a zoomable PhotoView, and
 * closes when the image is tapped.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.util.Constant;
import com.talrono.technology.view.photoview.PhotoView;
import com.talrono.technology.view.photoview.PhotoViewAttacher;

public class ImageDialog extends Activity {
	@InjectView(R.id.visibility_image)
	PhotoView photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_dialog);

		ButterKnife.inject(this);
		
		photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// The URL is read as a Serializable extra under the key "url" and cast, so the caller must
		// put a String there.
		String url = (String)getIntent().getSerializableExtra("url");
		
		BaseApp.imageLoader.displayImage(url, photo, Constant.img_options);
		
		// A single tap on the view ends the activity and returns to whatever launched it.
		photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
	}
}

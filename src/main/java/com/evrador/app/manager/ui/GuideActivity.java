/*
 * Shows a six-page swipeable guide once, then hands off to Splash. onCreate reads the "guideview3"
 * flag from BaseApp.systemSet, and when it is set the activity goes straight to Splash. Otherwise
 * initData fills the pager with six image pages and a matching row of indicator dots.
 * AdPageChangeListener keeps the dots in step with the current page and shows the button on the
 * last page; clicking it stores the flag and leaves.
 */
package com.evrador.app.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.evrador.app.manager.BaseApp;
import com.evrador.app.manager.R;
import com.evrador.app.manager.adpater.ImageAdapter;
import com.evrador.app.manager.view.autoscrollviewpager.AutoScrollViewPager;
import com.talrono.technology.animation.AminActivity;
import com.talrono.technology.util.tool.SharedPrefer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	@InjectView(R.id.adview_pager)
	AutoScrollViewPager ad_pager;
	@InjectView(R.id.adimg_mark)
	LinearLayout adimg_mark;

	@InjectView(R.id.ty_button)
	Button ty_button;

	/**
	 * Holds the indicator dot views in page order, so entry i is the dot for pager index i.
	 */
	private List<View> imageViewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_activity);
		// This must follow setContentView, because the injected views are looked up in the
		// inflated layout.
		ButterKnife.inject(this);
		String guid = BaseApp.systemSet.getString("guideview3", null);
		// Any non-null value counts as seen, and the button click stores "yes".
		if (guid != null) {
			Intent inent = new Intent(GuideActivity.this, Splash.class);
			startActivity(inent);
			GuideActivity.this.finish();
			new AminActivity(GuideActivity.this).EnderActivity();

		} else {
			initData();
		}

	}

	@SuppressWarnings("deprecation")
	private void initData() {

		List<View> views = new ArrayList<View>();
		imageViewList = new ArrayList<View>();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The bound of 6 must stay in step with onPageSelected, which treats index 5 as the last
		// page.
		for (int i = 0; i < 6; i++) {
			View ad_view = inflater.inflate(R.layout.mainlist_ad_img, null);
			ImageView adimg = (ImageView) ad_view.findViewById(R.id.adimg);
			if (i == 0) {
				adimg.setImageResource(R.drawable.guide1);

			} else if (i == 1) {
				adimg.setImageResource(R.drawable.guide2);

			} else if (i == 2) {
				adimg.setImageResource(R.drawable.guide3);

			} else if (i == 3) {
				adimg.setImageResource(R.drawable.guide4);

			} else if (i == 4) {
				adimg.setImageResource(R.drawable.guide5);

			} else if (i == 5) {
				adimg.setImageResource(R.drawable.guide6);

			}
			views.add(ad_view);

			// Each page also gets a dot. Only the first starts blue, because the pager opens on
			// page 0 before onPageSelected has run; the rest keep the layout's own image.
			View ad_mark = inflater.inflate(R.layout.ad_img_tipe, null);
			ImageView imgmark = (ImageView) ad_mark.findViewById(R.id.imgmark);
			if (i == 0) {
				imgmark.setImageResource(R.drawable.round_blue_shape);
			}

			imageViewList.add(ad_mark);
			adimg_mark.addView(ad_mark);
		}
		ad_pager.setAdapter(new ImageAdapter(views));
		ad_pager.setBorderAnimation(true); // 边界反弹
		ad_pager.setOnPageChangeListener(new AdPageChangeListener());

	}

	private class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int int1) {

		}

		@Override
		public void onPageScrolled(int int1, float float1, int int2) {

		}

		@Override
		public void onPageSelected(int index) {

			// Any page other than the last hides the button. For example, swiping back from page 5
			// to page 4 hides it again.
			if (index != 5) {
				ty_button.setVisibility(View.GONE);
			}
			if (index == 5) {
				ty_button.setVisibility(View.VISIBLE);
				// The listener is set again on every visit to the last page and replaces the
				// previous one.
				ty_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Storing the flag before leaving makes the next onCreate skip the guide.
						SharedPrefer sp = new SharedPrefer();
						sp.setString(BaseApp.systemSet, "guideview3", "yes");
						Intent inent = new Intent(GuideActivity.this,
								Splash.class);
						startActivity(inent);
						GuideActivity.this.finish();
						new AminActivity(GuideActivity.this).EnderActivity();

					}
				});
			}
			// Every dot is reset to gray, then the selected one is marked blue, so exactly one dot
			// is blue. get(index) relies on the list having one entry per page.
			for (View view : imageViewList) {
				((ImageView) view.findViewById(R.id.imgmark))
						.setImageResource(R.drawable.round_gray_shape);
			}
			((ImageView) imageViewList.get(index).findViewById(R.id.imgmark))
					.setImageResource(R.drawable.round_blue_shape);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// JPush lifecycle reporting, paired with the onPause call below.
		JPushInterface.onResume(this);

	}

	@Override
	public void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
	}

}

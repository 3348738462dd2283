package com.talrono.technology.view.dialog;

import android.app.Activity;

import com.talrono.technology.R;
import com.tandong.bottomview.view.BottomView;

/**
 * Shows a layout as a sheet that slides up from the bottom of the screen; callers find their views
 * through getView() and close it with dismissBottomView().
 */
public class BottomDialog {

	public static BottomView show(Activity context, int layoutResId, boolean canceledOnTouchOutside) {
		BottomView bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, layoutResId);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(canceledOnTouchOutside);
		return bottomView;
	}
}

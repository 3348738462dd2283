/*
 * Small working replacement for the BottomView library: a panel shown from the bottom of the
 * screen, full width, holding an inflated layout, built on an android.app.Dialog with the given
 * theme and window animation.
 */
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {
	private final Dialog dialog;
	private final View view;
	private int animation;

	public BottomView(Context context, int theme, int layoutResId) {
		dialog = new Dialog(context, theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(dialog.getContext()).inflate(layoutResId, null);
		dialog.setContentView(view);
	}

	public void setAnimation(int animStyle) {
		animation = animStyle;
	}

	public void showBottomView(boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		if (animation != 0) {
			window.setWindowAnimations(animation);
		}
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		dialog.show();
	}

	public View getView() {
		return view;
	}

	public void dismissBottomView() {
		dialog.dismiss();
	}
}

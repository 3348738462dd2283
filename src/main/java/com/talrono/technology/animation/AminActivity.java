package com.talrono.technology.animation;

import android.app.Activity;

import com.talrono.technology.R;

/**
 * Activity 切换动画：在 startActivity 或 finish 之后调用
 */
public class AminActivity {
	private Activity mActivity;

	public AminActivity(Activity activity) {
		this.mActivity = activity;
	}

	/** 进入：新界面从右侧滑入，当前界面向左滑出 **/
	public void EnderActivity() {
		mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** 退出：上一界面从左侧滑入，当前界面向右滑出 **/
	public void ExitActivity() {
		mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/** 进入：新界面从右侧滑入，当前界面不动 **/
	public void EnderOutNullActivity() {
		mActivity.overridePendingTransition(R.anim.slide_in_right, 0);
	}

	/** 退出：当前界面向右滑出，下面的界面不动 **/
	public void ExitInNummActivity() {
		mActivity.overridePendingTransition(0, R.anim.slide_out_right);
	}

	/** 退出：当前界面向下滑出 **/
	public void ExitActivityToBottom() {
		mActivity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}
}

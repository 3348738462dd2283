package com.talrono.technology.activity.swipebacklayout.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.talrono.technology.R;
import com.talrono.technology.activity.swipebacklayout.SwipeBackLayout;

/**
 * 可滑动返回的 Activity：从屏幕左边缘向右滑动即关闭
 */
public class SwipeBackActivity extends FragmentActivity {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.swipeback_layout, null);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 子类已在 onCreate 中 setContentView，这里把内容放进滑动布局
		mSwipeBackLayout.attachToActivity(this);
	}

	/**
	 * 获取滑动返回布局
	 */
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	/**
	 * 内容向右滑出后关闭 Activity
	 */
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}

/*
 * Stand-in for Umeng feedback's FeedBackListener: called by the feedback screen, which the
 * stand-in UMFeedbackService never opens.
 */
package com.umeng.fb.util;

import java.util.Map;

import android.app.Activity;

public interface FeedBackListener {
	void onSubmitFB(Activity activity);

	void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap);
}

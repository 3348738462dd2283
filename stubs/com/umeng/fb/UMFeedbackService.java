/*
 * Stand-in for Umeng's UMFeedbackService (a feedback service that can't be had here):
 * openUmengFeedbackSDK opens nothing; the setters keep what they are given.
 */
package com.umeng.fb;

import java.util.Map;

import com.umeng.fb.util.FeedBackListener;

import android.content.Context;

public class UMFeedbackService {
	private static boolean goBackButtonVisible;
	private static FeedBackListener feedBackListener;
	private static Map<String, String> contactMap;
	private static Map<String, String> remarkMap;

	public static void setGoBackButtonVisible() {
		goBackButtonVisible = true;
	}

	public static void openUmengFeedbackSDK(Context context) {
	}

	public static void setFeedBackListener(FeedBackListener listener) {
		feedBackListener = listener;
	}

	public static void setContactMap(Map<String, String> map) {
		contactMap = map;
	}

	public static void setRemarkMap(Map<String, String> map) {
		remarkMap = map;
	}
}

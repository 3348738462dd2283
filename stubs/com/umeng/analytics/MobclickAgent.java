/*
 * Stand-in for Umeng analytics' MobclickAgent (a service that can't be had here): every call is
 * a no-op and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}
}

package com.talrono.technology.view.toast;

import android.content.Context;

/**
 * A message toast that stays for the given milliseconds; shown through ToastStandard as an info
 * toast.
 */
public class CustomToast {

	public static void showMessage(Context context, String msg, int durationMs) {
		ToastStandard.toast(context, msg, ToastStandard.Info, durationMs);
	}

	public static void showMessage(Context context, int msgResId, int durationMs) {
		showMessage(context, context.getString(msgResId), durationMs);
	}
}

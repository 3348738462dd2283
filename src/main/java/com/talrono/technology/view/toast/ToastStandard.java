package com.talrono.technology.view.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrono.technology.R;

/**
 * Toast from the standard_toast layout: an icon chosen by the type and the message, in the middle
 * of the screen.
 */
public class ToastStandard {
	public static final int Info = 0;
	public static final int Success = 1;
	public static final int Error = 2;
	public static final int Failed = 3;

	private static final int SHORT_MS = 2000;
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void toast(Context context, String msg) {
		toast(context, msg, Info, SHORT_MS);
	}

	public static void toast(Context context, String msg, int type) {
		toast(context, msg, type, SHORT_MS);
	}

	/**
	 * A toast lasts either the short or the long system time, so the long one is taken for more
	 * than two seconds and cut off after durationMs; the long time (3.5 s) is the most it can last.
	 */
	public static void toast(Context context, String msg, int type, int durationMs) {
		final Toast toast = Toast.makeText(context, msg,
				durationMs > SHORT_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(context).inflate(R.layout.standard_toast, null);
		((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(icon(type));
		((TextView) view.findViewById(R.id.toast_msg)).setText(msg);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		handler.postDelayed(new Runnable() {
			public void run() {
				toast.cancel();
			}
		}, durationMs);
	}

	private static int icon(int type) {
		switch (type) {
		case Success:
			return R.drawable.toast_success_icon;
		case Error:
			return R.drawable.toast_error_icon;
		case Failed:
			return R.drawable.toast_failed_icon;
		default:
			return R.drawable.toast_info_icon;
		}
	}
}

package com.talrono.technology.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrono.technology.R;

/**
 * Modal loading spinner with a message; the dialog is shown as soon as it is made, and callers keep
 * it only to pass it to dissmis when their request ends.
 */
public class LoadDialog {

	public static Dialog createProgressDialog(Context context, int msgResId) {
		return createProgressDialog(context, context.getString(msgResId));
	}

	public static Dialog createProgressDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.load_data, null);
		TextView message = (TextView) v.findViewById(R.id.message);
		message.setText(msg);
		Dialog dialog = new Dialog(context, R.style.dialog_progress);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Callers dismiss in every callback, also where no dialog was made yet, so null is left alone.
	 */
	public static void dissmis(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

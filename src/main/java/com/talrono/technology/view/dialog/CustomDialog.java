package com.talrono.technology.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrono.technology.R;

/**
 * Dialog built from the custom_dialog layout: icon and title, a message or a content view, and up
 * to three buttons, left (positive), middle (neutral) and right (negative).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds what the dialog shows; a button whose text is null is hidden with its divider.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private int icon;
		private View contentView;
		private String positiveButtonText;
		private String neutralButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener neutralButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		private Builder(Context context) {
			this.context = context;
		}

		private CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);

			((TextView) layout.findViewById(R.id.title)).setText(title);
			ImageView iconView = (ImageView) layout.findViewById(R.id.customdialogicon);
			if (icon != 0) {
				iconView.setImageResource(icon);
			} else {
				iconView.setVisibility(View.GONE);
			}

			TextView messageView = (TextView) layout.findViewById(R.id.message);
			if (message != null && message.length() > 0) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				LinearLayout content = (LinearLayout) layout.findViewById(R.id.dialogcon);
				content.removeAllViews();
				content.addView(contentView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			setButton(dialog, (Button) layout.findViewById(R.id.positiveButton), null,
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.neutralButton), layout.findViewById(R.id.div_neutral),
					neutralButtonText, neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
			setButton(dialog, (Button) layout.findViewById(R.id.negativeButton), layout.findViewById(R.id.div_negative),
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, Button button, View divider, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				if (divider != null) {
					divider.setVisibility(View.GONE);
				}
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Progress dialog for an upload: title, the given content view and a cancel button that only
	 * closes the dialog; the upload itself goes on.
	 */
	public static Builder CreateUpdateDialogWithCal(Activity context, String title, View contentView) {
		Builder builder = new Builder(context);
		builder.title = title;
		builder.contentView = contentView;
		builder.negativeButtonText = "取消";
		return builder;
	}

	/**
	 * Progress dialog for a download: title, the given content view and a cancel button that calls
	 * cancelListener, which is left to dismiss the dialog.
	 */
	public static Builder CreateDownloadDialogWithCal(Activity context, String title,
			DialogInterface.OnClickListener cancelListener, View contentView) {
		Builder builder = new Builder(context);
		builder.title = title;
		builder.contentView = contentView;
		builder.negativeButtonText = "取消";
		builder.negativeButtonClickListener = cancelListener;
		return builder;
	}

	/**
	 * Makes the dialog; the caller shows it.
	 */
	public static Dialog creatDialog(Builder builder) {
		return builder.create();
	}

	/**
	 * Makes and shows a dialog with three buttons, left to right text1, text2 and text3; each
	 * listener is left to dismiss the dialog.
	 */
	public static Dialog CreateThreeButtonDialog(Context context, String title, String message,
			String text1, String text2, String text3, int icon,
			DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2,
			DialogInterface.OnClickListener listener3) {
		Builder builder = new Builder(context);
		builder.title = title;
		builder.message = message;
		builder.icon = icon;
		builder.positiveButtonText = text1;
		builder.positiveButtonClickListener = listener1;
		builder.neutralButtonText = text2;
		builder.neutralButtonClickListener = listener2;
		builder.negativeButtonText = text3;
		builder.negativeButtonClickListener = listener3;
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}

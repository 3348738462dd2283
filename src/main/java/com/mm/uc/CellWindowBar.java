package com.mm.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The toolbar along the top of a cell: the window's toolbar text and up to MAX_BTN_NUMBER image
 * buttons, each of which can blink.
 */
public class CellWindowBar extends LinearLayout {
	static final int MAX_BTN_NUMBER = 4;
	CellWindow mCell;
	TextView mTitle;
	ImageView[] mButtons = new ImageView[MAX_BTN_NUMBER];
	IWindowComponent.FlashMode[] mFlashModes = new IWindowComponent.FlashMode[MAX_BTN_NUMBER];

	public CellWindowBar(Context context, CellWindow cell) {
		super(context);
		mCell = cell;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0x80000000);

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setPadding(8, 0, 8, 0);
		mTitle.setGravity(Gravity.CENTER_VERTICAL);
		addView(mTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		for (int i = 0; i < MAX_BTN_NUMBER; i++) {
			mButtons[i] = new ImageView(context);
			mButtons[i].setVisibility(GONE);
			addView(mButtons[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Shows the window's toolbar text, which the window control keeps, at the resource's height.
	 */
	public void refreshToolbar() {
		int height = mCell.mResource.getToolbarHeight();
		setVisibility(height > 0 ? VISIBLE : GONE);
		if (getLayoutParams() != null && getLayoutParams().height != height) {
			getLayoutParams().height = height;
			requestLayout();
		}
		mTitle.setText(mCell.mMessage.getToolbarText(mCell.getPosition()));
	}

	/**
	 * Puts every button back to the resource's image; a button with none is hidden.
	 */
	void reloadResource() {
		for (int i = 0; i < MAX_BTN_NUMBER; i++) {
			setBtnImage(i, mCell.mResource.getToolbarImage(i));
		}
	}

	void setBtnImage(int nBtnIndex, String key) {
		if (nBtnIndex < 0 || nBtnIndex >= MAX_BTN_NUMBER) {
			return;
		}
		Bitmap bmp = mCell.mResource.loadImage(key);
		mButtons[nBtnIndex].setImageBitmap(bmp);
		mButtons[nBtnIndex].setVisibility(bmp != null ? VISIBLE : GONE);
	}

	void setBtnVisible(int nBtnIndex, int visible) {
		if (nBtnIndex >= 0 && nBtnIndex < MAX_BTN_NUMBER) {
			mButtons[nBtnIndex].setVisibility(visible);
		}
	}

	/**
	 * False when there is no such button or it is hidden.
	 */
	public boolean startShining(int nBtnIndex, IWindowComponent.FlashMode mode) {
		if (nBtnIndex < 0 || nBtnIndex >= MAX_BTN_NUMBER || mButtons[nBtnIndex].getVisibility() != VISIBLE) {
			return false;
		}
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
		anim.setDuration(mode == IWindowComponent.FlashMode.Fast ? 250 : 600);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		mButtons[nBtnIndex].startAnimation(anim);
		mFlashModes[nBtnIndex] = mode;
		return true;
	}

	/**
	 * Stops the blinking only when the button blinks in that mode.
	 */
	public boolean stopShining(int nBtnIndex, IWindowComponent.FlashMode mode) {
		if (nBtnIndex < 0 || nBtnIndex >= MAX_BTN_NUMBER || mFlashModes[nBtnIndex] != mode) {
			return false;
		}
		mButtons[nBtnIndex].clearAnimation();
		mFlashModes[nBtnIndex] = null;
		return true;
	}
}

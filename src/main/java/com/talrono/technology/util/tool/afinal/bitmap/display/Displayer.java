/*
 * Callbacks that put a bitmap onto a view: one after a successful load, which uses the display
 * config, and one on failure.
 */
package com.talrono.technology.util.tool.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.talrono.technology.util.tool.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 显示器接口
 */
public interface Displayer {
	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

	void loadFailDisplay(View imageView, Bitmap bitmap);
}

package com.talrono.technology.util.tool;

import android.content.Context;

import com.evrador.app.manager.util.ScreenUtil;

/**
 * 屏幕单位转换工具类(dip、px、sp)
 */
public class DisplayUtil {

	/**
	 * dip 转 px
	 */
	public static int dip2px(Context context, float dipValue) {
		return ScreenUtil.dip2px(context, dipValue);
	}

	/**
	 * px 转 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		return ScreenUtil.px2dip(context, pxValue);
	}

	/**
	 * sp 转 px
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}

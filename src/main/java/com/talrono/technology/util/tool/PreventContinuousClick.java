package com.talrono.technology.util.tool;

/**
 * 防止连续点击：两次点击间隔过短时视为重复点击
 */
public class PreventContinuousClick {
	/** 两次点击的最小间隔(毫秒) **/
	private static final long INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 是否为快速重复点击
	 * @return true 距上次有效点击不足 INTERVAL 毫秒
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}

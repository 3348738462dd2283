package com.talrono.technology.util.tool;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡工具类
 */
public class SDCard {

	/**
	 * SD卡剩余空间是否足够
	 * @param size 需要的空间(字节)
	 * @param context 上下文
	 * @return SD卡已挂载且可用空间大于 size
	 */
	public static boolean isEnoughSpace(long size, Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() > size;
	}
}

package com.talrono.technology.util.tool;

import android.content.SharedPreferences;

/**
 * SharedPreferences 写入工具类：每次写入后立即提交
 */
public class SharedPrefer {

	/**
	 * 保存字符串
	 * @param sp 配置文件
	 * @param key 键
	 * @param value 值
	 */
	public void setString(SharedPreferences sp, String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 保存整数
	 * @param sp 配置文件
	 * @param key 键
	 * @param value 值
	 */
	public void setInt(SharedPreferences sp, String key, int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}

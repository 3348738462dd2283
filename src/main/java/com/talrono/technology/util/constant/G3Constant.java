package com.talrono.technology.util.constant;

/**
 * 类描述：系统中常用常量
 */
public class G3Constant {
	/**
	 * SharedPreferences 参数
	 */
	public static final String EMLES_PREFERENCE_SERVER = "server";
}

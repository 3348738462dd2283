package com.talrono.technology.util.analytical;

import com.evrador.app.manager.util.GsonUtil;

/**
 * JSON 解析工具类
 */
public class JsonHelper {

	/**
	 * JSON 转对象，只解析带 @Expose 注解的字段
	 * @param json JSON 字符串
	 * @param cls 目标类型
	 * @return 解析结果；json 为空或格式错误时返回 null
	 */
	public static <T> T parseObject(String json, Class<T> cls) {
		return cls.cast(GsonUtil.json2Object(json, cls));
	}
}

package com.evrador.app.manager.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为 null 或空串
     */
    public static boolean empty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为 null、空串或只有空白
     */
    public static boolean emptyAll(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 为空时返回默认值
     */
    public static String getRealStr(String str, String def) {
        return empty(str) ? def : str;
    }
}

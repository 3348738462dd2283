package com.talrono.technology.util.tool;

import java.security.MessageDigest;

/**
 * 简单加密工具类
 */
public class SimpleEncryption {

	/**
	 * MD5 加密
	 * @param str 原文
	 * @return 32位小写十六进制字符串
	 */
	public String encryptToMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (byte b : digest) {
				String h = Integer.toHexString(b & 0xff);
				if (h.length() == 1)
					hex.append('0');
				hex.append(h);
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

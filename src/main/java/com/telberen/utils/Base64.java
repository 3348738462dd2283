package com.telberen.utils;

/**
 * 标准Base64编码(RFC 4648), 带'='补位, 不换行.
 */
public class Base64 {
	final static String VEC="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data)
	{
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for(int i=0; i<data.length; i+=3)
		{
			// 每3个字节拼成24位, 拆成4个6位; 不足3字节时缺的位补0, 多出的字符写'='
			int n = (data[i] & 0xFF) << 16;
			if(i+1 < data.length) n |= (data[i+1] & 0xFF) << 8;
			if(i+2 < data.length) n |= (data[i+2] & 0xFF);
			out.append(VEC.charAt((n >> 18) & 0x3F));
			out.append(VEC.charAt((n >> 12) & 0x3F));
			out.append(i+1 < data.length ? VEC.charAt((n >> 6) & 0x3F) : '=');
			out.append(i+2 < data.length ? VEC.charAt(n & 0x3F) : '=');
		}
		return out.toString();
	}
}

package com.telberen.client;

/**
 * 请求的HTTP方法
 */
public enum Method {
	GET,
	POST
}

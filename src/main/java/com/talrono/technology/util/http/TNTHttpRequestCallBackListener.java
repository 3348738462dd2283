package com.talrono.technology.util.http;

/**
 * HTTP请求回调抽象类。用于处理请求后返回的数据
 */
public abstract class TNTHttpRequestCallBackListener {
	/**
	 * 请求网络或读取缓存后在请求线程中执行
	 * 
	 * @param data
	 *            返回的字符串数据
	 */
	public void OperatingData(String data) {
	};

	/**
	 * 请求成功后在主线程执行，可以直接更新UI控件
	 * 
	 * @param data
	 *            返回的字符串数据
	 */
	public void Back(String data) {
	};

	/**
	 * 缓存数据回调(UI线程)。只有在使用前台缓存请求且缓存存在时才会被调用
	 * 
	 * @param data
	 *            返回的字符串数据
	 */
	public void CacheBack(String data) {
	};

	/**
	 * 请求异常或连接异常时在主线程执行，可以直接更新UI控件
	 * 
	 * @param data
	 *            错误信息
	 */
	public void ErrorData(String data) {
	};
}

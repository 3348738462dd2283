package com.telberen.client;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 请求基类: build() 填好方法、URI、请求体和内容类型, TelberenClient 据此发出请求, sign() 加上签名头.
 */
public abstract class TelberenRequest {

	private Method method;
	private String uri;
	private String body;
	private String contentType;

	public abstract boolean build();

	public abstract TelberenResponse createResponse();

	public abstract boolean sign(HttpRequestBase req, String username, String malmd5, String date);

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}

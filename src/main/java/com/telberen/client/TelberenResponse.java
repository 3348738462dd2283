package com.telberen.client;

/**
 * 应答基类: HTTP状态码和原因短语, 应答体(仅状态码为200时读取), 以及服务器日期头的值.
 */
public abstract class TelberenResponse {

	private int code;
	private String desc;
	private String body;
	private String dateStr;

	/**
	 * 状态码为200时由 TelberenClient 调用, 从应答体解析出数据.
	 */
	public abstract void parse();

	/**
	 * 服务器拒绝请求日期时(412)用来带回其日期的头, 与请求的 x-hs-date 同名.
	 */
	public String getDateHeader() {
		return "x-hs-date";
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

}

/*
 * Sends a device log record to the civil API under civil.misc.RecordDeviceLog. The request carries
 * device id, client version, title, description and a zip path, and build serializes it with Gson.
 * The reply is parsed into a ResponseData that holds only a placeholder int.
 */
package com.telberen.client.api.civil.misc;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 上传日志.
 */
public class RecordDeviceLog extends CivilApiRequest {

	public RequestData data;

	public RecordDeviceLog() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// By default Gson omits String fields that are null. Unset fields such as filePath are
		// therefore absent from the JSON rather than sent as null.
		return buildCivilApi("civil.misc.RecordDeviceLog", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 设备id */
		public String deviceId;

		/* 客户端版本 */
		public String version;

		/* 信息标题 */
		public String title;

		/* 信息描述 */
		public String desc;

		/* zip路径 */
		public String filePath;

	}

	/* response data */
	public static class Response extends CivilApiResponse {

		public ResponseData data;

		public Response() {
			super();
		}

		@Override
		public void parseData(JSONObject dataJson) {
			// 用Gson把json字符串解析成ResponseData
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	public static class ResponseData {

		/* nouse for now */
		public int _nouse;

	}
}

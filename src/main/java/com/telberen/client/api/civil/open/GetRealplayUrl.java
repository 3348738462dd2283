/*
 * Requests a live-stream address for one channel of a device via civil.open.GetRealplayUrl. build
 * sends the token, device id, channel id and stream selector as Gson JSON. The Response parses the
 * data object into a single resource string.
 */
package com.telberen.client.api.civil.open;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 获取实时取流地址.
 */
public class GetRealplayUrl extends CivilApiRequest {

	public RequestData data;

	public GetRealplayUrl() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// streamId is a primitive int, so it is always serialized and defaults to 0 when unset.
		// channelId is a String here and goes out quoted, whereas the device list replies parse
		// channelId as an int.
		return buildCivilApi("civil.open.GetRealplayUrl", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 访问凭证 */
		public String accessToken;

		/* 设备Id */
		public String deviceId;

		/* 通道ID */
		public String channelId;

		/* 拉流分辨率（如果为0主码流 ，如果为1子码流） */
		public int streamId;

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

		/* 实时取流地址 */
		public String resource;

	}
}

/*
 * Reads the detailed settings of a scene mode through civil.scene.GetSceneDef. The mode, device id
 * and channel id are serialized by Gson as the request. The reply's defs array is parsed into
 * DefsElement items, each carrying its own device, channel, status, type and mode strings.
 */
package com.telberen.client.api.civil.scene;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取场景详细设置.
 */
public class GetSceneDef extends CivilApiRequest {

	public RequestData data;

	public GetSceneDef() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// Null fields are omitted, so a request with only mode set sends just that key.
		return buildCivilApi("civil.scene.GetSceneDef", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 模式 */
		public String mode;

		/* 设备id */
		public String deviceId;

		/* 通道id */
		public String channelId;
		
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

		/* 具体项目 */
		public static class DefsElement {

			/* 设备id */
			public String deviceId;

			/* 通道id */
			public String channelId;

			/* 状态(0--关闭，1--打开) */
			public String status;

			/* 内容 */
			public String type;

			/* 模式(0--在家，1--离家) */
			public String mode;

		}
		
		public List<DefsElement> defs;

		public ResponseData() {
			// This empty list is kept when the reply lacks a defs key, so iterating defs needs no
			// null check in that case.
			defs = new ArrayList<>();
		}
	}
}

/*
 * Writes scene definitions through civil.scene.SetSceneDef. Callers add DefsElement items to
 * data.defs, build serializes the whole list with Gson, and the reply is parsed into a placeholder
 * ResponseData. The element carries the same five fields as the one GetSceneDef returns, but they
 * are separate types.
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
 * 设置场景详细设置.
 */
public class SetSceneDef extends CivilApiRequest {

	public RequestData data;

	public SetSceneDef() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// An untouched request sends {"defs":[]}. Null strings inside each element are left out of
		// that element's JSON object.
		return buildCivilApi("civil.scene.SetSceneDef", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 具体项目 */
		public static class DefsElement {

			/* 模式(0--在家，1--离家，custom--自定义) */
			public String mode;

			/* 设备id */
			public String deviceId;

			/* 通道id */
			public String channelId;

			/* 状态(0--关闭，1--打开) */
			public String status;

			/* 内容 */
			public String type;
			
		}
		
		public List<DefsElement> defs;

		public RequestData() {
			// Starting with an empty list lets callers add to defs directly after construction.
			defs = new ArrayList<>();
		}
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

/*
 * Switches the active scene mode through civil.scene.SwitchScene. build sends the single mode
 * string as Gson JSON, and the Response parses a placeholder ResponseData.
 */
package com.telberen.client.api.civil.scene;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 切换模式(1--在家，2--离家，其他--自定义).
 */
public class SwitchScene extends CivilApiRequest {

	public RequestData data;

	public SwitchScene() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// If mode is left null, Gson omits it and the body is {}.
		return buildCivilApi("civil.scene.SwitchScene", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 模式(0--在家，1--离家)，如果为custom，则需要根据SetSceneDef设置的内容进行布防撤防 */
		public String mode;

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
				// A reply without _nouse leaves it at 0. A JsonParseException leaves data null and
				// only prints the trace.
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

/*
 * Fetches the scene schedule via civil.scene.GetScenePlan. The request carries only a placeholder
 * int. Gson parses the reply into the current mode plus a list of rules. Each rule holds a begin
 * time, end time, period, state and mode, all kept as strings exactly as the server sends them.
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
 * 获取场景计划(_nouse为未来扩展使用).
 */
public class GetScenePlan extends CivilApiRequest {

	public RequestData data;

	public GetScenePlan() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// The body is {"_nouse":0} unless the placeholder is set.
		return buildCivilApi("civil.scene.GetScenePlan", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* nouse for now */
		public int _nouse;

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

		/* 当前计划 */
		public static class RulesElement {

			/* 开始时间 */
			public String beginTime;

			/* 周期 (1--星期一 ... 7--星期日) */
			public String period;

			/* 结束时间 （周期为 “对于一周间隔日设置: 1=开始 0=结束） */
			public String endTime;

			/* 状态(0--关闭，1--打开) */
			public String state;

			/* 模式(0--在家，1--离家) */
			public String mode;
			
		}
		
		/* 当前模式(1--在家，2--离家，其他--自定义) */
		public String nowMode;

		/* 当前计划 */
		public List<RulesElement> rules;

		public ResponseData() {
			// Gson calls this constructor, so rules is an empty list when the reply omits it.
			// nowMode stays null in that case.
			rules = new ArrayList<RulesElement>();
		}
	}
}

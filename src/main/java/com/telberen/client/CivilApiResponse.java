package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Civil API 应答体格式：
 * <pre>
 * {
 *   data: object {json} 接口返回数据
 * }
 * </pre>
 * 没有 data 时按空对象解析; 应答体不是JSON时不解析, 子类的 data 保持为 null.
 */
public abstract class CivilApiResponse extends TelberenResponse {

	@Override
	public void parse() {
		JSONObject data;
		try {
			data = new JSONObject(getBody()).optJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		parseData(data == null ? new JSONObject() : data);
	}

	public abstract void parseData(JSONObject data);

}

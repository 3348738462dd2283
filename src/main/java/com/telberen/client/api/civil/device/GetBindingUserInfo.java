/*
 * Sends a device id under civil.device.GetBindingUserInfo and reads back one username from the
 * reply. build() serializes data with Gson and returns buildCivilApi's result, and parseData fills
 * ResponseData from the returned JSON object.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
* 获取设备被谁绑定了
*/
public class GetBindingUserInfo extends CivilApiRequest {

	public GetBindingUserInfo() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.GetBindingUserInfo", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * Null both when the reply has no username key and when parsing fails, so the two cases
		 * cannot be told apart from this field alone.
		 */
		public String username;
	}
}

/*
 * Builds a civil.device.ForceBindDevice call from a device id and a registration code, serialized
 * by Gson into the JSON passed to buildCivilApi. Fields are public and must be filled before
 * build(), which reads them only at that moment. The reply maps onto a ResponseData with one int
 * field.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
* 设备强制绑定
*/
public class ForceBindDevice extends CivilApiRequest {

	public ForceBindDevice() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		/**
		 * Sent exactly as given alongside deviceId; nothing here checks its format or length
		 * before serialization.
		 */
		public String deviceRegCode;
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.ForceBindDevice", gson.toJson(data));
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
		public int _nouse;
	}
}

/*
 * Looks up model details by deviceModel under civil.device.GetDeviceModelInfo. build() serializes
 * the one-field request with Gson; parseData maps the reply onto a name, a logo URL and a list of
 * strings.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 取得设备型号信息
*/
public class GetDeviceModelInfo extends CivilApiRequest {

	public GetDeviceModelInfo() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceModel;
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.GetDeviceModelInfo", gson.toJson(data));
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
		public String modelName;
		public String logoUrl;
		/**
		 * Initialized empty so a reply lacking the key still gives an iterable list; an explicit
		 * null in the JSON replaces it with null.
		 */
		public List<String> wifiConfigMode = new ArrayList<String>();
	}
}

/*
 * Packs a device id, device key and GPS coordinates into RequestData, turns it into JSON with Gson
 * and hands that text to buildCivilApi under the method name civil.device.BindDevice, returning
 * its boolean result. Callers set the public data fields after construction and before build().
 * createResponse() supplies a Response whose parseData maps the returned JSON object onto
 * ResponseData.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
* 绑定设备
*/
public class BindDevice extends CivilApiRequest {

	public BindDevice() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		public String deviceKey;
		/**
		 * Created up front so callers can set coordinates without a null check; coordinates left
		 * unset are sent as 0.0, and a NaN makes Gson's default serializer throw.
		 */
		public GpsInfo gpsInfo = new GpsInfo();
		
		public static class GpsInfo {
			public double longitude;
			public double latitude;
		}
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.BindDevice", gson.toJson(data));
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

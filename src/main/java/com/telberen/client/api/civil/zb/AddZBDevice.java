/*
 * Sends the civil.zb.AddZBDevice call. The caller fills data, and build() serializes it with Gson
 * and passes the JSON with the method name to buildCivilApi. The Response from createResponse()
 * maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class AddZBDevice extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		// The JSON is taken now, so later changes to data are not sent. Default Gson drops null
		// fields, so an unset zbDeviceName is left out rather than sent as null.
		return buildCivilApi("civil.zb.AddZBDevice", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }

	public static class RequestData {
		public String deviceId;
		public String zbDeviceId;
		public String zbDeviceName;
	}

	public static class ResponseData {
		public String channelId;
		public String deviceId;
		public int forceUpgrade;
		public String model;
		public int online;
		public String status;
		public String type;
		public String zbDeviceId;
		public String zbDeviceName;
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// On a JsonParseException the trace is only printed, and data stays null.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

}

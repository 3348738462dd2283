/*
 * Sends civil.zb.RenameZBDevice with the channel, device and zb device ids plus the new
 * zbDeviceName. It parses a reply whose only read key is _nouse.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class RenameZBDevice extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.RenameZBDevice", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	public static class RequestData {

		public String channelId;

		public String deviceId;

		public String zbDeviceId;

		/**
		 * If this is left null, Gson omits the key from the JSON instead of sending an empty name.
		 */
		public String zbDeviceName;
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				// Errors are only printed, and data then remains null.
				e.printStackTrace();
			}
		}
	}

}

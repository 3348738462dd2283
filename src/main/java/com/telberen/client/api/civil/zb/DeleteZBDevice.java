/*
 * Sends the civil.zb.DeleteZBDevice call built from the channel, device and zb device ids in data,
 * and parses the reply into ResponseData.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class DeleteZBDevice extends CivilApiRequest {
	public RequestData data = new RequestData();
	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.DeleteZBDevice", parser.toJson(data));
	}
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	
	public static class RequestData {
		public String channelId;
		public String deviceId;
		public String zbDeviceId;
	}
	
	public static class ResponseData {
		/**
		 * Only a _nouse key is read from the reply, and Gson ignores all other keys. This
		 * therefore holds 0 unless the reply carries _nouse.
		 */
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
				e.printStackTrace();
			}
		}
	}
}

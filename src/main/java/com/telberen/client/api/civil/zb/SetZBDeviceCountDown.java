/*
 * Sends civil.zb.SetZBDeviceCountDown for a device channel with an operation, a cdTime string and
 * the cancel int. It parses a reply that is read only for _nouse.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

public class SetZBDeviceCountDown extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.SetZBDeviceCountDown", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }

	public static class RequestData {
		public String channelId;
		public String deviceId;
		public String operation;
		public String cdTime;
		/**
		 * Gson always writes this int, as 0 when not set. Null strings such as cdTime are omitted
		 * by default Gson.
		 */
		public int cancel;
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
				e.printStackTrace();
			}
		}
	}

}

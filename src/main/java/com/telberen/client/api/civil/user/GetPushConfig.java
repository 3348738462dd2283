/*
 * Sends an appId under civil.user.GetPushConfig and reads back push settings. build serializes
 * data with Gson and passes it with the method name to buildCivilApi. The Response from
 * createResponse maps the reply's language, pushType, sound, timeFormat and status onto
 * ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/GetPushConfig
 */
public class GetPushConfig extends CivilApiRequest {
	
	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetPushConfig",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String appId;
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;
		
		public void parseData(JSONObject xdata) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(xdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static class ResponseData {
		public String language;
		public String pushType;
		public String sound;
		public String timeFormat;
		/**
		 * Left at 0 if the reply omits status, since Gson only sets fields present in the JSON.
		 */
		public int status;
	}
	
}

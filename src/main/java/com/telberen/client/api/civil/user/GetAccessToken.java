/*
 * Sends a username and a needUpdate flag under civil.user.GetAccessToken and reads back a token
 * string and an expires value. build serializes data with Gson for buildCivilApi. createResponse
 * gives the Response that maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/GetAccessToken
 */
public class GetAccessToken extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetAccessToken",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class RequestData {
		public String username;
		/**
		 * needUpdate is an int, so Gson always sends it, as 0 when left unset.
		 */
		public int needUpdate;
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
		public String accessToken;
		public int expires;
	}
	
}

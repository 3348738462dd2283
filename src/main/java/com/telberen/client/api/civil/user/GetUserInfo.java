/*
 * Fetches the caller's username, phoneNumber, userIcon and nickname under civil.user.GetUserInfo.
 * build serializes data with Gson for buildCivilApi. createResponse gives the Response whose
 * parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/GetUserInfo
 */
public class GetUserInfo extends CivilApiRequest {
	
	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetUserInfo",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public int _nouse;
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;
		
		public void parseData(JSONObject xdata) {
			Gson gson = new Gson();
			try {
				// On a JsonParseException the trace is printed and data keeps its earlier value,
				// which is null for a Response fresh from createResponse.
				data = gson.fromJson(xdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static class ResponseData {
		public String username;
		public String phoneNumber;
		public String userIcon;
		public String nickname;
	}

}

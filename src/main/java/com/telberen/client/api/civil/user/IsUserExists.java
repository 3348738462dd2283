/*
 * Sends one username or phone number under civil.user.IsUserExists and reads back whether the
 * account exists, along with its username, userId, userIcon and nickname. build serializes data
 * with Gson for buildCivilApi. createResponse gives the Response that maps the reply onto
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
 *	/civil/user/IsUserExists
 */
public class IsUserExists extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.IsUserExists",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String usernameOrPhoneNumber;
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
		public String username;
		/**
		 * False if the reply lacks this key, as Gson leaves primitives at their default.
		 */
		public boolean isExists;
		public long userId;
		public String userIcon;
		public String nickname;
	}
	
}

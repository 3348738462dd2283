/*
 * Sends the account fields in data under civil.user.AddUser; build serializes them with Gson and
 * passes them with the method name to buildCivilApi. The Response from createResponse parses the
 * reply into ResponseData, which carries only one int field.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/AddUser
 */
public class AddUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.AddUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	/**
	 * Gson leaves null fields out of the JSON, so unset values are absent rather than sent as
	 * null.
	 */
	public static class RequestData {
		public String username;
		public String password;
		public String phoneNumber;
		public String validCode;
		public String nickname;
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
		public int _nouse;
	}
	
}

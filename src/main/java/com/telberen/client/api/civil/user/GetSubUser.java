/*
 * Sends the account in username under civil.user.GetSubUser and reads back a list of sub-users.
 * build serializes data with Gson for buildCivilApi. createResponse supplies the Response whose
 * parseData maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *	/civil/user/GetSubUser
 */
public class GetSubUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetSubUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		/**
		 * Left out of the JSON if null, since Gson skips null fields by default.
		 */
		public String username;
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
		/**
		 * Entries are objects with a username key, e.g. [{"username":"a"}]; a reply lacking
		 * subUsers leaves this list empty.
		 */
		public List<SubUsersElement> subUsers = new ArrayList<SubUsersElement>();
		
		public static class SubUsersElement {
			public String username;
		}
		
	}
	
}

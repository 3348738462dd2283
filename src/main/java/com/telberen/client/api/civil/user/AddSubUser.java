/*
 * Sends the account named in username, plus a list of sub-user names, under civil.user.AddSubUser
 * and reads back a result code per username. build turns data into JSON with Gson and passes it
 * with the method name to buildCivilApi. createResponse supplies the Response whose parseData
 * fills ResponseData.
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
 *	/civil/user/AddSubUser
 */
public class AddSubUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.AddSubUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String  username;
		/**
		 * Each element serializes as an object with a username key, e.g. [{"username":"a"}], not
		 * as a bare string.
		 */
		public List<SubUsersElement> subUsers = new ArrayList<SubUsersElement>();
		
		public static class SubUsersElement {
			public String username;
		}
		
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
		public List<ResultsElement> results = new ArrayList<ResultsElement>();
		
		public static class ResultsElement {
			public String username;
			public int resultCode;
		}
		
	}
	
}

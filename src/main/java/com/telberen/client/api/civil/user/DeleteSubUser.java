/*
 * Sends the account in username and the sub-user names in subUsers under civil.user.DeleteSubUser
 * and reads back one result code per sub-user. build serializes data with Gson and passes it with
 * the method name to buildCivilApi. The Response from createResponse maps the reply onto
 * ResponseData.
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
 *	/civil/user/DeleteSubUser
 */
public class DeleteSubUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.DeleteSubUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String username;
		public List<String> subUsers = new ArrayList<String>();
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
			/**
			 * Results are keyed by subUsername, not username, so the reply must use that key for
			 * Gson to fill it.
			 */
			public String subUsername;
			public int resultCode;
		}
		
	}
	
}

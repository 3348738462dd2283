/*
 * Sends the child usernames in data.childUsers under civil.user.DeleteChildUser and reads back a
 * result code per username. build serializes data with Gson and returns the flag from
 * buildCivilApi. createResponse supplies the Response whose parseData fills ResponseData.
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
 *	/civil/user/DeleteChildUser 
 */
public class DeleteChildUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.DeleteChildUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		/**
		 * The list holds plain usernames, so it serializes as a string array such as ["a","b"]; an
		 * empty list is sent as [].
		 */
		public List<String> childUsers = new ArrayList<String>();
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

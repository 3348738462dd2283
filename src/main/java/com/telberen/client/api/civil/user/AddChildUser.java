/*
 * Sends a list of child accounts under the method name civil.user.AddChildUser and reads back a
 * result list keyed by username. build serializes data with Gson when it is called and passes the
 * JSON and the name to buildCivilApi, returning its flag. createResponse gives a Response whose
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
 *	/civil/user/AddChildUser
 */
public class AddChildUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.AddChildUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public List<ChildUsersElement> childUsers = new ArrayList<ChildUsersElement>();
		
		public static class ChildUsersElement {
			public String username;
			public String phoneNumber;
			public String nickname;
			public String remark;
		}
		
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;
		
		public void parseData(JSONObject xdata) {
			Gson gson = new Gson();
			try {
				// If Gson throws, only the stack trace is printed and data stays null, so a caller
				// reading results has to handle a null data.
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

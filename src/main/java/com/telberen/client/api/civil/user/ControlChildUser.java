/*
 * Sends a mode value for each listed child account under civil.user.ControlChildUser and reads
 * back a result code per username. build serializes data with Gson and passes it with the method
 * name to buildCivilApi. createResponse gives the Response that maps the reply onto ResponseData.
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
 *	/civil/user/ControlChildUser
 */
public class ControlChildUser extends CivilApiRequest {
	
	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.ControlChildUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public List<ChildUsersElement> childUsers = new ArrayList<ChildUsersElement>();

		public static class ChildUsersElement {
			public String username;
			/**
			 * mode is a primitive, so Gson always writes it; an element whose mode is never set is
			 * sent with mode 0.
			 */
			public int mode;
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

/*
 * Sends phoneNumber under the method name civil.user.GetValidCodeToPhone; the reply carries no
 * data beyond one int field. build serializes data with Gson and passes it with the method name to
 * buildCivilApi. createResponse supplies the Response that maps the reply onto ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/GetValidCodeToPhone
 */
public class GetValidCodeToPhone extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetValidCodeToPhone",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		/**
		 * Omitted from the JSON when null.
		 */
		public String phoneNumber;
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

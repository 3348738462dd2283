/*
 * Fetches a single dps string under civil.user.GetUserDps. build serializes data with Gson and
 * returns the flag from buildCivilApi. createResponse supplies the Response whose parseData maps
 * the reply onto ResponseData.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/GetUserDps
 */
public class GetUserDps extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	/**
	 * Each call serializes data afresh, so edits made after one build only take effect on the
	 * next.
	 */
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetUserDps",  gson.toJson(data)); 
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
				data = gson.fromJson(xdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static class ResponseData {
		/**
		 * Stays null when the reply has no dps key.
		 */
		public String dps;
	}
	
}

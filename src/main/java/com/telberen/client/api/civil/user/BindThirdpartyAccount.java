/*
 * Sends an outside account, described by type, accountId, accountName and token, under
 * civil.user.BindThirdpartyAccount. build serializes data with Gson when it is called and returns
 * the flag from buildCivilApi. The Response made by createResponse maps the reply onto
 * ResponseData, which holds a single int.
 */
package com.telberen.client.api.civil.user;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 *	/civil/user/BindThirdpartyAccount
 */
public class BindThirdpartyAccount extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.BindThirdpartyAccount",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String type;
		public String accountId;
		public String accountName;
		public String token;
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;
		
		public void parseData(JSONObject xdata) {
			Gson gson = new Gson();
			// A failed mapping only prints the trace, leaving data null.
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

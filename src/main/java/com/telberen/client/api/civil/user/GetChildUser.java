/*
 * Fetches a list of child accounts under civil.user.GetChildUser, each with username, mode, phone
 * number, nickname and remark. build serializes data with Gson and passes it with the method name
 * to buildCivilApi. The Response from createResponse maps the reply onto ResponseData.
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
 *	/civil/user/GetChildUser
 */
public class GetChildUser extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetChildUser",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		/**
		 * The only field is a primitive, so the request body is never empty, e.g. {"_nouse":0}.
		 */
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
		 * A reply without a childUsers key leaves this list empty rather than null.
		 */
		public List<ChildUsersElement> childUsers = new ArrayList<ChildUsersElement>();
		
		public static class ChildUsersElement {
			public String username;
			public int mode;
			public String phoneNumber;
			public String nickname;
			public String remark;
		}
		
	}
	
}

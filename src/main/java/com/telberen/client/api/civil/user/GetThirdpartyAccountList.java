/*
 * Fetches a list of outside accounts under civil.user.GetThirdpartyAccountList, each with an id,
 * type, accountId and accountName. build serializes the one-field data object with Gson and passes
 * it with the method name to buildCivilApi. The Response from createResponse maps the reply onto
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
 *	/civil/user/GetThirdpartyAccountList
 */
public class GetThirdpartyAccountList extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetThirdpartyAccountList",  gson.toJson(data)); 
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
		public List<ThirdpartyAccountsElement> thirdpartyAccounts = new ArrayList<ThirdpartyAccountsElement>();
		
		public static class ThirdpartyAccountsElement {
			/**
			 * The numeric id is parsed as a long, while accountId stays a string, so the two are
			 * not interchangeable.
			 */
			public long id;
			public String type;
			public String accountId;
			public String accountName;
		}
		
	}
	
}

/*
 * Sends count under civil.user.GetLoginInfo and reads back a list of login records. build
 * serializes data with Gson for buildCivilApi. createResponse gives the Response that maps each
 * record's client name and type, timestamp, IP and location onto ResponseData.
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
 *	/civil/user/GetLoginInfo
 */
public class GetLoginInfo extends CivilApiRequest {
	
	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetLoginInfo",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		/**
		 * Sent as 0 if never set, because Gson writes primitives whatever their value.
		 */
		public int count;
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
		public List<RecordsElement> records = new ArrayList<RecordsElement>();
		
		public static class RecordsElement {
			public String clientName;
			public String clientType;
			/**
			 * Held as a long, so values beyond the int range parse without overflow.
			 */
			public long timestamp;
			public String ip;
			public String refLocation;
		}
		
	}
	
}

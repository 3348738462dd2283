/*
 * Fetches a list of contacts under civil.user.GetEmergencyContacts, each reduced to a phone
 * number. build serializes the one-field data object with Gson and passes it with the method name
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
 *	/civil/user/GetEmergencyContacts
 */
public class GetEmergencyContacts extends CivilApiRequest {

	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetEmergencyContacts",  gson.toJson(data)); 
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
				// The whole JSONObject is turned back into text and parsed again by Gson; on a
				// JsonParseException data stays null.
				data = gson.fromJson(xdata.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static class ResponseData {
		public List<ContactsElement> contacts = new ArrayList<ContactsElement>();
		
		public static class ContactsElement {
			public String phoneNumber;
		}
		
	}
	
}

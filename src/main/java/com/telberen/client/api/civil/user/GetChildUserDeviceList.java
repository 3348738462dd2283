/*
 * Sends one childUsername under civil.user.GetChildUserDeviceList and reads back a list of
 * devices. build serializes data with Gson for buildCivilApi. createResponse supplies the Response
 * whose parseData maps the reply onto a two-level structure: devices, each holding its channels.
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
 *	/civil/user/GetChildUserDeviceList
 */
public class GetChildUserDeviceList extends CivilApiRequest {
	
	public RequestData data = new RequestData();
	
	public boolean build() {
		Gson gson = new Gson();    
		return buildCivilApi("civil.user.GetChildUserDeviceList",  gson.toJson(data)); 
	}
	
	public TelberenResponse createResponse() {
		return new Response();
	}

	
	public static class RequestData {
		public String childUsername;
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
		public List<DevicesElement> devices = new ArrayList<DevicesElement>();
		
		public static class DevicesElement {
			public String deviceId;
			/**
			 * Gson fills nested lists the same way, so a device with no channels key keeps this
			 * empty list.
			 */
			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
			
			public static class ChannelsElement {
				public String channelId;
				public String channelName;
				public String thumbUrl;
				/**
				 * functions is kept as one string; its contents are not split or parsed here.
				 */
				public String functions;
			}
			
		}
		
	}
	
}

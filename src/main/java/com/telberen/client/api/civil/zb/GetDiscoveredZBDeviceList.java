/*
 * Sends civil.zb.GetDiscoveredZBDeviceList with a deviceId and subscribeID, and parses the reply's
 * subscribeZBDevices array into SubscribeZBDevicesElement objects. Fill data before build(), which
 * serializes it at that moment. createResponse() provides the Response that does the parsing.
 */
package com.telberen.client.api.civil.zb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDiscoveredZBDeviceList extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.GetDiscoveredZBDeviceList", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }

	public static class RequestData {
		public String deviceId;
		public String subscribeID;
	}
	
	public static class ResponseData {
		public List<SubscribeZBDevicesElement> subscribeZBDevices;

		public ResponseData() {
			// Gson runs this no-arg constructor, so a reply without a subscribeZBDevices key
			// yields an empty list instead of null.
			subscribeZBDevices = new ArrayList<SubscribeZBDevicesElement>();
		}

		public static class SubscribeZBDevicesElement {
			public String deviceId;
			public String model;
			public String subscribeID;
			public String type;
			public String zbDeviceId;
			public String zbDeviceName;
		}
	}


	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// Each array entry maps onto SubscribeZBDevicesElement by key. On a parse error
				// data stays null, so check it before reading the list.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

}

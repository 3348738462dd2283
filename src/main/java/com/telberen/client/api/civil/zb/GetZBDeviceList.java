/*
 * Sends civil.zb.GetZBDeviceList with only the _nouse field, and parses the reply's zbDevices
 * array into ZbDevicesElement objects through the Response made by createResponse().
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

public class GetZBDeviceList extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.GetZBDeviceList", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	
	public static class RequestData {
		public int _nouse;
	}
	
	public static class ResponseData {

		public List<ZbDevicesElement> zbDevices;

		public ResponseData() {
			// Starts empty, so a reply without zbDevices still gives a usable list.
			zbDevices = new ArrayList<ZbDevicesElement>();
		}

		public static class ZbDevicesElement {
			/**
			 * 通道名称
			 */
			public String name;
			public String channelId;
			public String deviceId;
			public String type;
			/**
			 * Read from a JSON key named isOnline, exactly as written. A value Gson cannot read as
			 * a boolean makes the whole parse fail.
			 */
			public boolean isOnline;
			public String status;
			public String zbDeviceId;
		}
	}
	

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// That failure leaves data null.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

}

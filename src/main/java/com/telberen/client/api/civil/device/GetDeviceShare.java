/*
 * Fetches share information for a device and channel under civil.device.GetDeviceShare. Gson
 * serializes the two ids for buildCivilApi, and parseData maps the reply onto an owner string plus
 * a list where each entry pairs a username with a functions string. Either id left null is omitted
 * from the request JSON.
 */
package com.telberen.client.api.civil.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
* 设备分享信息
*/
public class GetDeviceShare extends CivilApiRequest {

	public GetDeviceShare() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		public String channelId;
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.GetDeviceShare", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject jsonData) {
			Gson gson = new Gson();
			try {
				data = gson.fromJson(jsonData.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	public static class ResponseData {
		/**
		 * Starts empty, so a reply with no shareInfos key yields zero entries instead of null.
		 */
		public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

		public static class ShareInfosElement {
			/**
			 * Kept as the raw string from the reply; SetDeviceShare sends a field of the same name
			 * per user.
			 */
			public String functions;
			public String username;
		}
		public String owner;
	}
}

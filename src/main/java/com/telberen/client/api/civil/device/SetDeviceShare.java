/*
 * Sends share entries for a device and channel under civil.device.SetDeviceShare. Each entry holds
 * an int operation, a long activeTime, a username and a functions string. Gson serializes the
 * whole list in build(); the reply maps onto a one-int ResponseData.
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
* 设备分享
*/
public class SetDeviceShare extends CivilApiRequest {

	public SetDeviceShare() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		public String channelId;
		/**
		 * Starts empty; build() with no entries added sends an empty shareInfos array.
		 */
		public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

		public static class ShareInfosElement {
			/**
			 * Primitive, so operation and activeTime are always present in the JSON, as 0 when the
			 * caller leaves them unset.
			 */
			public int operation;
			public long activeTime;
			public String username;
			public String functions;
		}
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.SetDeviceShare", gson.toJson(data));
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
		public int _nouse;
	}
}

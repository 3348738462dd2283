/*
 * Sends civil.zb.GetZBDevicePlan for one device and channel, and parses the reply's actions array
 * into ActionsElement entries. Each entry is kept as four strings, with no check of their format.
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

public class GetZBDevicePlan extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.GetZBDevicePlan", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	
	public static class RequestData {
		public String deviceId;
		public String channelId;
	}
	
	public static class ResponseData {
		public List<ActionsElement> actions;

		public ResponseData() {
			// Empty by default, so a reply with no actions key reads as no actions rather than
			// null.
			actions = new ArrayList<ActionsElement>();
		}

		/**
		 * Has the same four fields as SetZBDevicePlan.RequestData.ActionsElement but is a separate
		 * class. Entries read here must be copied field by field to send them back.
		 */
		public static class ActionsElement {
			public String period;
			public String state;
			public String time;
			public String operation;
		}
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Sends civil.zb.SetZBDevicePlan with a device, a channel and a list of actions, each made of four
 * strings. It parses a reply read only for _nouse. Add actions to data.actions before build(),
 * which serializes the list at that moment.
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

public class SetZBDevicePlan extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.SetZBDevicePlan", parser.toJson(data));
	}
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	
	public static class RequestData {
		public List<ActionsElement> actions;
		public String channelId;
		public String deviceId;
		public RequestData() {
			// Starts empty, so add() works at once. An empty list is sent as an empty actions
			// array, not omitted.
			actions = new ArrayList<ActionsElement>();
		}

		/**
		 * Field names become the JSON keys of each action, so renaming one changes what is sent.
		 */
		public static class ActionsElement {
			public String period;
			public String state;
			public String time;
			public String operation;

		}
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	


	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// A reply that fails to parse leaves data null.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Sends rules for a device under civil.device.SetAlarmPlanConfig as a nested list: channels, each
 * with a list of rules holding period, beginTime and endTime strings. The shape matches
 * GetAlarmPlanConfig's reply, but the classes are distinct, so values read there must be copied
 * field by field into these types. The reply maps onto a one-int ResponseData.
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
* 设定设备报警计划
*/
public class SetAlarmPlanConfig extends CivilApiRequest {

	public SetAlarmPlanConfig() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		public String deviceId;
		/**
		 * Starts empty, so build() sends an empty channels array unless elements are added first.
		 */
		public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

		public static class ChannelsElement {
			public String channelId;
			public List<RulesElement> rules = new ArrayList<RulesElement>();

			public static class RulesElement {
				/**
				 * These strings are serialized exactly as set; no format or ordering check happens
				 * before build().
				 */
				public String period;
				public String beginTime;
				public String endTime;
			}
		}
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.SetAlarmPlanConfig", gson.toJson(data));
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

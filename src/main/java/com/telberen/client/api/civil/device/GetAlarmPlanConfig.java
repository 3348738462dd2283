/*
 * Requests the rules for one device and channel under civil.device.GetAlarmPlanConfig and parses a
 * nested reply. Gson maps the reply onto a list of channels, each carrying its own list of rules
 * with a period plus begin and end time strings. The same three-level shape appears in
 * SetAlarmPlanConfig's request.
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
* 获取设备报警计划
*/
public class GetAlarmPlanConfig extends CivilApiRequest {

	public GetAlarmPlanConfig() {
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
		return buildCivilApi("civil.device.GetAlarmPlanConfig", gson.toJson(data));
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
		 * Starts empty so a reply without a channels key still yields an iterable list; an
		 * explicit JSON null overwrites it with null.
		 */
		public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

		public static class ChannelsElement {
			public String channelId;
			public List<RulesElement> rules = new ArrayList<RulesElement>();

			public static class RulesElement {
				/**
				 * period, beginTime and endTime are kept as raw strings; no parsing, ordering or
				 * range check happens here.
				 */
				public String period;
				public String beginTime;
				public String endTime;
			}
		}
	}
}

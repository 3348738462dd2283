/*
 * Sends civil.zb.GetPowerConsumptionStatistics, whose request carries only _nouse. It parses a
 * reply nested as devices, each device holding channels, and each channel holding a month list and
 * a total. Gson calls the no-arg constructor at every level, so missing arrays come back empty and
 * a missing total stays 0.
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

public class GetPowerConsumptionStatistics extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.GetPowerConsumptionStatistics", parser.toJson(data));
	}
	
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }

	public static class RequestData {
		/**
		 * Gson always writes int fields, so the request body is {"_nouse":0} unless this is set.
		 */
		public int _nouse;
	}
	
	public static class ResponseData {
		public List<DevicesElement> devices;

		public ResponseData() {
			devices = new ArrayList<DevicesElement>();
		}

		public static class DevicesElement {
			public String deviceId;
			public List<ChannelsElement> channels;

			public DevicesElement() {
				channels = new ArrayList<ChannelsElement>();
			}

			public static class ChannelsElement {
				public String channelId;
				public String name;
				public List<Double> month;
				public double total;
				public String zbDeviceId;

				public ChannelsElement() {
					total = 0;
					month = new ArrayList<Double>();
				}
			}
		}
	}
	

	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// A parse error skips the assignment, leaving data null rather than partly filled.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

}

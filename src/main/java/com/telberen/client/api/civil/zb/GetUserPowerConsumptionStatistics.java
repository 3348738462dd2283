/*
 * Sends civil.zb.GetUserPowerConsumptionStatistics with only the _nouse field in its body, and
 * parses a flat reply of a month list and a total.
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

public class GetUserPowerConsumptionStatistics  extends CivilApiRequest {
	public RequestData data = new RequestData();

	@Override
	public boolean build() {
		Gson parser = new Gson();
		return buildCivilApi("civil.zb.GetUserPowerConsumptionStatistics", parser.toJson(data));
	}
	@Override
    public TelberenResponse createResponse() {
	    return new Response();
    }
	
	public static class RequestData {
		public int _nouse;
	}
	
	public static class ResponseData {
		public List<Double> month;

		public double total;

		/**
		 * Gson uses this constructor, so a reply lacking month gives an empty list and one lacking
		 * total leaves 0. The explicit 0 matches the double default.
		 */
		public ResponseData() {
			total = 0;
			month = new ArrayList<Double>();
		}
	}
	
	public static class Response extends CivilApiResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject object) {
			Gson parser = new Gson();
			try {
				// On a JsonParseException data remains null.
				data = parser.fromJson(object.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}
}

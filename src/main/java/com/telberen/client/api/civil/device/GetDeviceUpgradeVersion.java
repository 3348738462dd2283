/*
 * Requests upgrade information for several devices at once under
 * civil.device.GetDeviceUpgradeVersion. The request carries a list of device ids that Gson
 * serializes as a JSON array; the reply maps onto a list of entries, each holding a version,
 * description, device id and URL string.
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
* 取得设备升级版本
*/
public class GetDeviceUpgradeVersion extends CivilApiRequest {

	public GetDeviceUpgradeVersion() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		/**
		 * Starts empty, so build() sends an empty array until ids are added; the list is read only
		 * when build() runs.
		 */
		public List<String> deviceIds = new ArrayList<String>();
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.GetDeviceUpgradeVersion", gson.toJson(data));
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
		public List<VersionListElement> versionList = new ArrayList<VersionListElement>();

		/**
		 * Each entry carries its own deviceId, which is what ties it to one of the requested ids;
		 * nothing here aligns entries with the request list by position.
		 */
		public static class VersionListElement {
			public String version;
			public String description;
			public String deviceId;
			public String url;
		}
	}
}

/*
 * Fetches the devices reachable with an access token via civil.open.GetDeviceList. build turns the
 * one-field request into JSON for buildCivilApi, and the matching Response parses the data object
 * into a tree of devices, each with its channels. The constructors seed empty lists, so a reply
 * that omits devices or channels still yields empty lists rather than null.
 */
package com.telberen.client.api.civil.open;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDeviceList extends CivilApiRequest {

	public RequestData data;

	public GetDeviceList() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// If accessToken is left null, Gson drops it and the body is just {}.
		return buildCivilApi("civil.open.GetDeviceList", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 访问凭证 */
		public String accessToken;

	}

	/* response data */
	public static class Response extends CivilApiResponse {

		public ResponseData data;

		public Response() {
			super();
		}

		@Override
		public void parseData(JSONObject dataJson) {
			// 用Gson把json字符串解析成ResponseData
			Gson gson = new Gson();
			try {
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}

	}

	public static class ResponseData {

		/* 设备列表 */
		public static class DevicesElement {

			/* 通道列表 */
			public static class ChannelsElement {

				public int channelId;

				public String channelName;

				public boolean channelOnline;

				public String channelPicUrl;

			}
			public String deviceId;

			public String name;

			public String deviceModel;

			public boolean online;

			public boolean beSharedFrom;

			public boolean beSharedTo;

			public List<ChannelsElement> channels;

			public DevicesElement() {
				// Gson builds each element through this no-arg constructor. channels therefore
				// starts empty and is replaced only when the element's JSON has a channels key.
				channels = new ArrayList<ChannelsElement>();
			}

		}
		public List<DevicesElement> devices;

		public ResponseData() {
			devices = new ArrayList<DevicesElement>();
		}

	}
}

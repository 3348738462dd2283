/*
 * Asks the civil API for the authorized device list under civil.open.GetDevices. An access token
 * goes out as Gson JSON. The reply's data object is parsed into devices that carry two sharing
 * flags, an online flag, a model and a list of per-channel details.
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

/**
 * 获取设备列表.
 */
public class GetDevices extends CivilApiRequest {

	public RequestData data;

	public GetDevices() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		return buildCivilApi("civil.open.GetDevices", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* 访问令牌 */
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
				// Gson matches JSON keys to field names exactly. Keys not declared in ResponseData
				// are ignored, and declared ones missing from the reply keep their defaults:
				// false, 0, null, or the empty lists seeded by the constructors.
				data = gson.fromJson(dataJson.toString(), ResponseData.class);
			} catch (JsonParseException e) {
				// A parse failure is only printed and data stays null, so code reading data
				// afterwards needs a null check.
				e.printStackTrace();
			}
		}

	}

	public static class ResponseData {

		/* 设备列表 */
		public static class DevicesElement {

			/* 通道列表 */
			public static class ChannelsElement {

				/* 通道ID */
				public int channelId;

				/* 通道名称 */
				public String channelName;

				/* 通道封面地址 */
				public String channelPicUrl;

				/* 通道是否在线 */
				public boolean channelOnline;

			}
			/* 设备ID */
			public String deviceId;

			/* 设备名称 */
			public String name;

			/* 设备型号 */
			public String deviceModel;

			/* 设备是否在线 */
			public boolean online;

			/* 是否为分享的设备（自己分享给别人） */
			public boolean beSharedFrom;

			/* 是否是被分享的设备（别人分享给自己） */
			public boolean beSharedTo;

			/* 通道列表 */
			public List<ChannelsElement> channels;

			public DevicesElement() {
				channels = new ArrayList<ChannelsElement>();
			}
		}

		/* 授权设备列表 */
		public List<DevicesElement> devices;

		public ResponseData() {
			devices = new ArrayList<DevicesElement>();
		}
	}

}

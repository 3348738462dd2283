/*
 * Requests a device list under civil.device.GetDeviceList, filtered by a list of strings and a
 * mode, and parses a two-level reply. Gson maps each device with its owner, sharing, version and
 * status fields, plus a nested list of channels with their own status values. build() must run
 * after filter and mode are set, since it serializes data at that point.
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
* 取得设备信息列表
*/
public class GetDeviceList extends CivilApiRequest {

	public GetDeviceList() {
		super();
		data = new RequestData();
	}

	public static class RequestData {
		/**
		 * Starts empty, so Gson sends an empty array rather than omitting the key, unless the
		 * caller replaces the list with null.
		 */
		public List<String> filter = new ArrayList<String>();
		public String mode;
	}
	
	public RequestData data;

	@Override
	public boolean build() {
		Gson gson = new Gson();
		return buildCivilApi("civil.device.GetDeviceList", gson.toJson(data));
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
		public List<DevicesElement> devices = new ArrayList<DevicesElement>();

		public static class DevicesElement {
			public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

			public static class ChannelsElement {
				/**
				 * An int here, while requests such as ModifyDeviceName and GetDeviceShare take
				 * channelId as a String, so convert it when passing it on.
				 */
				public int channelId;
				public boolean channelOnline;
				public String channelName;
				public String functions;
				public String channelAbility;
				public String channelPicUrl;
				/**
				 * Primitive ints default to 0 when the reply omits them, so a missing value looks
				 * like a reported 0; the same holds for status below.
				 */
				public int alarmStatus;
				public int sdcardState;
			}
			/**
			 * int device status, distinct from the boolean online flag; both are copied from the
			 * reply without interpretation.
			 */
			public int status;
			public String deviceId;
			public boolean online;
			public boolean beSharedTo;
			public String name;
			public boolean beSharedFrom;
			public String ownerUsername;
			public String dms;
			public String ownerNickname;
			public String deviceModel;
			public String ability;
			public boolean canBeUpgrade;
			public String version;
			public String baseline;
			public String logoUrl;
		}
	}
}

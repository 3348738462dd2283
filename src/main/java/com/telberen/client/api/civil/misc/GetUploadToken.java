/*
 * Requests an upload URL and token from the civil API. build serializes a placeholder-only request
 * with Gson and passes it to buildCivilApi with the method name civil.misc.GetUploadToken.
 * createResponse supplies the Response, whose parseData fills uploadUrl and uploadToken from the
 * returned data object.
 */
package com.telberen.client.api.civil.misc;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.CivilApiRequest;
import com.telberen.client.CivilApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * 获取uploadToken.
 */
public class GetUploadToken extends CivilApiRequest {

	public RequestData data;

	public GetUploadToken() {
		data = new RequestData();
	}

	@Override
	public boolean build() {
		// 用Gson把请求数据data转换成json字符串
		Gson gson = new Gson();
		// The result is whatever buildCivilApi reports. Since _nouse is a primitive int, Gson
		// always writes it, so an untouched request body is {"_nouse":0}.
		return buildCivilApi("civil.misc.GetUploadToken", gson.toJson(data));
	}

	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	/* request data */
	public static class RequestData {

		/* nouse for now */
		public int _nouse;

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
				data = gson.fromJson(dataJson.toString(),
						ResponseData.class);
			} catch (JsonParseException e) {
				// Malformed data only prints the trace, and data stays null for a fresh Response.
				e.printStackTrace();
			}
		}
		
	}
	
	public static class ResponseData {
		
		public String uploadUrl;
		
		public String uploadToken;
		
	}
}

/*
 * Builds a request for the frame-params command with one Direction value for a device. build joins
 * the fixed method and command with data.devId into a request line and appends "/" and
 * data.optional when that is non-null. It then wraps the HSxml serialization of data.body in an
 * XML declaration and body tags before calling buildDmsApi. The reply is parsed into ResponseData,
 * which carries only _nouse.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class SetFrameParameters extends DmsApiRequest {
	public RequestData data;
	public SetFrameParameters() {
		data = new RequestData();
	}
	@Override
	public boolean build() {
		String request = String.valueOf(data.METHOD)
     		+ " /device/"+ data.devId + "/" + data.CMD;
		if (data.optional != null)
			request	= String.valueOf(request) + "/" + data.optional;
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>";
		body += new HSxml().toXml(data.body);
		body += "</body>";
		return buildDmsApi(request, body);
	}
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}
	
	public static class RequestData {
		public final String CMD = "frame-params";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String Direction;
		}
		public Body body = new Body();
	}
	
	public static class ResponseData {
		public int _nouse;
	}
	
	public static class Response extends DmsApiResponse {
		public ResponseData data;
		
		public void parse() 
		{
			HSxml hsx = new HSxml();
			
			String body = Utils.getSubString(getBody(), "<body>", "</body>");
			// data is assigned only when getSubString finds a body section. Otherwise it keeps its
			// default of null.
			if(body != null)
				data = hsx.fromXml(getBody(), ResponseData.class);
		}	
	}
}

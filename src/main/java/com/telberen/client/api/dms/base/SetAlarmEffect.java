/*
 * Builds a request for the alarm-effect command with a single Sound value for one device. The
 * request line is the fixed POST method, then the device path from data.devId and the command
 * name, then one extra path segment if data.optional is non-null. The body is Body serialized by
 * HSxml inside an XML declaration and body tags. The reply's ResponseData holds only _nouse.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class SetAlarmEffect extends DmsApiRequest {
	public RequestData data;
	public SetAlarmEffect() {
		data = new RequestData();
	}
	@Override
	public boolean build() {
		String request = String.valueOf(data.METHOD)
     		+ " /device/"+ data.devId + "/" + data.CMD;
		// A null optional adds nothing, so the path ends at "/alarm-effect".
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
		public final String CMD = "alarm-effect";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String Sound;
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
			if(body != null)
				data = hsx.fromXml(getBody(), ResponseData.class);
		}	
	}
}

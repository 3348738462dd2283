/*
 * Builds a request for the upgrade command with a single Package string for one device and reads
 * back a ResponseData that holds only _nouse. Callers set data.devId, the optional suffix and
 * data.body.Package before build. For devId "d1" with no suffix, build yields "POST
 * /device/d1/upgrade" and an XML body wrapping the serialized Body, and passes both to
 * buildDmsApi.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class UpgradeDevice extends DmsApiRequest {
	public RequestData data;
	public UpgradeDevice() {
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
		// Each call returns a new Response, so parsed data is not shared between calls.
		return new Response();
	}
	
	public static class RequestData {
		public final String CMD = "upgrade";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String Package;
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

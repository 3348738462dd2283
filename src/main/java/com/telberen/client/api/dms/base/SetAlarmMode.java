/*
 * Builds a request for the alarm-mode command on one device, with an AlarmMode string and a
 * TimeLimit integer in the XML body. Callers set data.devId, data.optional and data.body before
 * build, which composes the request line and body and returns what buildDmsApi returns.
 * createResponse pairs the request with a Response whose parse fills ResponseData only when
 * getSubString finds a body section in the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class SetAlarmMode extends DmsApiRequest {
	public RequestData data;
	public SetAlarmMode() {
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
		public final String CMD = "alarm-mode";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String AlarmMode;
			/**
			 * An int field, so it is 0 unless the caller sets it.
			 */
			public int TimeLimit;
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

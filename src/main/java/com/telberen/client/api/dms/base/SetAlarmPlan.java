/*
 * Builds a request for the device's scene command carrying a list of Rule entries, each with
 * Period, BeginTime, EndTime and Mode strings. build turns data into "POST /device/<devId>/scene",
 * adds an extra segment when data.optional is set, and pairs that line with an XML body holding
 * the HSxml form of data.body. The Response from createResponse maps the reply onto ResponseData,
 * which carries only _nouse.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class SetAlarmPlan extends DmsApiRequest {
	public RequestData data;
	public SetAlarmPlan() {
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
		public final String CMD = "scene";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public static class RuleStructElement {
				public String Period;
				public String BeginTime;
				public String EndTime;
				public String Mode;
			}
			/**
			 * Created empty with each Body, so callers can add RuleStructElement entries straight
			 * away without assigning a list.
			 */
			public List<RuleStructElement> Rule = new ArrayList<RuleStructElement>();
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
			
			// If getSubString returns null, data is not assigned and stays null.
			String body = Utils.getSubString(getBody(), "<body>", "</body>");
			if(body != null)
				data = hsx.fromXml(getBody(), ResponseData.class);
		}	
	}
}

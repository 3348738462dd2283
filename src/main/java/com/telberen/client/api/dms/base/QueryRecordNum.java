/*
 * Builds a POST request for a device's record-num command and reads back a single RecordNum count.
 * Callers fill data.devId, the optional suffix and the Type, ChannelID, BeginTime and EndTime
 * fields of data.body before build. build turns them into a request line and an XML body for
 * buildDmsApi. createResponse supplies the Response whose parse maps the reply XML onto
 * ResponseData.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class QueryRecordNum extends DmsApiRequest {
	public RequestData data;
	
	public QueryRecordNum() {
		data = new RequestData();
	}
	
	@Override
	public boolean build() {
		// With devId "cam1" and no optional suffix this yields "POST /device/cam1/record-num". A
		// suffix "x" makes it "POST /device/cam1/record-num/x".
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
		public final String CMD = "record-num";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String Type;
			public String ChannelID;
			public String BeginTime;
			public String EndTime;
		}
		public Body body = new Body();
	}
	
	public static class ResponseData {
		public int RecordNum;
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

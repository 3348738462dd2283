/*
 * Builds a request asking a device's records command for the records in a time window, and reads
 * back a list of record entries plus a RecordNum total. Callers set data.devId, optional and the
 * body's Type, ChannelID, BeginTime, EndTime and Need before build. build assembles the request
 * line, wraps the serialized body in an XML envelope and passes both to buildDmsApi. The Response
 * returned by createResponse fills ResponseData from the reply.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QueryRecords extends DmsApiRequest {
	public RequestData data;
	
	public QueryRecords() {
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
		public final String CMD = "records";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			public String Type;
			public String ChannelID;
			public String BeginTime;
			public String EndTime;
			public String Need;
		}
		public Body body = new Body();
	}
	
	public static class ResponseData {
		public static class RecordStructElement {
			public String Filename;
			public String Type;
			public String BeginTime;
			public String EndTime;
			public int FileLength;
			public String ChannelID;
		}
		/**
		 * Created empty with each ResponseData instance, so the list is non-null until something
		 * replaces it.
		 */
		public List<RecordStructElement> Record = new ArrayList<RecordStructElement>();
		public int RecordNum;
	}
	
	public static class Response extends DmsApiResponse {
		public ResponseData data;
		
		public void parse() 
		{
			HSxml hsx = new HSxml();
			
			// data is not assigned when getSubString returns null, so it stays null and callers
			// must check it before reading Record or RecordNum.
			String body = Utils.getSubString(getBody(), "<body>", "</body>");
			if(body != null)
				data = hsx.fromXml(getBody(), ResponseData.class);
		}	
	}
}

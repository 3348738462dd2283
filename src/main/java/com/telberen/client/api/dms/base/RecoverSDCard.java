/*
 * Builds a request for the sdcard-recover command on one device and reads a Result string from the
 * reply. build forms "POST /device/<devId>/sdcard-recover" and adds "/<optional>" when
 * data.optional is set. It then wraps the serialized body in an XML declaration and body tags and
 * returns whatever buildDmsApi returns for the two. The request body carries only the field
 * _nouse.
 */
package com.telberen.client.api.dms.base;

import com.telberen.client.DmsApiRequest;
import com.telberen.client.DmsApiResponse;
import com.telberen.client.TelberenResponse;
import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;

@SuppressWarnings("all")
public class RecoverSDCard extends DmsApiRequest {
	public RequestData data;
	
	public RecoverSDCard() {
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
		public final String CMD = "sdcard-recover";
		public final String METHOD = "POST";
		
		public String devId;
		public String optional;
		
		public static class Body {
			/**
			 * An int field, so it holds 0 unless a caller sets it.
			 */
			public int _nouse;
		}
		public Body body = new Body();
	}
	
	public static class ResponseData {
		public String Result;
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

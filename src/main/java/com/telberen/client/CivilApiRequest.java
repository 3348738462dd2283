/*
 * Base for Civil API requests. buildCivilApi wraps the caller's method name and JSON arguments in
 * an envelope that carries the client details held by TelberenClientEnvironment, then sets up a
 * JSON POST to /civil/api/<method>. sign later adds x-hs-* headers from HttpHsSignature, computed
 * over the request line, an MD5 of that body and a date, so the body must be built before signing.
 */
package com.telberen.client;

import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Utils;

import java.util.Date;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Civil API 请求体格式：
 * <pre>
 * {
 *   clientType: string 客户端类型
 *   clientMac: string  客户端MAC
 *   clientPushId: string 推送ID
 *   project: string 项目名
 *   method: string  接口方法名
 *   data: object {json} 接口参数
 * }
 * </pre>
 */

public abstract class CivilApiRequest extends TelberenRequest {

	
	public boolean buildCivilApi(String method, JSONObject data)
	{	
		// A null data object is sent as an empty JSON object instead of failing.
		return buildCivilApi(method, (data == null ? new JSONObject() : data).toString());
	}
	
	public boolean buildCivilApi(String method, String json)
	{	
		JSONObject jboj = new JSONObject();
		try {
			jboj.put("clientType", TelberenClientEnvironment.getClientType());
			jboj.put("clientMac", TelberenClientEnvironment.getClientMac());
			jboj.put("clientPushId", TelberenClientEnvironment.getClientPushId());
			jboj.put("project", TelberenClientEnvironment.getProject());
			jboj.put("method", method);
			// The string is parsed again here, so text that is not a JSON object throws and the
			// method returns false before the request is changed.
			jboj.put("data", new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		this.setMethod(Method.POST);
		this.setUri("/civil/api/" + method);
		this.setBody(jboj.toString());
		this.setContentType("application/json");
		
		return true;
	}


	@Override
	public boolean sign(HttpRequestBase req, String username, String malmd5, String date) {

		HttpHsSignature hhs = new HttpHsSignature();
		hhs.setMethod(req.getMethod());
		hhs.setUriPath(req.getURI().getRawPath());
		hhs.setUriQuery(req.getURI().getRawQuery());
		hhs.setVersion("1.0");
		hhs.setContentMd5(Utils.md5hex(this.getBody()));
		hhs.setUsername(username);

		// A null date signs with the current time; TelberenClient passes the server's date here
		// when it retries after a 412.
		if (date == null) {
			hhs.setDate(new Date());
			date = hhs.getDateString();
		} else {
			hhs.setDateString(date);
		}

		try {
			String signature = hhs.sign(malmd5);
			req.setHeader("x-hs-date", date);
			req.setHeader("x-hs-apiver", hhs.getVersion());
			req.setHeader("x-hs-username", hhs.getUsername());
			req.setHeader("x-hs-contentmd5", hhs.getContentMd5());
			req.setHeader("x-hs-signature", signature);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	

}

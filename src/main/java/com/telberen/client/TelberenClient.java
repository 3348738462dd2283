/*
 * Sends a TelberenRequest over plain HTTP to the configured host and returns the typed response.
 * requestOnce builds the request, maps it to an Apache GET or POST, applies timeouts, lets the
 * request sign itself with the stored username and password MD5, executes it and fills a response
 * from the status, the body and the date header. If the server answers 412 with a date, request
 * makes one more attempt signed with that date.
 */
package com.telberen.client;

import com.telberen.utils.Utils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class TelberenClient {

	private String host;
	private BaseLogger logger = TelberenClientEnvironment.getLogger();
	private String username = "";
	private String password = "";

	public void setHost(String host) {
		this.host = host;
	}

	public void setAuth(String username, String malText) {
		this.username = username;
		// The stored password is always the lowercase hex MD5, so setAuth takes plain text while
		// the other setters expect the MD5 already.
		this.password = Utils.md5hex(malText).toLowerCase();
	}
	
	public void setAuthWithMd5(String username, String malmd5) {
		this.username = username;
		this.password = malmd5;
	}

	public void setDomainAuth(String domain, String username, String malmd5) {
		// Domain and username are joined with a slash, e.g. "dom" and "user" give "dom/user".
		this.username = domain + "/" + username;
		this.password = malmd5;
	}

	public <T extends TelberenResponse> T request(TelberenRequest req, int timeOutSeconds) throws IOException {

		TelberenResponse resp = requestOnce(req, timeOutSeconds, null);
		if (resp != null) {
			// Only one retry is made, and a second 412 is returned as it is; null means build or
			// sign failed, or the response could not be parsed.
			if (resp.getCode() == 412 && resp.getDateStr() != null) {
				logger.w("Response 412, request again with date[" + resp.getDateStr() + "]");
				resp = requestOnce(req, timeOutSeconds, resp.getDateStr());
				if (resp == null) {
					return null;
				}
			}
			logger.i("Response: " + resp.getCode() + " " + resp.getDesc());
			// The body is parsed only on 200, which matches requestOnce reading the entity only
			// for that status.
			if (resp.getCode() == 200) {
				resp.parse();
			}
		}

		// The cast is unchecked, so T must match the type req.createResponse() returns, or a
		// ClassCastException is thrown at the call site.
		@SuppressWarnings("unchecked")
		T tResp = (T) resp;
		return tResp;
	}

	private TelberenResponse requestOnce(TelberenRequest req, int timeOutSeconds, String specDate) throws IOException {
		// build() runs on each attempt, including the 412 retry, before the request is signed.
		if (!req.build()) {
			logger.e("request build fail.");
			return null;
		}

		logger.i("Request : " + req.getUri());

		String url = "http://" + host + req.getUri();
		HttpRequestBase request;

		switch (req.getMethod()) {
		case GET:
			request = new HttpGet(url);
			break;
		case POST:
			HttpPost httpPost = new HttpPost(url);
			try {
				httpPost.setEntity(new StringEntity(req.getBody(), "utf-8"));
				httpPost.setHeader("Content-Type", req.getContentType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			request = httpPost;
			break;
		default:
			request = new HttpGet(url);
			break;
		}

		if (timeOutSeconds > 0) {
			HttpParams httpParams = new BasicHttpParams();
			// Seconds become milliseconds for both the connect and socket timeouts, e.g. 5 gives
			// 5000; zero or a negative value keeps the HttpClient defaults.
			HttpConnectionParams.setConnectionTimeout(httpParams, timeOutSeconds*1000); 
	        HttpConnectionParams.setSoTimeout(httpParams, timeOutSeconds*1000);  
			request.setParams(httpParams);
		}

		if (!req.sign(request, username, password, specDate)) {	
			logger.e("request sign fail.");
			return null;
		}

		logger.d("full request: " + request.toString() );
		

		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse httpResponse;
		
		try {
			httpResponse = httpclient.execute(request);

			StatusLine status = httpResponse.getStatusLine();

			String body = "";
			if (status.getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					body = EntityUtils.toString(entity, "UTF-8");
				}
			}

			logger.d("full response: " + httpResponse.toString());

			TelberenResponse resp = req.createResponse();
			resp.setCode(status.getStatusCode());
			resp.setDesc(status.getReasonPhrase());
			resp.setBody(body);
			Header[] hdds = httpResponse.getHeaders(resp.getDateHeader());
			if (hdds.length > 0) {
				String Hs_Date = hdds[0].getValue();
				resp.setDateStr(Hs_Date);
			}

			return resp;
		} catch (ParseException e) {
			e.printStackTrace();
			logger.e("request execute fail.");
			return null;
		} finally {
			// A new client is made for each attempt and its connection manager is shut down on
			// every exit; an IOException from execute still reaches the caller.
			httpclient.getConnectionManager().shutdown();
		}
	}

}

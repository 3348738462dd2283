/*
 * Base for DMS API requests, which carry XML bodies and authenticate with a WSSE UsernameToken
 * header. The build methods record method, URI and body. sign then attaches Authorization and
 * X-WSSE headers whose digest mixes a fresh random nonce, a creation time and the password MD5.
 */
package com.telberen.client;

import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpRequestBase;

public abstract class DmsApiRequest extends TelberenRequest {

	private BaseLogger logger = TelberenClientEnvironment.getLogger();
	
	private boolean buildDmsApi(Method method, String uri, String body) {

		if (uri == null) {
			logger.e("DmsApiRequest build uri null");
			return false;
		}

		this.setMethod(method);
		this.setUri(uri);
		this.setBody(body);
		this.setContentType("application/xml");

		return true;
	}

	public boolean buildDmsApi(String methodAndUri, String body)
	{
		// The prefix and its single space are stripped, so "GET /a/b" builds a GET for "/a/b"; any
		// other prefix, lowercase included, fails.
		if (methodAndUri.startsWith("GET "))
		{
			return buildDmsApiGet(methodAndUri.substring(4));
		}
		else if (methodAndUri.startsWith("POST "))
		{
			return buildDmsApiPost(methodAndUri.substring(5), body);
		}
		logger.e("DmsApiRequest build methodAndUri malformat");
		return false;
	}

	public boolean buildDmsApiGet(String uri) {
		return buildDmsApi(Method.GET, uri, null);
	}

	public boolean buildDmsApiPost(String uri, String body) {
		return buildDmsApi(Method.POST, uri, body);
	}

	// ===sign=======================

	@Override
	public boolean sign(HttpRequestBase req, String username, String malmd5, String dateString) {
		
		// With an empty username no auth headers are added, and signing still reports success.
		if (!username.isEmpty()) {
			if (dateString == null)
			{
				// The creation time is UTC in the pattern yyyy-MM-dd'T'HH:mm:ss'Z'; a date
				// supplied by the caller is used as given.
				SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				_sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				dateString = _sdf.format(new Date());
			}

			String randomString = Utils.randomString(32);
			// PasswordDigest is Base64(SHA-1(nonce + created + password MD5)), built from the same
			// nonce and created values that go into the header, so the server can compute it
			// again.
			String wsseHeader = base64sha1(randomString + dateString + malmd5);

			req.setHeader("Authorization", "WSSE profile=\"UsernameToken\"");
			req.setHeader("X-WSSE", "UsernameToken Username=\"" + username + "\", " + "PasswordDigest=\"" + wsseHeader
					+ "\", Nonce=\"" + randomString + "\", Created=\"" + dateString + "\"");
		}

		return true;
	}

	private String base64sha1(String passwordDigest) {

		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] sha1hash = md.digest(passwordDigest.getBytes());
			return Base64.encode(sha1hash);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return null;
	}

}

/*
 * Builds an HMAC-SHA1 signature over a request description. Callers set the method, URI, API
 * version, content MD5, date and username, then call sign with a password. sign joins these values
 * into a newline-separated text and passes it to hmacSHA1Base64, which returns the MAC as Base64
 * text. Setting the URI or the query rewrites it so that query parameters are percent-encoded and
 * sorted by key. The two date setters keep the Date and its string form in step.
 */
package com.telberen.signature;

import com.telberen.utils.Base64;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpHsSignature {
	public static void main(String args[])
	{
		new HttpHsSignature().test();
		
		try {
			System.out.println(HttpHsSignature.hmacSHA1Base64("hello world", "secret"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Signs a fixed sample request stamped with the current time, so the printed signature differs
	 * between runs.
	 */
	public void test()
	{
		System.out.println("HttpHsSignature Test:");
		HttpHsSignature hhs = new HttpHsSignature();
		hhs.setMethod("POST");
		hhs.setUri("/test/xxx?z=123&ccc=ha ha&a=你好");
		hhs.setVersion("1.0");
		hhs.setDate(new Date());
		hhs.setContentMd5("1234567890ABCDEF1234567890ABCDEF");
		hhs.setUsername("shuaige");
		try {
			String signature = hhs.sign("123456");
			System.out.println("signature: "+signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String mMethod;
	private String mUri;
	private Date mDate;
	/**
	 * Holds the exact text that goes into the signed string; sign reads this field, not mDate.
	 */
	private String mDateString;
	private String mVersion;
	private String mContentMd5;
	private String mUsername;
	
	public String getMethod() {
		return mMethod;
	}
	public void setMethod(String method) {
		this.mMethod = method;
	}
	public String getUri() {
		return mUri;
	}
	public void setUri(String uri) {
		this.mUri = uri;
		formatUri();
	}
	/**
	 * Stores the path without encoding or sorting. Call it before setUriQuery, which appends to
	 * the current value and then formats the whole URI.
	 */
	public void setUriPath(String uriPath)
	{
		this.mUri = uriPath;
	}
	public void setUriQuery(String uriQuery)
	{
		if(uriQuery != null && uriQuery.length() > 0)
		{
			this.mUri = mUri + "?" + uriQuery;
			formatUri();
		}
	}
	public Date getDate() {
		return mDate;
	}
	public void setDate(Date date) {
		this.mDate = date;
		// The pattern gives second-precision UTC time with a literal T and Z, so milliseconds are
		// dropped from the signed date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		mDateString= sdf.format(mDate);
	}
	public String getDateString() {
		return mDateString;
	}
	public void setDateString(String dateString) {
		this.mDateString = dateString;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			this.mDate = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			mDate = null;
		}
	}
	public String getVersion() {
		return mVersion;
	}
	public void setVersion(String version) {
		this.mVersion = version;
	}
	public String getUsername() {
		return mUsername;
	}
	public void setUsername(String username) {
		this.mUsername = username;
	}
	public String getContentMd5() {
		return mContentMd5;
	}
	public void setContentMd5(String contentMd5) {
		this.mContentMd5 = contentMd5;
	}
	
	/**
	 * Both halves of each pair are URL-encoded as UTF-8, with "+" turned into "%20"; the keys are
	 * then sorted as strings and the query is rebuilt. For the test URI, z=123&ccc=ha ha&a=你好
	 * becomes a=%E4%BD%A0%E5%A5%BD&ccc=ha%20ha&z=123.
	 */
	private void formatUri()
	{
		int pos =  mUri.indexOf("?");
		if(pos >= 0)
		{
			String pureUri = mUri.substring(0, pos);
			String params = mUri.substring(pos+1);
			List<String> listKeys = new ArrayList<String>();
			Map<String,String> mapPairs = new HashMap<String,String>();
			String[] pairs = params.split("&");
			for(int i=0; i<pairs.length; i++)
			{
				// A pair with no "=" throws at kv[1] and is dropped by the catch. In "k=v=w" only
				// v is kept.
				String[] kv = pairs[i].split("=");
				
				try {
					String key = URLEncoder.encode(kv[0],"UTF-8").replace("+", "%20");
					String value = URLEncoder.encode(kv[1],"UTF-8").replace("+", "%20");
					listKeys.add(key);
					mapPairs.put(key, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			// A repeated key stays in the list twice, but the map holds only its last value, so
			// both entries print that value.
			Collections.sort(listKeys);
			
			mUri = pureUri;
			for(int i=0; i<listKeys.size(); i++)
			{
				if(i==0)
					mUri = mUri + "?";
				else
					mUri = mUri + "&";
				
				String key = listKeys.get(i);
				String value = mapPairs.get(key);
				mUri = mUri + key + "=" + value;
			}
		}
	}
	
	public String sign(String password) throws Exception
	{
		// An empty password returns an empty signature without computing a MAC. A null field
		// appears as "null" in the string.
		if(password.length() == 0)
			return "";
		
		// The order of the lines and their trailing newlines are part of the signed data, so
		// changing either changes every signature.
		String strToSign =  mMethod + "\n" +
							mUri + "\n" +
							"x-hs-apiver:" + mVersion + "\n" +
							"x-hs-contentmd5:" + mContentMd5 + "\n" +
							"x-hs-date:" + mDateString + "\n" +
							"x-hs-username:" + mUsername + "\n";
		
		return hmacSHA1Base64(strToSign,password);
	}
	
	private static String hmacSHA1Base64(String strToSign, String password) throws Exception{

		// Both getBytes calls use the platform default charset, so non-ASCII passwords or fields
		// depend on that setting.
		SecretKeySpec key = new SecretKeySpec(password.getBytes(), "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(key);
		
		byte [] rawHmac = mac.doFinal(strToSign.getBytes());
		
		return new String( Base64.encode(rawHmac) );
	}
}

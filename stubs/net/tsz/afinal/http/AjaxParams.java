/*
 * Small working replacement for afinal's AjaxParams: the form fields and files of a FinalHttp
 * request. Without files the body is form-encoded UTF-8; with a file it is multipart.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class AjaxParams {
	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

	public AjaxParams() {
	}

	public AjaxParams(Map<String, String> source) {
		urlParams.putAll(source);
	}

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		fileParams.put(key, file);
	}

	/** The request body: form-encoded UTF-8, or multipart when a file was put. */
	public HttpEntity getEntity() {
		if (fileParams.isEmpty()) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue() == null ? "" : e.getValue(), text);
		}
		for (Map.Entry<String, File> e : fileParams.entrySet()) {
			builder.addBinaryBody(e.getKey(), e.getValue());
		}
		return builder.build();
	}
}

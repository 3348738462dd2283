/*
 * Small working replacement for afinal's FinalHttp: POSTs with Apache HttpClient on a background
 * thread (form-encoded UTF-8, or multipart when the AjaxParams hold a file), with the headers
 * given by addHeader. AjaxCallBack.onStart runs on the main thread before the request, then
 * onSuccess(body) for status 200-399 or onFailure(throwable, message) otherwise, also on the
 * main thread.
 * Setting: when the JVM system properties http.proxyHost / http.proxyPort are set, every request
 * goes to that host and port in plain HTTP, whatever host or scheme its URL names, keeping the
 * URL's path and query. Without them a request goes where its URL says.
 */
package net.tsz.afinal;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import android.os.Handler;
import android.os.Looper;

public class FinalHttp {
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int SOCKET_TIMEOUT = 30 * 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// A header added again under the same name replaces the earlier value.
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addHeader(String header, String value) {
		synchronized (headers) {
			headers.put(header, value);
		}
	}

	public void post(String url, AjaxCallBack<String> callBack) {
		post(url, null, callBack);
	}

	public void post(String url, AjaxParams params, final AjaxCallBack<String> callBack) {
		final HttpPost request = new HttpPost(target(url));
		synchronized (headers) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				request.addHeader(e.getKey(), e.getValue());
			}
		}
		if (params != null) {
			request.setEntity(params.getEntity());
		}
		onMain(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				execute(request, callBack);
			}
		}, "FinalHttp").start();
	}

	private void execute(HttpPost request, final AjaxCallBack<String> callBack) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			final String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			if (status >= 200 && status < 400) {
				mainHandler.post(new Runnable() {
					public void run() {
						callBack.onSuccess(body);
					}
				});
			} else {
				final String reason = response.getStatusLine().getReasonPhrase();
				failure(callBack, new HttpResponseException(status, reason), reason);
			}
		} catch (final Exception e) {
			failure(callBack, e, e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	private void failure(final AjaxCallBack<String> callBack, final Throwable t, final String msg) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(t, msg);
			}
		});
	}

	private void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}

	/** The URL to request: the http.proxyHost / http.proxyPort server when set, keeping path and query. */
	private static String target(String url) {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return url;
		}
		String port = System.getProperty("http.proxyPort", "80");
		URI uri = URI.create(url);
		String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath();
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		return "http://" + host + ":" + port + path + query;
	}
}

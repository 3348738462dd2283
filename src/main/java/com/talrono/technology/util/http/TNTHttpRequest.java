/*
 * Runs one HTTP GET or POST on whichever thread calls run() and reports the result through a
 * TNTHttpRequestCallBackListener. A constructor fixes the method, the full URL, the parameters and
 * a cache mode. run() builds the request, may read or write the body through DataCache under a
 * file name hashed from the request, and then posts DID_SUCCEED, DID_SUCCEED_CACHE or DID_ERROR
 * messages to a Handler. That Handler's handleMessage calls Back, CacheBack or ErrorData, while
 * OperatingData is called directly on the running thread before each success message is posted.
 * The static device and JSESSIONID values are shared by every instance and added to each request.
 */
package com.talrono.technology.util.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrono.technology.application.G3Application;
import com.talrono.technology.util.cache.DataCache;
import com.talrono.technology.util.tool.SimpleEncryption;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HttpReqeust请求类
 */
public class TNTHttpRequest implements Runnable {
	/**
	 * Values of Message.what posted to the handler; handleMessage has no case for BITMAP, and
	 * DID_START is received but does nothing.
	 */
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	public static final int DID_SUCCEED_CACHE = 3;
	public static final int BITMAP = 4;

	// 请求方式:
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	/** 缓存类型 0：无， 1：总是， 2：后台缓存， 3：前台缓存 **/
	public static final int cache_none = 0, cache_always = 1,
			cache_backstage = 2, cache_loadshow = 3;

	/**
	 * Shared by all instances; when non-null it is sent as a "device" query parameter on GET and
	 * as a "device" form field on POST.
	 */
	public static String device = null;
	private SharedPreferences systemSet = G3Application.systemSet;
	public HttpClient httpClient;
	private int method;
	private String url;
	/**
	 * Shared by all instances and sent as a PHPSESSID cookie; only the cache_none branches replace
	 * it, taking the value from the first Set-Cookie header of a successful response.
	 */
	public static String JSESSIONID = null;
	private List<BasicNameValuePair> GetData;
	private Activity mContext;
	private List<NameValuePair> postDate;
	/**
	 * Cleared by the dialog's dismiss listener; only the cache_none branches check it before
	 * calling back.
	 */
	private boolean isCallBack = true; // 请求网络时，是否继续回调
	private Dialog dialog;
	private int cacheType;
	/**
	 * Data holds the latest body, from cache or network. post_cache_Name replaces the form fields
	 * in the POST cache key, because the form body is not hashed.
	 */
	private String Data,post_cache_Name;
	private TNTHttpRequestCallBackListener listener;
	
	/**
	 * new Handler() binds to the Looper of the thread that constructs this object, so Back,
	 * CacheBack and ErrorData run on that thread rather than in run(). Each case reads the
	 * listener from msg.obj, which the send methods fill from the listener field.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DID_START:

				break;
			case DID_ERROR:
				TNTHttpRequestCallBackListener errorDataListener = (TNTHttpRequestCallBackListener) msg.obj;
				Bundle bundles = msg.getData();
				String string = bundles.getString("errorMsg");
				if (errorDataListener != null) {
					if (bundles != null) {
						errorDataListener.ErrorData(string);
					}
				} else {
					// Without a listener, the error text is printed after the request URL.
					System.out.println(url + string);
				}
				break;
			case DID_SUCCEED:
				TNTHttpRequestCallBackListener listener = (TNTHttpRequestCallBackListener) msg.obj;
				Bundle bundlee = msg.getData();
				if (listener != null) {
					if (bundlee != null) {
						String string2 = bundlee
								.getString("callbackkey");
						listener.Back(string2);
					}
				}
				break;
			case DID_SUCCEED_CACHE:
				TNTHttpRequestCallBackListener cacheBackListener = (TNTHttpRequestCallBackListener) msg.obj;
				Bundle cacheBundle = msg.getData();
				if (cacheBackListener != null) {
					if (cacheBundle != null) {
						String cacheString = cacheBundle.getString("callbackkey");
						cacheBackListener.CacheBack(cacheString);
					}
				}
				break;
			}
		}
	};

	/**
	 * GET constructor without a dialog. The URL is the "server" preference plus mURL: with server
	 * "S" and mURL "list/get", url is "Slist/get".
	 */
	public TNTHttpRequest(String mURL,
			List<BasicNameValuePair> mGetData,
			TNTHttpRequestCallBackListener mListener, Activity mContext,
			int cacheType) {
		String server_url = systemSet.getString("server", "");
		// A match on "http" anywhere in mURL drops the server prefix, so absolute URLs are used
		// unchanged.
		if (mURL.contains("http"))
			server_url = "";
		this.method = GET;
		this.url = server_url + mURL;
		this.GetData = mGetData;
		this.listener = mListener;
		this.mContext = mContext;
		this.cacheType = cacheType;
	}

	/**
	 * Same as the constructor above, with a dialog whose dismissal stops the cache_none GET path
	 * from calling back.
	 */
	public TNTHttpRequest(String mURL,
			List<BasicNameValuePair> mGetData,
			TNTHttpRequestCallBackListener mListener, Activity mContext,
			int cacheType, Dialog mDialog) {
		String server_url = systemSet.getString("server", "");
		if (mURL.contains("http"))
			server_url = "";
		this.method = GET;
		this.url = server_url + mURL;
		this.GetData = mGetData;
		this.listener = mListener;
		this.mContext = mContext;
		this.cacheType = cacheType;
		this.dialog = mDialog;
	}

	/**
	 * POST constructor. post_cache_Name is used only in the cache key for the non-cache_none
	 * modes.
	 */
	public TNTHttpRequest(String mURL,

	List<NameValuePair> mPostData, TNTHttpRequestCallBackListener mListener,
			Activity mContext, int cacheType, String post_cache_Name) {
		String server_url = systemSet.getString("server", "");
		if (mURL.contains("http"))
			server_url = "";
		this.postDate = mPostData;
		this.method = POST;
		this.url = server_url + mURL;
		this.listener = mListener;
		this.mContext = mContext;
		this.cacheType = cacheType;
		this.post_cache_Name = post_cache_Name;
	}

	@Override
	public void run() {

		// Nothing handles DID_START, so this only queues an empty step on the handler thread.
		handler.sendMessage(Message.obtain(handler, DID_START));

		// A new client is created for every run.
		httpClient = SSLSocketFactoryEx.getNewHttpClient();
		try {
			switch (method) {
			case GET:

				StringBuffer UrlEncoded = new StringBuffer();
				// With device null and pairs a=1 and b="x y", the query becomes
				// "?sys_type=android&a=1&b=x+y". Names are appended unencoded, and a null value
				// leaves just "name=".
				if (GetData != null && !GetData.equals("")) {
					Iterator<BasicNameValuePair> iterator = GetData.iterator();
					int i = GetData.size();
					UrlEncoded.append("?sys_type=android&"); // 手机访问标识
					if (device != null)
						UrlEncoded.append("device=" + device + "&"); // 设备号
					while (iterator.hasNext()) {
						BasicNameValuePair nameValuePair = iterator
								.next();
						UrlEncoded.append(nameValuePair.getName() + "=");
						if (nameValuePair.getValue() != null) {
							UrlEncoded.append(URLEncoder.encode(
									nameValuePair.getValue(), "utf-8"));
						}
						// i counts down from the list size, so "&" goes only between the caller's
						// pairs. An empty list leaves "?sys_type=android&".
						if (--i > 0) {
							UrlEncoded.append("&");
						}
					}
				}
				if (G3Application.ShowHttpLog){
					System.out.println(url + UrlEncoded.toString());
				}
				if (dialog != null) {
					// Registered from the running thread just before the request. Dismissing the
					// dialog later suppresses callbacks only in the cache_none path.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dia) {
							isCallBack = false; // 取消网络请求回调
						}
					});
				}
				HttpGet httpGet = new HttpGet(url + UrlEncoded.toString());
				if (JSESSIONID != null) {
					httpGet.setHeader("Cookie", "PHPSESSID=" + JSESSIONID);
				}
				HttpResponse httpResponse = null;
				// cache_none is the only mode that updates JSESSIONID and checks isFinishing and
				// isCallBack.
				if (cacheType == cache_none) {

					httpResponse = httpClient.execute(httpGet);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity());
						Header firstHeader = httpResponse
								.getFirstHeader("Set-Cookie");
						if (firstHeader != null) {
							JSESSIONID = sessionIdFromCookie(firstHeader.getValue());
						}

						// If the activity is finishing, the body is read and the cookie is stored,
						// but no callback is made.
						if (!mContext.isFinishing()) {
							if (isCallBack) {
								if (listener != null) {
									listener.OperatingData(Data);
								}
								sendMessage(Data);
							}
						}
					} else {
						if (!mContext.isFinishing())
							sendErrorMessage(httpResponse.getStatusLine()
									.getStatusCode() + "");
					}

				} else if (cacheType == cache_always) {
					// cache_always: a cached file is served without any network call. On a miss
					// the body is fetched and written to the cache only if it is non-empty.
					SimpleEncryption se = new SimpleEncryption();
					String fileName = se.encryptToMD5(url
							+ UrlEncoded.toString());
					DataCache dc = new DataCache();
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							sendMessage(Data);
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}

					} else {
						httpResponse = httpClient.execute(httpGet);
						if (isHttpSuccessExecuted(httpResponse)) {
							Data = EntityUtils.toString(httpResponse
									.getEntity());
							if (Data != null && !Data.equals("")) {
								dc.createByFileName(mContext, fileName, Data);
							}
							if (listener != null) {
								listener.OperatingData(Data);
							}
							sendMessage(Data);
						} else {
							sendErrorMessage(httpResponse.getStatusLine()
									.getStatusCode() + "");
						}
					}
				} else if (cacheType == cache_backstage) {
					// cache_backstage: a cached body is delivered through Back. Because the second
					// existence check runs before the new body is written, it reflects the state
					// before this run. With a cache hit the listener gets only the old body, and
					// the fresh one just refreshes the file for next time.
					SimpleEncryption se = new SimpleEncryption();
					String fileName = se.encryptToMD5(url
							+ UrlEncoded.toString());
					DataCache dc = new DataCache();
					String callBackData = "";
					// 如果缓存存在，直接读取缓存数据。并且继续请求网络
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendMessage(callBackData);
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}
					}
					httpResponse = httpClient.execute(httpGet);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity());
						if (!dc.IsCacheExistByFileName(mContext, fileName, dc)) {
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendMessage(callBackData);
						}
						if (Data != null && !Data.equals("")) {
							dc.createByFileName(mContext, fileName, Data);
						}
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				} else if (cacheType == cache_loadshow) {
					// cache_loadshow: a cached body goes to CacheBack, then the fresh network body
					// goes to Back. A listener can therefore receive two results, and
					// OperatingData is called twice.
					SimpleEncryption se = new SimpleEncryption();
					String fileName = se.encryptToMD5(url
							+ UrlEncoded.toString());
					DataCache dc = new DataCache();
					String callBackData = "";
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendCacheMessage(callBackData); // 回调缓存数据
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}
					}
					httpResponse = httpClient.execute(httpGet);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity());
						if (Data != null && !Data.equals("")) {
							dc.createByFileName(mContext, fileName, Data);
						}
						if (listener != null) {
							listener.OperatingData(Data);
						}
						callBackData = Data;
						sendMessage(callBackData);
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				} else {
					// Any other cacheType value fetches plainly, without the cookie or
					// activity-state handling of cache_none.
					httpResponse = httpClient.execute(httpGet);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity());
						if (listener != null) {
							listener.OperatingData(Data);
						}
						sendMessage(Data);
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				}

				break;
			case POST:
				// The form is sent to url itself; nothing is appended to the URL.
				HttpPost httpPost = new HttpPost(url);
				if (postDate == null) {
					postDate = new ArrayList<NameValuePair>();
				}
				// These entries are added to the list the caller passed in, not to a copy.
				postDate.add(new BasicNameValuePair("sys_type", "android"));
				if (device != null)
					postDate.add(new BasicNameValuePair("device", device));
				// The form is URL-encoded as UTF-8 and the responses below are decoded as UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(postDate, "utf-8"));
				if (JSESSIONID != null) {
					httpPost.setHeader("Cookie", "PHPSESSID=" + JSESSIONID);
				}
				httpResponse = null;
				if (cacheType == cache_none) {

					httpResponse = httpClient.execute(httpPost);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils
								.toString(httpResponse.getEntity(), "utf-8");
						Header firstHeader = httpResponse
								.getFirstHeader("Set-Cookie");
						if (firstHeader != null) {
							JSESSIONID = sessionIdFromCookie(firstHeader.getValue());
						}

						if (!mContext.isFinishing()) {
							if (isCallBack) {
								if (listener != null) {
									listener.OperatingData(Data);
								}
								sendMessage(Data);
							}
						}
					} else {
						if (!mContext.isFinishing())
							sendErrorMessage(httpResponse.getStatusLine()
									.getStatusCode() + "");
					}

				} else if (cacheType == cache_always) {
					SimpleEncryption se = new SimpleEncryption();
					// The key is url plus post_cache_Name only. Two POSTs to the same url with the
					// same name share one cache file whatever their form fields.
					String fileName = se.encryptToMD5(url + post_cache_Name);
					DataCache dc = new DataCache();
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							sendMessage(Data);
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}

					} else {
						httpResponse = httpClient.execute(httpPost);
						if (isHttpSuccessExecuted(httpResponse)) {
							Data = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							if (Data != null && !Data.equals("")) {
								dc.createByFileName(mContext, fileName, Data);
							}
							if (listener != null) {
								listener.OperatingData(Data);
							}
							sendMessage(Data);
						} else {
							sendErrorMessage(httpResponse.getStatusLine()
									.getStatusCode() + "");
						}
					}
				} else if (cacheType == cache_backstage) {
					SimpleEncryption se = new SimpleEncryption();
					String fileName = se.encryptToMD5(url + post_cache_Name);
					DataCache dc = new DataCache();
					String callBackData = "";
					// 如果缓存存在，直接读取缓存数据。并且继续请求网络
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendMessage(callBackData);
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}
					}
					httpResponse = httpClient.execute(httpPost);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity(),
								"utf-8");
						if (!dc.IsCacheExistByFileName(mContext, fileName, dc)) {
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendMessage(callBackData);
						}
						if (Data != null && !Data.equals("")) {
							dc.createByFileName(mContext, fileName, Data);
						}
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				} else if (cacheType == cache_loadshow) {
					SimpleEncryption se = new SimpleEncryption();
					String fileName = se.encryptToMD5(url + post_cache_Name);
					DataCache dc = new DataCache();
					String callBackData = "";
					// 如果缓存存在，先回调缓存数据，再继续请求网络
					if (dc.IsCacheExistByFileName(mContext, fileName, dc)) {
						try {
							Data = dc.readFileByFileName(mContext, fileName);
							if (listener != null) {
								listener.OperatingData(Data);
							}
							callBackData = Data;
							sendCacheMessage(callBackData);
						} catch (Exception e) {
							sendErrorMessage("读取数据缓存异常！");
						}
					}
					httpResponse = httpClient.execute(httpPost);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity(),
								"utf-8");
						if (Data != null && !Data.equals("")) {
							dc.createByFileName(mContext, fileName, Data);
						}
						if (listener != null) {
							listener.OperatingData(Data);
						}
						callBackData = Data;
						sendMessage(callBackData);
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				} else {
					httpResponse = httpClient.execute(httpPost);
					if (isHttpSuccessExecuted(httpResponse)) {
						Data = EntityUtils.toString(httpResponse.getEntity(),
								"utf-8");
						if (listener != null) {
							listener.OperatingData(Data);
						}
						sendMessage(Data);
					} else {
						sendErrorMessage(httpResponse.getStatusLine()
								.getStatusCode() + "");
					}
				}

				break;
			}

		} catch (Exception e) {
			// Exact class-name comparison: a subclass of either timeout type falls through to the
			// generic message and a printed stack trace.
			if (e.getClass().getName()
					.equals("java.net.SocketTimeoutException")) {
				sendErrorMessage("网络请求超时，请重新操作!");
			} else if (e.getClass().getName()
					.equals("org.apache.http.conn.ConnectTimeoutException")) {
				sendErrorMessage("与服务器连接超时，请重新操作！");
			} else {
				e.printStackTrace();
				sendErrorMessage("访问出现错误，请退出重试或者联系管理员!");
			}
		}

	}

	/**
	 * 判断Http请求是否已经执行成功
	 * 
	 * @param httpResponse
	 * @return boolean
	 */
	public boolean isHttpSuccessExecuted(HttpResponse httpResponse) {
		// Any status from 200 to 399 counts as success, so 304 passes and the body is read, while
		// 404 and 500 go to sendErrorMessage as "404" or "500".
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		return statusCode > 199 && statusCode < 400;
	}

	/**
	 * Keeps what lies between the first '=' and the first ';': "PHPSESSID=ab12; path=/" yields
	 * "ab12".
	 */
	static String sessionIdFromCookie(String cookie) {
		int end = cookie.indexOf(';');
		if (end >= 0) {
			cookie = cookie.substring(0, end);
		}
		// With no '=', indexOf returns -1, so the whole trimmed cookie text is returned.
		return cookie.substring(cookie.indexOf('=') + 1).trim();
	}

	/**
	 * 消息处理
	 * 
	 */
	private void sendMessage(String data) {
		if (G3Application.IS_Show_Result_Log)
			System.out.println("result:" + data);

		// The listener is carried in msg.obj, and the body under "callbackkey", which
		// handleMessage passes to Back.
		Message message = Message.obtain(handler, DID_SUCCEED, listener);
		Bundle bundle = new Bundle();
		bundle.putString("callbackkey", data);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * 缓存消息处理
	 * 
	 */
	private void sendCacheMessage(String data) {
		if (G3Application.IS_Show_Result_Log)
			System.out.println("cacheMsg:" + data);
		// Same layout as sendMessage, but the DID_SUCCEED_CACHE what value routes the body to
		// CacheBack instead of Back.
		Message message = Message.obtain(handler, DID_SUCCEED_CACHE, listener);
		Bundle bundle = new Bundle();
		bundle.putString("callbackkey", data);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * 错误消息处理
	 * 
	 */
	private void sendErrorMessage(String errorMsg) {
		if (G3Application.IS_Show_Result_Log)
			System.out.println("errorMsg:" + errorMsg);
		// The text goes under "errorMsg". It is either an HTTP status code as a string or one of
		// the fixed messages above, and handleMessage passes it to ErrorData.
		Message message = Message.obtain(handler, DID_ERROR, listener);
		Bundle bundle = new Bundle();
		bundle.putString("errorMsg", errorMsg);
		message.setData(bundle);
		handler.sendMessage(message);
	}

}

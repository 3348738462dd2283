/*
 * Runs one HTTP GET or POST on whatever thread executes this Runnable and hands the response text
 * back through a static Handler, whose handleMessage calls the matching listener on the Handler's
 * looper thread. Each constructor prefixes the URL with the stored "server" preference unless the
 * URL already contains "http", and fixes the method, payload, listeners and cache mode. run()
 * posts DID_START, sends the request, and for GET may read or write a per-URL cache file through
 * DataCache, depending on cacheType. OperatingDataListener is called on the worker thread before
 * the result is posted, so it sees the data before any handler-side callback does.
 */
package com.talrono.technology.util.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrono.technology.application.G3Application;
import com.talrono.technology.util.cache.DataCache;
import com.talrono.technology.util.tool.SimpleEncryption;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Fields are set only by the constructors and read by run(), so an instance carries exactly one
 * request description.
 */
public class DoHttpRequest implements Runnable{
	/**
	 * Values for method; run() handles only GET and POST, so PUT, DELETE and BITMAP reach the
	 * default branch, where only DID_START is posted and no listener is called.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	public static final int BITMAP = 4;
	
	/**
	 * Message.what codes for handler; DID_START is posted first in every run() and ignored, while
	 * the other three route the result to the listener carried in msg.obj.
	 */
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	public static final int DID_SUCCEED_CACHE = 3;
	
	//缓存方式
	private int cacheType;
	/**
	 * cacheType stays cache_none (0) when a constructor does not set it, as in the deprecated one;
	 * any value outside 0 to 3 takes the final else branch of run(), which behaves the same as
	 * cache_none.
	 */
	public static final int cache_none	= 0;				//从不使用缓存，每次都去读取网络数据
	public static final int cache_always = 1;				//有缓存时总是使用缓存，没有缓存才读取网络数据
	public static final int cache_backstage = 2;			//有缓存时返回缓存，网络数据只在后台更新缓存
	public static final int cache_loadshow = 3;				//先显示缓存中的数据，然后去显示网络中获得的数据，但是这样就会显示两次数据（有点多重）
	
	/**
	 * Static, so every constructor overwrites the one context shared by all instances, and a run()
	 * passes DataCache whichever context was stored last.
	 */
	private static Context mContext;
	private String url;
	private List<BasicNameValuePair> GetData;			//get请求数据
	private String Data;										//post请求数据
	private HttpClient httpClient;
	/**
	 * Read as each instance is created, because field initializers run before the constructor
	 * body; every constructor needs it non-null to fetch the "server" prefix.
	 */
	private SharedPreferences systemSet = G3Application.systemSet;
	private CallbackListener listener;
	private ErrorDataListener errorDataListener;
	private OperatingDataListener OperatingData;
	private CacheDataListener cacheDataListener;
	private int method;
	
	/**无缓存构造函数**/
	@Deprecated
	public DoHttpRequest(int method, String url, List<BasicNameValuePair> paramsPairs,
			CallbackListener listener, Context context, OperatingDataListener OperatingData, String Data) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.Data = Data;
		// Unlike the other constructors, the caller picks method here; cacheType stays cache_none
		// and no error listener is set, so failures are only printed by the handler.
		this.method = method;
		this.url = server + url;
		this.GetData = paramsPairs;
		this.listener = listener;	
		this.mContext = context;
		this.OperatingData = OperatingData;
	}
	
	/**GET请求构造函数**/	
	public DoHttpRequest(String url, List<BasicNameValuePair> paramsPairs,
			CallbackListener listener, Context context, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.method = GET;
		this.url = server + url;
		this.GetData = paramsPairs;
		this.listener = listener;
		this.mContext = context;	
		this.cacheType = cacheType;
		this.cacheDataListener = cacheDataListener;
	}
	
	/**POST请求构造函数**/	
	public DoHttpRequest(String url, CallbackListener listener, Context context,
			OperatingDataListener OperatingData, String Data, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.Data = Data;
		// cacheType and cacheDataListener are stored, but the POST branch of run() never reads
		// them.
		this.method = POST;
		this.url = server + url;
		this.listener = listener;
		this.mContext = context;
		this.OperatingData = OperatingData;
		this.cacheType = cacheType;
		this.cacheDataListener = cacheDataListener;
	}
	
	/**POST请求构造函数**/	
	public DoHttpRequest(String url, CallbackListener listener, Context context,
			OperatingDataListener OperatingData, ErrorDataListener errorDataListener, String Data, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.Data = Data;
		this.method = POST;
		this.url = server + url;
		this.listener = listener;
		this.mContext = context;
		this.OperatingData = OperatingData;
		this.cacheType = cacheType;
		this.errorDataListener = errorDataListener;
		this.cacheDataListener = cacheDataListener;
	}
	
	/**GET请求构造函数**/	
	public DoHttpRequest(String url, List<BasicNameValuePair> paramsPairs,
			CallbackListener listener, Context context, ErrorDataListener errorDataListener, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.method = GET;
		this.url = server + url;
		this.GetData = paramsPairs;
		this.listener = listener;
		this.mContext = context;	
		this.cacheType = cacheType;
		this.errorDataListener = errorDataListener;
		this.cacheDataListener = cacheDataListener;
	}
	
	/**GET请求构造函数**/	
	public DoHttpRequest(String url, List<BasicNameValuePair> paramsPairs,
			CallbackListener listener, Context context, OperatingDataListener OperatingData, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.method = GET;
		this.url = server + url;
		this.GetData = paramsPairs;
		this.listener = listener;
		this.mContext = context;	
		this.OperatingData = OperatingData;
		this.cacheType = cacheType;
		this.cacheDataListener = cacheDataListener;
	}
	
	/**GET请求构造函数**/	
	public DoHttpRequest(String url, List<BasicNameValuePair> paramsPairs,
			CallbackListener listener, Context context, OperatingDataListener OperatingData, ErrorDataListener errorDataListener, int cacheType, CacheDataListener cacheDataListener) {
		String server = systemSet.getString("server", "");
		if(url.contains("http")) {
			server = "";
		}
		this.method = GET;
		this.url = server + url;
		this.GetData = paramsPairs;
		this.listener = listener;
		this.mContext = context;	
		this.OperatingData = OperatingData;
		this.cacheType = cacheType;
		this.errorDataListener = errorDataListener;
		this.cacheDataListener = cacheDataListener;
	}
    
    /**
     *后台运行 耗时的方法
     */
	@Override
	public void run() {
		// Posted before the client is created, so DID_START goes out even when the request later
		// fails.
		handler.sendMessage(Message.obtain(handler, DID_START));
		httpClient = SSLSocketFactoryEx.getNewHttpClient();
		
		try {
			HttpResponse httpResponse = null;
			switch (this.method) {
				case GET:
					// 设置请求参数
					StringBuffer UrlEncoded = new StringBuffer();
					if(null != this.GetData && !this.GetData.equals("")) {
						// 得到get请求的url后缀
						List<BasicNameValuePair> params = this.GetData;
						if (params.size() > 0) {
							UrlEncoded.append("?");
						}
						// Counts i down from size to 1 so that size - i walks the list from index
						// 0 upward, and i > 1 marks every pair but the last for a trailing "&".
						// Example: [(a,"1"), (b,"x y")] gives "?a=1&b=x+y"; names are appended
						// unencoded and a null value yields just "name=".
						for (int i = params.size(); i > 0; i--) {
							BasicNameValuePair requestParam = params.get(params.size() - i);
							// 获取请求参数的名称
							UrlEncoded.append(requestParam.getName() + "=");
							if(null != requestParam.getValue()) {
								// 获取请求参数的值
								UrlEncoded.append(URLEncoder.encode(requestParam.getValue(), "UTF-8"));
							}
							if (i > 1) {
								UrlEncoded.append("&");
							}
						}
					}
					
					// 输出完整的url到控制台
					if (G3Application.ShowHttpLog) {
						// The same url plus suffix printed here is the string the cache modes
						// below turn into a file name.
						System.out.println(url + UrlEncoded.toString());
					}
					
					if ( cacheType == cache_none ) {		//从不使用缓存机制，每次都去请求网络数据
	
						HttpGet get = new HttpGet(url + UrlEncoded.toString());
						httpResponse = httpClient.execute(get);
						
						// A non-success status is reported as its numeric code as text, e.g.
						// "404", through the error path, and the body is not read.
						if (isHttpSuccessExecuted(httpResponse)) {
							String result = EntityUtils.toString(httpResponse.getEntity());
							if (OperatingData != null ) {
								OperatingData.callOperatingData(result);
							}
							sendMessage(result);
						} else {
							sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
						}
					}
					else if( cacheType == cache_always ) {				//有缓存时总是使用缓存，没有缓存才从网络获取数据
						SimpleEncryption se = new SimpleEncryption();
						// The key covers the full URL with its query, so the same path with
						// different parameters uses a separate cache file.
						String CacheFileName = se.encryptToMD5(url + UrlEncoded.toString());		//对文件进行加密去读取，省的URL太的，保存不了为文件名字
						DataCache dc = new DataCache();
						// When the file exists the network is not contacted at all, so the stored
						// entry keeps being returned for as long as the file exists.
						if( dc.IsCacheExistByFileName( mContext, CacheFileName, dc) ) {				//如果缓存存在,经过参数加密的URL去读取对应的缓存文件,文件内容就是http请求下来的结果
							try {
								String result = dc.readFileByFileName(mContext, CacheFileName);		//这样，http请求没有了，直接从缓存文件读取数据
								if (OperatingData != null ) {
									OperatingData.callOperatingData(result);
								}
								sendMessage(result);
							} catch (Exception e) {
								sendErrorMessage("读取数据缓存异常！");
							}
						}
						else {
							// 通过httpGet请求获得返回数据
							HttpGet get = new HttpGet(url + UrlEncoded.toString());
							
							httpResponse = httpClient.execute(get);

							if (isHttpSuccessExecuted(httpResponse)) {
								// 通过EntityUtils将httpResponse.getEntity()转hpptEntry转string文本
								String result = EntityUtils.toString(httpResponse.getEntity());
								// Empty bodies are delivered but not stored, so the next call
								// fetches again instead of finding an empty cache file.
								if (result == null || result.equals("")) {
									
								} else {
									dc.createByFileName(mContext, CacheFileName, result);
								}
								if ( OperatingData != null ) {
									OperatingData.callOperatingData(result);
								}
								sendMessage(result);
							} else {
								sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
							}
						}
					}
					else if( cacheType == cache_backstage ) {				// 有缓存时返回缓存，网络数据只在后台更新缓存
						SimpleEncryption se = new SimpleEncryption();
						String CacheFileName = se.encryptToMD5(url + UrlEncoded.toString());		//对文件进行加密去读取，省的URL太的，保存不了为文件名字
						DataCache dc = new DataCache();
						// Cached data is delivered here first; the request below is still sent on
						// every call.
						if( dc.IsCacheExistByFileName( mContext, CacheFileName, dc )) {
							try {
								String result = dc.readFileByFileName(mContext, CacheFileName);
								if (OperatingData != null ) {
									OperatingData.callOperatingData(result);
								}
								sendMessage(result);
							} catch (Exception e) {
								sendErrorMessage("读取数据缓存异常！");
							}
						}
						
						// 通过httpGet请求获得返回数据
						HttpGet get = new HttpGet(url + UrlEncoded.toString());
						
						httpResponse = httpClient.execute(get);

						if (isHttpSuccessExecuted(httpResponse)) {
							String result = EntityUtils.toString(httpResponse.getEntity());
							// Reread before the new result is written, so it tells whether the
							// caller already got cached data: non-empty means the network result
							// only refreshes the file silently, empty means it is delivered now.
							// This read sits outside the inner try, so a failure here lands in the
							// outer catch and reports the generic error.
							String CacheResult = dc.readFileByFileName(mContext, CacheFileName);
							if( CacheResult.length() > 0 ) {			//说明缓存中有数据，为后台默默加载数据
								
							}
							else {
								if ( OperatingData != null ) {
									OperatingData.callOperatingData(result);
								}
								sendMessage(result);
							}
							
							if (result == null || result.equals("")) {
								
							} else {
								// 写入缓存文件
								dc.createByFileName(mContext, CacheFileName, result);
							}
						} else {
							sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
						}
					}
					else if( cacheType == cache_loadshow ) {			// 先显示缓存中的数据，然后去显示网络中获得的数据，但是这样就会显示两次数据（有点多重）

						SimpleEncryption se = new SimpleEncryption();
						String CacheFileName = se.encryptToMD5(url + UrlEncoded.toString());		//对文件进行加密去读取，省的URL太的，保存不了为文件名字
						DataCache dc = new DataCache();
						// Cached data goes to cacheDataListener via DID_SUCCEED_CACHE, then the
						// network result goes to the CallbackListener, so a caller with both set
						// receives two deliveries and OperatingData is called for each.
						if( dc.IsCacheExistByFileName( mContext, CacheFileName, dc ) ) {
							try {
								String CacheResult = dc.readFileByFileName(mContext, CacheFileName);
								if ( OperatingData != null ) {
									OperatingData.callOperatingData(CacheResult);
								}
								sendCacheMessage(CacheResult);
							} catch (Exception e) { 
								sendErrorMessage("读取数据缓存异常！");
							}
						}
						// 通过httpGet请求获得返回数据
						HttpGet get = new HttpGet(url + UrlEncoded.toString());
						
						httpResponse = httpClient.execute(get);
						if (isHttpSuccessExecuted(httpResponse)) {
							String result = EntityUtils.toString(httpResponse.getEntity());

							if (result == null || result.equals("")) {
								
							} else {
								// 写入缓存文件
								dc.createByFileName(mContext, CacheFileName, result);
							}
							if ( OperatingData != null ) {
								OperatingData.callOperatingData(result);
							}
							sendMessage(result);
						} else {
							sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
						}
					}
					else {
						//标识没有缓存，就是不使用缓存
						// 通过httpGet请求获得返回数据
						HttpGet get = new HttpGet(url + UrlEncoded.toString());
						
						httpResponse = httpClient.execute(get);
						if (isHttpSuccessExecuted(httpResponse)) {
							// 通过EntityUtils将httpResponse.getEntity()转hpptEntry转string文本
							String result = EntityUtils.toString(httpResponse.getEntity());
							if ( OperatingData != null ) {
								OperatingData.callOperatingData(result);
							}
							sendMessage(result);
						} else {
							sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
						}
					}
					break;
				case POST:
					// POST ignores cacheType and GetData; the body is this.Data, sent as UTF-8
					// JSON to the url built by the constructor.
					HttpPost httpPost = new HttpPost(url);
					httpPost.addHeader("Content-Type", "application/json");
					httpPost.addHeader("User-Agent", "imgfornote");
					httpPost.setEntity(new StringEntity(this.Data,"UTF-8"));
					httpResponse = httpClient.execute(httpPost);
					if (isHttpSuccessExecuted(httpResponse)) {
						// 通过EntityUtils将httpResponse.getEntity()转hpptEntry转string文本
						String result = EntityUtils.toString(httpResponse.getEntity());
						if ( OperatingData != null ) {
							OperatingData.callOperatingData(result);
						}
						sendMessage(result);
					} else {
						sendErrorMessage(httpResponse.getStatusLine().getStatusCode() + "");
					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
			// Compares exact class names, so subclasses of these exceptions get the generic
			// message; this catch also covers exceptions thrown by OperatingData callbacks and
			// cache writes, which are reported like request errors.
			if ( e.getClass().getName().equals("java.net.SocketTimeoutException") ) {
				sendErrorMessage("网络请求超时，请重新操作!");
			}
			else if (e.getClass().getName().equals("org.apache.http.conn.ConnectTimeoutException")) {
				sendErrorMessage("与服务器连接超时，请重新操作！");
			}
			else {
				sendErrorMessage("访问出现错误，请退出重试或者联系管理员!");
			}
		}
	}

    /**
     * 检查Response请求是否正确执行（状态码200到399）
     */
    public static boolean isHttpSuccessExecuted(HttpResponse httpResponse) {
		// Example: 200 and 304 pass, 199 and 404 fail.
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		return (HttpStatus.SC_OK <= statusCode
				&& HttpStatus.SC_BAD_REQUEST > statusCode);
	}
	
	private void sendMessage(String data) {
		// The listener travels in msg.obj because handler is static and holds no reference to this
		// instance; the body goes under "callbackkey".
		Message msg = Message.obtain(handler,DID_SUCCEED,listener);
		Bundle b = new Bundle();
		b.putString("callbackkey", data);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	private void sendCacheMessage(String data) {
		Message msg = Message.obtain(handler,DID_SUCCEED_CACHE,cacheDataListener);
		Bundle b = new Bundle();
		b.putString("callbackkey", data);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private void sendErrorMessage(String data) {
		// The url is bundled so the handler can print it when no ErrorDataListener was supplied.
		Message msg = Message.obtain(handler,DID_ERROR,errorDataListener);
		Bundle b = new Bundle();
		b.putString("errorMsg", data);
		b.putString("url", url);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * Created with the no-argument constructor during class initialization, so it binds to the
	 * Looper of the thread that first loads this class, and every callback below runs there.
	 */
	private static final Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			Bundle b;
			switch (msg.what) {
				case DID_START:break;

				// A null CallbackListener means the result is dropped without notice.
				case DID_SUCCEED: b = msg.getData();CallbackListener listener = (CallbackListener) msg.obj;
					if ( (listener != null) && (b != null) ) {
						String keyString = b.getString("callbackkey");
						listener.callBack(keyString);
					}
					break;
					
				case DID_ERROR: b = msg.getData();ErrorDataListener errorDataListener = (ErrorDataListener) msg.obj;
					// Without an ErrorDataListener the error is printed with its url instead of
					// being dropped.
					if ( (errorDataListener != null) ) {
						if ( (b != null) ) {
							String keyString = b.getString("errorMsg");
							errorDataListener.callErrorData(keyString);
						}
					}
					else {
						String keyString = b.getString("errorMsg");
						System.out.println(b.getString("url") + keyString);
					}
					break;
				case DID_SUCCEED_CACHE:
					b = msg.getData();
					CacheDataListener cacheListener = (CacheDataListener) msg.obj;
					if ( (cacheListener != null) && (b != null) ) {
						String keyString = b.getString("callbackkey");
						cacheListener.callCacheBack(keyString);
					}
					break;
			}
		}
	};
	
	/**
	 * Receives the final result on the handler's thread, after any OperatingDataListener call for
	 * the same data.
	 */
	public interface CallbackListener {
		public void callBack(String data);
	}
	
	/**
	 * Used only by cache_loadshow, which delivers the cached copy here before the network result
	 * reaches CallbackListener.
	 */
	public interface CacheDataListener {
		public void callCacheBack(String data);
	}
	
	/**
	 * Called synchronously on the thread running run(), before the matching message is posted; an
	 * exception thrown here is caught by run() and turned into an error message.
	 */
	public interface OperatingDataListener {
		public void callOperatingData(String data);
	}
	
	/**
	 * Receives either a status code as text or one of the fixed messages built in run().
	 */
	public interface ErrorDataListener {
		public void callErrorData(String data);
	}
}

/*
 * Runs one HTTP GET or POST on whatever thread executes run(), optionally backed by a file cache,
 * and hands each result to a TNTHttpRequestCallBackListener. A constructor fixes the method, the
 * full URL, the parameters and the cache mode. run() then builds the request, follows one cache
 * strategy, and for each result first calls OperatingData on the worker thread. It then posts a
 * message to an internal Handler, which calls Back, CacheBack or ErrorData on the Handler's
 * thread. The session id and device string are static, so every instance reads and overwrites the
 * same values.
 */
package com.talrono.technology.util.http;

import android.app.Dialog;
import android.content.Context;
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
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ErrorHttpRequest implements Runnable 
{
	private String url;
	/**
	 * GET parameters; when null, run() adds no query string at all, not even sys_type.
	 */
	private List<BasicNameValuePair> GetData;
	/**
	 * POST form fields; run() appends sys_type and device to this same list object, so a list
	 * reused for another run gains those pairs again.
	 */
	private List<NameValuePair> postDate;
	/**
	 * The constructors set only 0 or 1; run() has branches for GET and POST only, so any other
	 * value would post DID_START and nothing else.
	 */
	private int method;
	private TNTHttpRequestCallBackListener listener;
	/**
	 * Replaced with a fresh client from SSLSocketFactoryEx at the start of every run().
	 */
	public HttpClient httpClient;
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	public static final int BITMAP = 4;
	/**
	 * Shared by all instances; when non-null it is sent as a device parameter on every GET and
	 * POST.
	 */
	public static String device = null;
	/**
	 * Holds one of the cache_ constants below; any other value takes the plain fetch branch that
	 * neither caches nor updates the session id.
	 */
	private int cacheType;
	/**
	 * Combined with url to name the POST cache file; the form body is not part of that name.
	 */
	private String post_cache_Name;
	/**
	 * Message codes for the handler; sendMessage, sendErrorMessage and sendCacheMessage attach the
	 * listener as msg.obj and the text in a Bundle.
	 */
	public static final int DID_START = 0, DID_ERROR = 1,
			DID_SUCCEED = 2, DID_SUCCEED_CACHE=3;
	/**
	 * Instance field initializers run before constructor bodies, so G3Application.systemSet must
	 * already be set when an instance is created, because every constructor reads "server" from
	 * it.
	 */
	private SharedPreferences systemSet= G3Application.systemSet;
	/**
	 * Cleared when the optional dialog is dismissed; only the cache_none branches check it before
	 * delivering a result.
	 */
	private boolean isCallBack=true;
	private Dialog dialog;
	public static final int cache_none=0,cache_always=1,cache_backstage=2,cache_loadshow=3;

	/**
	 * new Handler() binds to the Looper of the thread that constructs this object, so callbacks
	 * run on that thread and construction must happen on a thread that has a Looper.
	 */
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			// Delivers a network or cached result that was sent through sendMessage.
			case DID_SUCCEED:
	            TNTHttpRequestCallBackListener callBackListener = (TNTHttpRequestCallBackListener) msg.obj;
	    		Bundle bundle = msg.getData();
	    	     if(callBackListener != null && bundle != null)
                 {
	    	    	 String callbackkey=bundle.getString("callbackkey");
					 callBackListener.Back(callbackkey);
                 }
				break;
			// Sent only in cache_loadshow mode, for the cached copy shown before the network
			// result arrives.
			case DID_SUCCEED_CACHE:
				TNTHttpRequestCallBackListener callBackListenerCa = (TNTHttpRequestCallBackListener) msg.obj;
	    		Bundle bundleCa = msg.getData();
	    	     if(callBackListenerCa != null && bundleCa != null)
                 {
	    	    	 String cacheMsg=bundleCa.getString("callbackkey");
	    	    	 callBackListenerCa.CacheBack(cacheMsg);
                 }
				break;
			// With no listener, the URL and error text are printed to standard output instead.
			case DID_ERROR:
				TNTHttpRequestCallBackListener errorDataListener = (TNTHttpRequestCallBackListener) msg.obj;
	    		Bundle b = msg.getData();
	    		String errorMsg=b.getString("errorMsg");
				if (errorDataListener != null) {
					if(b != null)
					{
						errorDataListener.ErrorData(errorMsg);
					}
				}else{
					System.out.println(url+errorMsg);
				}
				break;
			// run() posts DID_START first, but no action is taken for it.
			case DID_START:
				break;

			}
		}
	};
	/**
	 * POST constructor. The stored "server" preference is prepended to url unless url contains
	 * "http" anywhere. Example: with server "S" and url "list.php", the request goes to
	 * "Slist.php".
	 */
	public ErrorHttpRequest(String url,TNTHttpRequestCallBackListener listener,Context mContext,
			List<NameValuePair> postDate,int cacheType,String post_cache_Name)
	{
		String server=systemSet.getString("server", "");
		if(url.contains("http")){
			server="";
		}
		this.postDate=postDate;
		this.method=1;
		this.url = server+url;
		this.listener=listener;
		this.mContext=mContext;
		this.cacheType=cacheType;
		this.post_cache_Name=post_cache_Name;
	}

	/**
	 * GET constructor with no dialog, so isCallBack stays true and results are always delivered.
	 */
	public ErrorHttpRequest(String url, List<BasicNameValuePair> data,
			TNTHttpRequestCallBackListener listener,Context mContext,int cacheType)
	{
		String server=systemSet.getString("server", "");
		if(url.contains("http")){
			server="";
		}
		this.method=0;
		this.url = server+url;
		this.GetData=data;
		this.listener=listener;
		this.mContext=mContext;
		this.cacheType=cacheType;
	}
	/**
	 * GET constructor whose dialog, once dismissed, stops delivery in the cache_none branch.
	 */
	public ErrorHttpRequest(String url, List<BasicNameValuePair> data,
			TNTHttpRequestCallBackListener listener,Context mContext,int cacheType,Dialog dialog)
	{
		String server=systemSet.getString("server", "");
		if(url.contains("http")){
			server="";
		}
		this.method=0;
		this.url = server+url;
		this.GetData=data;
		this.listener=listener;
		this.mContext=mContext;
		this.cacheType=cacheType;
		this.dialog=dialog;
	}

	private Context mContext;
	/**
	 * Shared by all instances and sent as a PHPSESSID cookie; only the cache_none branches refresh
	 * it from Set-Cookie.
	 */
	public static String JSESSIONID=null;
	private String Data;
	/**
	 * Every result, cached or fresh, goes first to listener.OperatingData on this worker thread
	 * and is then posted to the handler. Failures inside the switch, including encoding and I/O
	 * errors, end in the catch block below.
	 */
	public void run() 
	{
		 handler.sendMessage(Message.obtain(handler, DID_START));
	 	 // Created after DID_START is posted, so the start message is queued before any network
	 	 // setup.
	 	 httpClient=SSLSocketFactoryEx.getNewHttpClient();
		try 
		{
			HttpResponse httpResponse = null;
			String result;
			switch (this.method) 
			{
			    case GET:
					StringBuffer UrlJoint=new StringBuffer();  
			    	if (this.GetData!=null&&!this.GetData.equals("")) 
					{
						List<BasicNameValuePair> params=this.GetData;
				    	int len=params.size();
						// Query string layout: sys_type first, then device if set, then each pair
						// with its value URL-encoded but its name left raw. Example: pairs
						// (a,"1"),(b,"x y") with no device give "?sys_type=android&a=1&b=x+y". A
						// null value gives "name=".
						UrlJoint.append("?sys_type=android&");
						if (device!=null) UrlJoint.append("device="+device+"&");
						for (BasicNameValuePair param : params) 
						{
							int count=len-1;
							UrlJoint.append(param.getName()+"=");
							if (param.getValue()!=null)
								UrlJoint.append(URLEncoder.encode(param.getValue(), "utf-8"));
							// len counts down the remaining pairs, so "&" goes after every pair
							// but the last; with two pairs len goes 2 then 1.
							if (len>1) UrlJoint.append("&");
							len=count;
						 }
					}  
		    	    if (G3Application.ShowHttpLog )
		    	    	System.out.println(url+UrlJoint.toString());
		    	    // The dismiss listener is attached on each run, and dismissing the dialog
		    	    // suppresses delivery in the cache_none branch.
		    	    if (dialog!=null) {
			    	    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    	    	public void onDismiss(DialogInterface dialog) {
			    	    		isCallBack=false;
			    	    	}
			    		});
		    	    }
			        HttpGet metod=new HttpGet(url+UrlJoint.toString());
			        if (JSESSIONID!=null) 
			        {
			        	metod.setHeader ("Cookie","PHPSESSID="+JSESSIONID);
					}
			        // cache_none: fetch only, refresh the session id, and deliver only if the
			        // dialog has not been dismissed.
			        if (cacheType==cache_none) 
			        {
			        	httpResponse=httpClient.execute(metod);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity());
                    	    Header header=httpResponse.getFirstHeader("Set-Cookie");
                    	    if (header!=null) 
                    	    {
                    	    	JSESSIONID=TNTHttpRequest.sessionIdFromCookie(header.getValue());
							}
                    	    if (isCallBack) 
                    	    {
                    	    	if (listener!=null) 
								{
									listener.OperatingData(result);
								}
                         	    sendMessage(result); 
							}
                    	}else {
                    		// On a status outside 200–399, the numeric code as text, such as
                    		// "404", becomes the error message.
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else if(cacheType==cache_always)
			        {
			        	// cache_always: a cached copy, if present, is the answer and the network
			        	// is never contacted.
			        	SimpleEncryption se=new SimpleEncryption();
	        			// The cache file name is the hash of the full URL including the query, so
	        			// sys_type, device and parameter order all affect the key.
	        			String fileName=se.encryptToMD5(url+UrlJoint.toString());
			        	DataCache dc=new DataCache();
			        	if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
			        	{
			        		try
			        		{
				        		String result2=dc.readFileByFileName(mContext, fileName);
				        		if (listener!=null) 
				        		{
					        		listener.OperatingData(result2);
								}
				        		sendMessage(result2);
			        		}catch (Exception e) 
			        		{
			        			sendErrorMessage("读取数据缓存异常！");
							}
				        	// Leaves the switch, so the network request below is skipped whenever
				        	// a cache file exists, even if reading it failed.
				        	break;
						}
			        	
			        	httpResponse=httpClient.execute(metod);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity());
                    	    // Null or empty bodies are not cached, so the next call fetches again.
                    	    if (result!=null&&!result.equals(""))
                    	    {
                    	    	dc.createByFileName(mContext, fileName, result);
                    	    }
                    	    if (listener!=null) 
							{
								listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else if(cacheType==cache_backstage)
			        {
			        	// cache_backstage: a cached copy is shown at once, then the network result
			        	// only refreshes the file for the next call.
			        	SimpleEncryption se=new SimpleEncryption();
	        			String fileName=se.encryptToMD5(url+UrlJoint.toString());
			        	DataCache dc=new DataCache();
			        	// No break here, so the network request still runs after the cached copy
			        	// is delivered.
			        	if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
			        	{
			        		try
			        		{
								String result2=dc.readFileByFileName(mContext, fileName);
								if (listener!=null) 
								{
									listener.OperatingData(result2);
								}
			        			sendMessage(result2);
			        		}catch (Exception e) 
			        		{
			        			sendErrorMessage("读取数据缓存异常！");
							}
						}
			        	
			        	httpResponse=(HttpResponse)httpClient.execute(metod);
			        	if(isHttpSuccessExecuted(httpResponse)) 
			        	{
                    	    result=EntityUtils.toString(httpResponse.getEntity());
                    	    // The file is written only after this check, so the check is true
                    	    // exactly when a cache file existed before. The network result is
                    	    // delivered only on a first call that had no cache.
                    	    if (!dc.IsCacheExistByFileName(mContext, fileName, dc)) 
							{
		    	    	        if (listener!=null) 
        	    	            {
        	    	            	listener.OperatingData(result);
    		    	            }
    	    	    	        sendMessage(result); 
							}
                    	    if (result!=null&&!result.equals("")) 
                    	    {
                    	    	dc.createByFileName(mContext, fileName, result);  
							}
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
			        }
			        else if(cacheType==cache_loadshow)
			        {
			        	// cache_loadshow: the cached copy goes to CacheBack first, then the
			        	// network result goes to Back and replaces the file.
			        	SimpleEncryption se=new SimpleEncryption();
	        			String fileName=se.encryptToMD5(url+UrlJoint.toString());
	        			DataCache dc=new DataCache();
	        			if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
	        			{
	        				try {
								String result2=dc.readFileByFileName(mContext, fileName);
								if (listener!=null) 
								{
									listener.OperatingData(result2);
								}
	        					sendCacheMessage(result2);
							} catch (Exception e) 
							{
								sendErrorMessage("读取数据缓存异常！");
							}
						}
	        			
	        			httpResponse=httpClient.execute(metod);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity());
                    	    if (result!=null&&!result.equals("")) 
                    	    {
                    	    	dc.createByFileName(mContext, fileName, result);
                    	    }
                    	    
                    	    if (listener!=null) 
							{
								listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else
			        {
			        	// Unknown cache mode: plain fetch, with no caching, no session-id update
			        	// and no isCallBack check.
			        	httpResponse=httpClient.execute(metod);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity());
                    	    if (listener!=null) 
							{
								listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
			        }
                    break;
                case POST:
                	    // POST always targets url without a query string; sys_type and device
                	    // travel in the form body instead.
                	    HttpPost metPost=new HttpPost(url);
                    	if (postDate==null) 
                    	{
                    		postDate=new ArrayList<NameValuePair>();
						}
                    	postDate.add(new BasicNameValuePair("sys_type", "android"));
                    	if (device!=null) {
                    		postDate.add(new BasicNameValuePair("device", device));
						}
                    	// The form is encoded as UTF-8 application/x-www-form-urlencoded.
                    	HttpEntity httpEntity=new UrlEncodedFormEntity(postDate, "utf-8");
                    	metPost.setEntity(httpEntity);
                    	 if (JSESSIONID!=null) 
 				        {
                    		 metPost.setHeader ("Cookie","PHPSESSID="+JSESSIONID);
 						}
                    	// Same delivery rules as the GET cache_none branch, including the
                    	// session-id refresh and the isCallBack check.
                    	if (cacheType==cache_none) 
 			        {
						
							httpResponse=httpClient.execute(metPost);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    // Unlike GET, the body falls back to UTF-8 when the response names no
                    	    // charset.
                    	    result=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    	    Header header=httpResponse.getFirstHeader("Set-Cookie");
                    	    if (header!=null) 
                    	    {
                    	    	JSESSIONID=TNTHttpRequest.sessionIdFromCookie(header.getValue());
							}
                    	    if (isCallBack) 
                    	    {
                        	   	 if (listener!=null) 
								{
									listener.OperatingData(result);
								}
                         	    sendMessage(result); 
							}
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else if(cacheType==cache_always)
			        {
			        	SimpleEncryption se=new SimpleEncryption();
	        			// POST cache key: url plus post_cache_Name, so two POSTs with different
	        			// bodies but the same name share one file; a null name is joined as
	        			// "null".
	        			String fileName=se.encryptToMD5(url+post_cache_Name);
	        			DataCache dc=new DataCache();
			        	if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
			        	{
			        		try {
								String result2=dc.readFileByFileName(mContext, fileName);
				        		if (listener!=null) 
								{
									listener.OperatingData(result2);
								}
								sendMessage(result2);
							} catch (Exception e) 
							{
								sendErrorMessage("读取数据缓存异常！");
							}
							// As in GET, an existing cache file ends the request without a network
							// call.
							break;
						}
			        	
			        	httpResponse=httpClient.execute(metPost);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    	    if (result!=null&&!result.equals(""))
                    	    {
                    	    	dc.createByFileName(mContext, fileName, result);
                    	    }
                    	    if (listener!=null) 
							{
								listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else if(cacheType==cache_backstage)
			        {
			        	SimpleEncryption se=new SimpleEncryption();
	        			// Background-refresh mode for POST; see the GET branch for how delivery
	        			// depends on a prior cache file.
	        			String fileName=se.encryptToMD5(url+post_cache_Name);
	        			DataCache dc=new DataCache();
			        	if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
			        	{
			        		try{
								String result2=dc.readFileByFileName(mContext, fileName);
								if (listener!=null) 
								{
									listener.OperatingData(result2);
								}
			        			sendMessage(result2);
			        		}catch (Exception e) 
			        		{
			        			sendErrorMessage("读取数据缓存异常！");
							}
						}
			        	
			        	httpResponse=(HttpResponse)httpClient.execute(metPost);

			        	if(isHttpSuccessExecuted(httpResponse)) 
			        	{
                    	    result=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    	    // True only when no cache file existed before this run, because the
                    	    // file is written after the check.
                    	    if (!dc.IsCacheExistByFileName(mContext, fileName, dc)) 
							{
		    	    	        if (listener!=null) 
		    	    	        {
		    	    	        	listener.OperatingData(result);
		    		    	    }
		    	    	        sendMessage(result); 
							}
                    	    if (result!=null&&!result.equals("")) 
                    	    {
                    	    	dc.createByFileName(mContext, fileName, result);
							}
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
							}
			        }
			        else if(cacheType==cache_loadshow)
			        {
			        	SimpleEncryption se=new SimpleEncryption();
	        			// Cached copy to CacheBack, then the fresh result to Back, keyed by url
	        			// plus post_cache_Name.
	        			String fileName=se.encryptToMD5(url+post_cache_Name);
	        			DataCache dc=new DataCache();
	        			if (dc.IsCacheExistByFileName(mContext, fileName, dc)) 
	        			{
	        				try {
	        					String result2=dc.readFileByFileName(mContext, fileName);
				        		if (listener!=null) 
								{
									listener.OperatingData(result2);
								}
	        					sendCacheMessage(result2);
							} catch (Exception e) 
							{
								sendErrorMessage("读取数据缓存异常！");
							}
						}
	        			
	        			httpResponse=httpClient.execute(metPost);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    	    if (result!=null&&!result.equals("")) 
                    	    {
                    	    	dc.createByFileName(mContext, fileName,result);
                    	    }
                    	    if (listener!=null)
                    	    {
                    	    	listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
					}
			        else
			        {
			        	// Unknown cache mode for POST: fetch and deliver without caching or a
			        	// session-id update.
			        	httpResponse=httpClient.execute(metPost);
                    	if(isHttpSuccessExecuted(httpResponse)) 
                    	{
                    	    result=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    	    if (listener!=null)
                    	    {
                    	    	listener.OperatingData(result);
							}
                    	    sendMessage(result); 
                    	}else {
                    		sendErrorMessage(httpResponse.getStatusLine().getStatusCode()+"");
						}
			        }
                	     break;
			}
		}catch (Exception e) 
		{
			// Matching compares exact class names, so subclasses of these exceptions get the
			// generic message.
			if (e.getClass().getName().equals("java.net.SocketTimeoutException")) 
			{
				sendErrorMessage("网络请求超时，请重新操作!");
			}
			else if (e.getClass().getName().equals("org.apache.http.conn.ConnectTimeoutException")) 
			{
				sendErrorMessage("与服务器连接超时，请重新操作！");
			}
			else 
			{
				sendErrorMessage( "访问出现错误，请退出重试或者联系管理员!");
			}
		}
	} 
	
    /**
     * Treats 200 to 399 inclusive as success. For example, 304 is accepted, while 404 or 500 leads
     * run() to report the code.
     */
    public boolean isHttpSuccessExecuted(HttpResponse httpResponse)
    {    
        int responseCode = httpResponse.getStatusLine().getStatusCode();    
        return responseCode > 199 && responseCode < 400;    
    }
    
    /**
     * Queues DID_SUCCEED with the listener current at call time and the text under "callbackkey",
     * which the handler passes to Back.
     */
    private void sendMessage(String DataMsg)
    {
    	if (G3Application.IS_Show_Result_Log)
    	{
			System.out.println( "result:" + DataMsg );
    	}
		Message msg_msg = Message.obtain(handler, DID_SUCCEED, listener);
		Bundle bundle = new Bundle();
		bundle.putString("callbackkey", DataMsg);
		msg_msg.setData(bundle);
		handler.sendMessage(msg_msg);
    }
    
    /**
     * Like sendMessage but uses DID_SUCCEED_CACHE, so the handler calls CacheBack; only
     * cache_loadshow uses it.
     */
    private void sendCacheMessage(String DataMsg)
    {
    	if (G3Application.IS_Show_Result_Log)
    	{
			System.out.println( "cacheMsg:" + DataMsg );
    	}
		Message msg_msg = Message.obtain(handler, DID_SUCCEED_CACHE, listener);
		Bundle bundle = new Bundle();
		bundle.putString("callbackkey", DataMsg);
		msg_msg.setData(bundle);
		handler.sendMessage(msg_msg);
    }
    
    /**
     * The error text goes under "errorMsg", the key the DID_ERROR case reads before calling
     * ErrorData.
     */
    private void sendErrorMessage(String errorMsg)
    {
    	if (G3Application.IS_Show_Result_Log)
    	{
			System.out.println( "errorMsg:" + errorMsg );
		}
		Message msg_msg = Message.obtain(handler, DID_ERROR, listener);
		Bundle bundle = new Bundle();
		bundle.putString("errorMsg", errorMsg);
		msg_msg.setData(bundle);
		handler.sendMessage(msg_msg);
    }
}

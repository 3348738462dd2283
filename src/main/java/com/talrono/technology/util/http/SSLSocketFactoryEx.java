package com.talrono.technology.util.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * 使用系统默认受信证书校验服务器的 SSLSocketFactory(应用中 http 与 https 地址混用)，并提供统一的 HttpClient
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {
	/** 连接超时(毫秒) **/
	private static final int CONNECTION_TIMEOUT = 10000;
	/** 读取超时(毫秒) **/
	private static final int SO_TIMEOUT = 20000;

	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore) throws Exception {
		super(truststore);
		// 系统默认的受信证书
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * 获取 HttpClient：http 走 80 端口，https 走 443 端口并校验服务器证书和主机名，UTF-8 编码。
	 * 设置了 JVM 系统属性 http.proxyHost(及 http.proxyPort，默认 80)时，所有请求不论地址中的
	 * 主机和协议(包括 https)都以 http 直接发往该主机端口，请求行只带路径和参数。
	 */
	public static HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			String proxyHost = System.getProperty("http.proxyHost");
			if (proxyHost == null || proxyHost.length() == 0) {
				return new DefaultHttpClient(ccm, params);
			}
			final HttpHost server = new HttpHost(proxyHost,
					Integer.parseInt(System.getProperty("http.proxyPort", "80")), "http");
			return new DefaultHttpClient(ccm, params) {
				@Override
				protected HttpRoutePlanner createHttpRoutePlanner() {
					return new HttpRoutePlanner() {
						@Override
						public HttpRoute determineRoute(HttpHost target, HttpRequest request,
								HttpContext context) {
							// 直连路由：请求行只含路径和参数
							return new HttpRoute(server);
						}
					};
				}
			};
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

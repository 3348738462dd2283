/*
 * Stand-in for ShareSDK's ShareSDK (a social-share service that can't be had here): hands out one
 * stand-in Platform per name; the settings are kept and nothing connects.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	private static int connTimeout;
	private static int readTimeout;

	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int timeout) {
		connTimeout = timeout;
	}

	public static void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}

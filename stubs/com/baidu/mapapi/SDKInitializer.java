/*
 * Stand-in for the Baidu map SDK's SDKInitializer (a map service that can't be had here):
 * initialize loads nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}

/*
 * Stand-in for Baidu location's LocationClient (a location service that can't be had here). It
 * reports no fix unless the JVM system property stub.location gives one:
 *   -Dstub.location=lat,lng   e.g. -Dstub.location=39.915,116.404
 * When it is set, start() delivers a BDLocation with that latitude and longitude (radius 0) to every
 * registered listener on the main thread, and again every scan span (if the option's span is at
 * least 1000 ms) until stop(). When it is not set, nothing is ever delivered.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = configuredLocation();
			if (location == null) {
				return;
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		mainHandler.post(deliver);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(deliver);
	}

	private static BDLocation configuredLocation() {
		String value = System.getProperty("stub.location");
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",");
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0f);
	}
}

/*
 * Stand-in for the camera SDK's LinkIPCProxy (Wi-Fi smart-config pairing of a camera, a device that
 * can't be had here). A real pairing pushes the Wi-Fi name and password over the air and listens on
 * a socket for the camera's answer. Here no camera exists: a camera answers only when something (a
 * test, or the run) has marked its device id present with setDevicePresent(deviceId, true). Then,
 * once start() has sent the credentials for that device and hasReceiveSign(deviceId, handler) is
 * listening, the handler gets what=22345, obj=String[]{deviceId} after ANSWER_DELAY_MS, as from a
 * device that joined the network. Otherwise it never answers, and the listening ends at stop() or
 * after the timeout given to the constructor; the caller's own timer shows the failure.
 * stop() may be called any number of times.
 */
package com.example.dhcommonlib.smartConfig;

import java.util.HashSet;
import java.util.Set;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class LinkIPCProxy {
	/** What a device's answer posts to the listening handler. */
	public static final int MSG_DEVICE_ANSWER = 22345;
	/** How long a present device takes to join the network and answer. */
	public static final int ANSWER_DELAY_MS = 2000;
	private static final int POLL_MS = 1000;

	private static final Set<String> presentDevices = new HashSet<String>();

	private final Handler timer = new Handler(Looper.getMainLooper());
	private final int timeoutMs;
	private String sentDeviceId;
	private boolean listening;
	private long listenStart;

	/** Marks a camera as present (it answers a pairing) or gone. Called by a test or the run. */
	public static synchronized void setDevicePresent(String deviceId, boolean present) {
		if (present) {
			presentDevices.add(deviceId);
		} else {
			presentDevices.remove(deviceId);
		}
	}

	private static synchronized boolean isPresent(String deviceId) {
		return deviceId != null && presentDevices.contains(deviceId);
	}

	public LinkIPCProxy(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	/** Sends the Wi-Fi credentials for the device; capabilities (the network's security) may be null. */
	public void start(String ssid, String pwd, String capabilities, String deviceId) {
		sentDeviceId = deviceId;
	}

	/** Listens for the device's answer and posts it to handler. */
	public void hasReceiveSign(final String deviceId, final Handler handler) {
		listening = true;
		listenStart = SystemClock.uptimeMillis();
		timer.postDelayed(new Runnable() {
			public void run() {
				if (!listening) {
					return;
				}
				if (deviceId != null && deviceId.equals(sentDeviceId) && isPresent(deviceId)) {
					listening = false;
					Message msg = handler.obtainMessage(MSG_DEVICE_ANSWER, new String[] { deviceId });
					handler.sendMessage(msg);
				} else if (SystemClock.uptimeMillis() - listenStart + POLL_MS < timeoutMs) {
					timer.postDelayed(this, POLL_MS);
				} else {
					listening = false;
				}
			}
		}, ANSWER_DELAY_MS);
	}

	public void stop() {
		listening = false;
		timer.removeCallbacksAndMessages(null);
	}
}

/*
 * Holds an RTSP stream's URL, a playback flag, an encryption flag and a psk, with className set to
 * CLASS_NAME, the constant CameraFactory maps back to this class. toJsonString writes all of these
 * with Gson using the runtime class.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class RTSPCamera  extends Camera{
	
	/**
	 * class name
	 */
	public static final String CLASS_NAME = "RTSPCamera";
	/**
	 * Gson uses field names as keys, so the booleans appear in JSON as "isPlayBack" and
	 * "isEncrypt", not as the setter names.
	 */
	private boolean isPlayBack;
	private String rtspURL;
	private boolean isEncrypt;
	private String psk;
	
	public RTSPCamera()
	{
		className = CLASS_NAME;
	}

	public boolean isPlayBack() {
		return isPlayBack;
	}

	public void setPlayBack(boolean isPlayBack) {
		this.isPlayBack = isPlayBack;
	}

	public String getRtspURL() {
		return rtspURL;
	}

	public void setRtspURL(String rtspURL) {
		this.rtspURL = rtspURL;
	}

	public boolean isEncrypt() {
		return isEncrypt;
	}

	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public String getPsk() {
		return psk;
	}

	public void setPsk(String psk) {
		this.psk = psk;
	}

	@Override
	public String toString() {
		// Lists all four fields, psk included, so the result carries the key text wherever it is
		// printed.
		return "RTSPCamera [isPlayBack=" + isPlayBack + ", rtspURL=" + rtspURL
				+ ", isEncrypt=" + isEncrypt + ", psk=" + psk + "]";
	}

	public String toJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this, this.getClass());
	}

	
}

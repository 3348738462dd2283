/*
 * Holds the settings for a camera fed by an M3U8 playlist: the playlist URL, a prefix for slice
 * names, and a decryption key with a flag saying whether decryption is needed. The constructor
 * tags the object with className "CloudCamera", and toJsonString writes it out with Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class CloudCamera extends Camera {

	/**
	 * Gson names JSON keys after fields, not getters, so this value is written under "m3uUrl" even
	 * though the accessors say M3u8Url.
	 */
	private String m3uUrl;   
	private String slicePrefix;   
	private String decryptKey;
	private boolean needDecrypt;
	
	public CloudCamera(String m3u8Url, String slicePrefix, String decryptKey, boolean needDecrypt)
	{
		this.m3uUrl = m3u8Url;
		this.slicePrefix = slicePrefix;
		this.decryptKey = decryptKey;
		this.needDecrypt = needDecrypt;
		className = "CloudCamera";		
	}
	
	public String getM3u8Url() {
		return m3uUrl;
	}

	public void setM3u8Url(String m3u8Url) {
		this.m3uUrl = m3u8Url;
	}
	
	public String getSlicePrefix() {
		return slicePrefix;
	}

	public void setSlicePrefix(String slicePrefix) {
		this.slicePrefix = slicePrefix;
	}

	public String getDecryptKey() {
		return decryptKey;
	}

	public void setDecryptKey(String key) {
		this.decryptKey = key;
	}

	public boolean getNeedDecrypt() {
		return needDecrypt;
	}

	public void setNeedDecrypy(boolean key) {
		this.needDecrypt = key;
	}
	
	@Override
	public String toString() {
		return "ClouldCamera [filePath=" + m3uUrl + "]";
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();
		// Passing the runtime class makes Gson write this class's fields together with those
		// inherited from Camera.
		return gson.toJson(this, this.getClass());
	}
}

package com.mm.Api;

import com.google.gson.Gson;

/**
 * Camera playing a local record file.
 */
public class FileCamera extends Camera {

	private String filePath;

	public FileCamera() {
		// Must equal the name CameraFactory compares against.
		className = "FileCamera";
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this, this.getClass());
	}
}

package com.mm.Api;

import com.google.gson.Gson;

/**
 * Real-time DSS camera; the shared fields are in DSSBaseCamera.
 */
public class DSSRTCamera extends DSSBaseCamera {

	public DSSRTCamera() {
		// Must equal the name CameraFactory compares against.
		className = "DSSRTCamera";
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this, this.getClass());
	}
}

/*
 * A real-time direct camera with no fields of its own. The constructor sets className to the
 * constant that CameraFactory maps back to this class.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class DirectRTCamera extends DirectBaseCamera{
	public static final String CLASS_NAME = "DirectRTCamera";
	
	public DirectRTCamera() 
	{
		className = CLASS_NAME;
	}
	
	public String toJsonString() {
		Gson gson = new Gson();
		
		return gson.toJson(this, this.getClass());
	}
	
	/**
	 * Builds and returns a new object of this instance's runtime class; the receiver itself is
	 * left unchanged.
	 */
	public Camera fromJsonString2(String valu)
	{
		Gson gson = new Gson();
		return  gson.fromJson(valu, this.getClass());
	}
}
